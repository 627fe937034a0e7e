package com.rentalix.regexp;

import FESI.Data.ESObject;
import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

/**
 * A script RegExp object: a compiled pattern; it is global when a script sets its "global"
 * property to true.
 */
public class FESIRegExp extends ESObject
{
	/**
	 * Set only by the constructor; a pattern that fails to compile aborts construction, so this is
	 * never left unset.
	 */
	private final RegularExpression regExp;

	/**
	 * Makes RegExp.prototype, with the empty pattern.
	 */
	public FESIRegExp (ESObject proto, Evaluator evaluator) throws EcmaScriptException
	{
		this(proto, evaluator, "");
	}

	public FESIRegExp (ESObject proto, Evaluator evaluator, String pattern) throws EcmaScriptException
	{
		super(proto, evaluator);
		try
		{
			regExp = new RegularExpression(pattern);
		}
		catch (RegularExpressionException e)
		{
			// The pattern and the parser's message are both kept, so the script error names the
			// offending text.
			throw new EcmaScriptException("Bad regular expression \"" + pattern + "\": " + e.getMessage());
		}
	}

	public RegularExpression getRegExp ()
	{
		return regExp;
	}

	public boolean isGlobal () throws EcmaScriptException
	{
		// Read again on every call, so a script's change to "global" takes effect at once.
		return getProperty("global", "global".hashCode()).booleanValue();
	}
}
