package com.rentalix.encoder;

/**
 * Base class for all encoding exceptions.
 */
public class EncoderException extends Exception {
	/**
	 * Checked, so every caller of a conversion or lookup must handle or declare it.
	 */
	public EncoderException () {}
	public EncoderException (String msg) {super(msg);}
}
