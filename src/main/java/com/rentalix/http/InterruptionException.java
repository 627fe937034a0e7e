package com.rentalix.http;

/**
 * Control flow exceptions during a request.
 */
public abstract class InterruptionException extends Exception {
	/** Yield stringized form of this exception.<br>
	 * It can be reproduced with fromStringizedForm().
	 */
	public abstract String toStringizedForm		();
	/**
	 * Subclasses pair toStringizedForm with a static fromStringizedForm; both forms start with the
	 * subclass id character.
	 */
	public InterruptionException () {}
	public InterruptionException (String s) {super(s);}
}
