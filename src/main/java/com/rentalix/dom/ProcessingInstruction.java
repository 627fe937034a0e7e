/*
 * Holds a processing instruction as a target and data split from one string. It is a leaf that
 * matches only through a locator's describesPi, and copies share both strings.
 */
package com.rentalix.dom;

import com.rentalix.util.StringTokenizer;

/**
 * A Processing Instruction, made of a target and its data.
 * <p><em>Implemented interface:</em><br>
 * ProcessingInstruction
 * <br><em>Overridden:</em><br>
 * getNodeType()<br>
 * getNodeName()<br>
 * getNodeValue()<br>
 * setNodeValue()<br>
 * toString()<br>
 * isWillingToAdopt()<br>
 * copy();
 *
 */
public class ProcessingInstruction
    extends Node
    implements org.w3c.dom.ProcessingInstruction {

	/**
	 * The first token becomes the target and the remaining tokens the data. If the tokenizer finds
	 * no token, both fields stay null and toString prints "<?null null?>".
	 */
	public ProcessingInstruction(final String value) {
		final StringTokenizer st = new StringTokenizer(value);
		if (st.hasMoreTokens()) {
			target = st.nextToken();
			data = st.getRemainingTokens();
		}
	}
	private ProcessingInstruction(final ProcessingInstruction pi) {
		target = pi.target;
		data = pi.data;

	}
	public short getNodeType() { return PROCESSING_INSTRUCTION_NODE; }
	public String getNodeName() { return target; }
	public String getNodeValue() { return data; }
	/**
	 * The node value and data are one field, so this equals setData. Unlike the base Node, it
	 * accepts any value, null included.
	 */
	public void setNodeValue(final String nodeValue) { data = nodeValue; }
	public String getTarget() { return target; }
	public String getData() { return data; }
	public void setData(final String data) { this.data = data; }
	public String toString() {
		return new StringBuffer().append("<?").append(target).append(" ").append(data).append("?>").toString();
	}
	public boolean matchLocator(final NodeLocator pattern) { return pattern.describesPi(this); }
	boolean isWillingToAdopt(final org.w3c.dom.Node nd) { return false; }
	Node copy() { return new ProcessingInstruction(this); }

	private String target;
	private String data;
}
