package com.rentalix.http;

/**
 * Request could not be pursued.
 */
public final class CannotPursueException extends InterruptionException {
	/**
	 * First character of the stringized form, telling this kind apart from other interruption
	 * kinds.
	 */
	public static final char id = 'K';
	/** Yield stringized form of this exception.<br>
	 * It can be reproduced with fromStringizedForm().
	 */
	public final String toStringizedForm		() {return new StringBuffer().append(id).append(getMessage()).toString();}
	/** Yield exception instance created from stringized representation.<br>
	 * The stringized representation must be created with toStringizedForm() before.
	 * @see CannotPursueException#toStringizedForm()
	 */
	public static final CannotPursueException fromStringizedForm (String stringizedForm) {
		// Drops only the id character and keeps the rest as the message. A null message
		// round-trips as the text "null".
		return new CannotPursueException (stringizedForm.substring(1));}
	public CannotPursueException (String reason) {super(reason);}
}
