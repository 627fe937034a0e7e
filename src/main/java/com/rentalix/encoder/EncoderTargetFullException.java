/*
 * Signals that the target range filled before the source was used up; the offsets mark where to
 * resume.
 */
package com.rentalix.encoder;

public class EncoderTargetFullException extends EncoderConversionException {
	public EncoderTargetFullException (int ofsSource, int ofsTarget) {super(ofsSource, ofsTarget);}
	public EncoderTargetFullException (String msg, int ofsSource, int ofsTarget) {super(msg, ofsSource, ofsTarget);}
}
