/*
 * Signals that the source range ended inside a multi-byte sequence; the offsets point at that
 * sequence's lead byte.
 */
package com.rentalix.encoder;

/**
 * Exception indicating broken source.
 * @see UnicodeEncoder#convert(byte[],int,int,char[],int,int) 
 * @see UnicodeEncoder#convert(char[],int,int,byte[],int,int) 
 */
public class EncoderSourceBrokenException extends EncoderConversionException {
	public EncoderSourceBrokenException (int ofsSource, int ofsTarget) {super(ofsSource, ofsTarget);}
	public EncoderSourceBrokenException (String msg, int ofsSource, int ofsTarget) {super(msg, ofsSource, ofsTarget);}
}
