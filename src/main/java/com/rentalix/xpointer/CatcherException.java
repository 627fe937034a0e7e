package com.rentalix.xpointer;

/**
 * Thrown by the catcher for unsupported xpointer parts.
 */
class CatcherException extends Exception{
	/**
	 * Signals a part of the pointer this catcher cannot handle.
	 */
	public CatcherException() {
		super();
	}
	public CatcherException(String s) {
		super(s);
	}
}
