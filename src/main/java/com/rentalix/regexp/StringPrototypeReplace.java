/*
 * Implements String.prototype.replace with a RegExp as first argument and a replacement string as
 * second. Util.substitute does the work, and the method returns the new string as an ESString.
 */
package com.rentalix.regexp;

import FESI.Data.BuiltinFunctionObject;
import FESI.Data.ESObject;
import FESI.Data.ESString;
import FESI.Data.ESValue;
import FESI.Data.FunctionPrototype;
import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

class StringPrototypeReplace extends BuiltinFunctionObject
{
	public ESValue callFunction (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
	{
		if (arguments.length < 2)
		{
			throw new EcmaScriptException("replace requires 2 arguments: a "
					+ "Regexp object and a replacement string");
		}
		if (!(arguments[0] instanceof FESIRegExp))
		{
			throw new EcmaScriptException("the first argument of a replace must be a RegExp");
		}
		FESIRegExp esRegExp = (FESIRegExp) arguments[0];
		RegularExpression regexp = esRegExp.getRegExp();
		String str = thisObject.toString();
		// The third argument is true exactly when the RegExp object is not global; the replacement
		// is passed as the second argument's string form.
		str = Util.substitute(regexp, str, !esRegExp.isGlobal(), arguments[1].toString());
		return new ESString(str);
	}

	private final FESIExtension extension;

	StringPrototypeReplace (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
		// The declared length is 2, matching the two required arguments.
		super(fp, evaluator, name, 2);
		this.extension = extension;
		initialize(extension, name, evaluator, fp);
	}

	private final void initialize (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
	}
}
