package com.rentalix.xform;

import FESI.jslib.JSException;

import com.rentalix.http.CannotPursueException;
import com.rentalix.http.InterruptionException;
import com.rentalix.http.RedirectionException;

/*
 * Carries an interruption or a script exception out of a script as a
 * runtime exception; reThrowOriginal rebuilds the original exception
 * from the message.
 */
public class XfScriptExitException extends RuntimeException {
	/**
	 * Prefix telling interruption messages apart from the "JS" prefix used for script exceptions.
	 */
	final static String id = "XF:NI";
  public XfScriptExitException(com.rentalix.http.InterruptionException e)
  {
    super(id + e.toStringizedForm());
  }
	XfScriptExitException(JSException e)
	{
		super("JS" + e.getMessage());
	}
  public void reThrowOriginal() 
  throws InterruptionException, JSException
  {
    String  stringizedForm = getMessage();

    // The character after the prefix selects the rebuilt exception type; other letters fall
    // through to the script exception.
    if (stringizedForm.startsWith(id)) switch (stringizedForm.charAt(id.length())) {
      case 'K':
        throw CannotPursueException.fromStringizedForm (stringizedForm.substring(id.length()));
      case 'R':
        throw RedirectionException.fromStringizedForm  (stringizedForm.substring(id.length()));
      default:
    }
    // Drops the first two characters, which for script exceptions are the "JS" prefix.
    throw new JSException(getMessage().substring(2)); 
  }

}
