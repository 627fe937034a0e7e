package com.rentalix.encoder;

/**
 * Exception indicating unsupported Unicode encoding.
 */
public class UnsupportedEncodingException extends EncoderException {
	/**
	 * Thrown when no encoder exists for the requested name.
	 */
	public UnsupportedEncodingException () {}
	public UnsupportedEncodingException (String s) {super(s);}
}
