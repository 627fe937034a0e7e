/*
 * Implements String.prototype.match. The argument must be a RegExp object, the receiver is matched
 * in its string form, and the result is the same null or array value that exec returns.
 */
package com.rentalix.regexp;

import FESI.Data.BuiltinFunctionObject;
import FESI.Data.ESObject;
import FESI.Data.ESValue;
import FESI.Data.FunctionPrototype;
import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

class StringPrototypeMatch extends BuiltinFunctionObject
{
	public ESValue callFunction (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
	{
		if (arguments.length < 1)
		{
			throw new EcmaScriptException("match requires 1 argument: a RegExp object");
		}
		// A plain string argument is not turned into a pattern; it throws an EcmaScriptException.
		if (!(arguments[0] instanceof FESIRegExp))
		{
			throw new EcmaScriptException("the argument of a match must be a RegExp");
		}
		FESIRegExp esRegExp = (FESIRegExp) arguments[0];
		RegularExpression regexp = esRegExp.getRegExp();
		return FESIExtension.getArrayOfMatches(evaluator, regexp, thisObject.toString());
	}

	private final FESIExtension extension;

	StringPrototypeMatch (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
		super(fp, evaluator, name, 1);
		this.extension = extension;
		initialize(extension, name, evaluator, fp);
	}

	private final void initialize (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
	}
}
