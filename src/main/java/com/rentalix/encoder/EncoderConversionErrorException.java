package com.rentalix.encoder;

/**
 * Exception indicating an unconvertible character in source.
 * @see UnicodeEncoder#convert(byte[],int,int,char[],int,int) 
 * @see UnicodeEncoder#convert(char[],int,int,byte[],int,int) 
 */
public class EncoderConversionErrorException extends EncoderConversionException {
	/**
	 * Thrown for a source unit the encoding cannot represent; offsets point at that unit and at
	 * the next free target slot.
	 */
	public EncoderConversionErrorException (int ofsSource, int ofsTarget) {super(ofsSource, ofsTarget);}
	public EncoderConversionErrorException (String msg, int ofsSource, int ofsTarget) {super(msg, ofsSource, ofsTarget);}
}
