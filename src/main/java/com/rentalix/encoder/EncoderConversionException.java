package com.rentalix.encoder;

/**
 * Base exception class for all character conversions.
 * @see UnicodeEncoder#convert(byte[],int,int,char[],int,int)
 * @see UnicodeEncoder#convert(char[],int,int,byte[],int,int)
 */
public class EncoderConversionException extends EncoderException {
	/**
	 * Both offsets are absolute indexes into the caller's arrays, not counts relative to the start
	 * arguments.
	 */
	private int ofsSource;
	private int ofsTarget;

	/**
	 * Get the offset where conversion was stopped in the source array.
	 */
	public int getOffsetSource () {return ofsSource;}
	/**
	 * Get the offset set in the target array when stopping actual conversion.
	 */
	public int getOffsetTarget () {return ofsTarget;}

	/**
	 * No message is set, so getMessage() returns null.
	 */
	public EncoderConversionException (int ofsSource, int ofsTarget) {
		this.ofsSource = ofsSource;
		this.ofsTarget = ofsTarget;
	}

	public EncoderConversionException (String msg, int ofsSource, int ofsTarget) {
		super(msg);
		this.ofsSource = ofsSource;
		this.ofsTarget = ofsTarget;
	}
}
