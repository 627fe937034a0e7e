package com.rentalix.http;

/**
 * Request was not treated and shall be continued with the new URL.
 */
public final class RedirectionException extends InterruptionException {
	public static final char id = 'R';	// redirect
	String urlWhereToGo;
	String transformationMode;
	public final String getUrl	() {return urlWhereToGo;}
	public final String getMode	() {return transformationMode;}
	/** Yield stringized form of this exception.<br>
	 * It can be reproduced with fromStringizedForm().
	 */
	public final String toStringizedForm		()
		{return new StringBuffer().append(id).append(transformationMode).append('.').append(urlWhereToGo).toString();}
	/** Yield exception instance created from stringized representation.<br>
	 * The stringized representation must be created with toStringizedForm() before.
	 * @see RedirectionException#toStringizedForm()
	 */
	public static final RedirectionException fromStringizedForm (String stringizedForm) {
		// The form is id, mode, '.', url: mode "x" with url "a.b" gives "Rx.a.b". Splitting at the
		// first dot keeps dots in the url, so the mode must contain no dot.
		int iDot1 = stringizedForm.indexOf('.');
		return new RedirectionException (stringizedForm.substring(iDot1 + 1), stringizedForm.substring(1, iDot1));}
	/**
	 * The url comes first here, although the stringized form puts the mode first.
	 */
	public RedirectionException (String urlWhereToGo, String transformationMode) {
		this.urlWhereToGo		= urlWhereToGo;
		this.transformationMode = transformationMode;}
}
