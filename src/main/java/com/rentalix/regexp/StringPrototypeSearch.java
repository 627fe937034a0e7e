/*
 * Implements String.prototype.search: it matches a RegExp argument against the receiver's string
 * form and returns the start index of the match, or -1 when nothing matches.
 */
package com.rentalix.regexp;

import FESI.Data.BuiltinFunctionObject;
import FESI.Data.ESNumber;
import FESI.Data.ESObject;
import FESI.Data.ESValue;
import FESI.Data.FunctionPrototype;
import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

class StringPrototypeSearch extends BuiltinFunctionObject
{
	public ESValue callFunction (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
	{
		if (arguments.length < 1)
		{
			throw new EcmaScriptException("search requires 1 argument: a RegExp object");
		}
		// Strings are not turned into patterns; any argument that is not a FESIRegExp throws an
		// EcmaScriptException.
		if (!(arguments[0] instanceof FESIRegExp))
		{
			throw new EcmaScriptException("the argument of a search must be a RegExp");
		}
		FESIRegExp esRegExp = (FESIRegExp) arguments[0];
		RegularExpression regexp = esRegExp.getRegExp();
		String str = thisObject.toString();
		// Only one match attempt is made, and the RegExp's global flag is never consulted here.
		RegularExpressionResult result = regexp.match(str);
		if (result.matches())
		{
			return new ESNumber(result.getIndexFirst());
		}
		return new ESNumber(-1.0);
	}

	private final FESIExtension extension;

	StringPrototypeSearch (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
		super(fp, evaluator, name, 1);
		this.extension = extension;
		initialize(extension, name, evaluator, fp);
	}

	private final void initialize (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
	}
}
