/*
 * Implements String.prototype.split in three cases. A RegExp separator goes to Util.split, a
 * string separator is handled by an indexOf scan, and with no argument the result is a one-element
 * array that holds thisObject itself, not its string form.
 */
package com.rentalix.regexp;

import FESI.Data.ArrayPrototype;
import FESI.Data.BuiltinFunctionObject;
import FESI.Data.ESObject;
import FESI.Data.ESString;
import FESI.Data.ESValue;
import FESI.Data.FunctionPrototype;
import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

import java.util.Vector;

class StringPrototypeSplit extends BuiltinFunctionObject
{
	public ESValue callFunction (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
	{
		ArrayPrototype theArray = new ArrayPrototype(evaluator.getArrayPrototype(),
				evaluator);

		if (arguments.length > 0)
		{
			if (arguments[0] instanceof FESIRegExp)
			{
				FESIRegExp esRegExp = (FESIRegExp) arguments[0];
				RegularExpression regexp = esRegExp.getRegExp();
				String str = thisObject.toString();
				// nb of matches taken in second argument
				Vector result = Util.split(regexp, str, (arguments.length > 1) ? arguments[1].toUInt32() : -1);

				// Each element of the Vector from Util.split is cast to String; the limit passed
				// is the second argument's toUInt32 value, or -1 when there is no second argument.
				int size = result.size();
				theArray.setSize(size);
				for (int i = 0; i < size; ++i)
				{
					theArray.setElementAt(new ESString((String) result.elementAt(i)), i);
				}
				return theArray;
			}
			// not a regexp
			String str = thisObject.toString();
			int len = str.length();
			String sep = arguments[0].toString();
			int lenSep = sep.length();
			// An empty separator splits into single characters, so "abc" gives ["a", "b", "c"],
			// and an empty receiver gives an empty array.
			if (lenSep == 0)
			{
				theArray.setSize(len);
				for (int i = 0; i < len; ++i)
				{
					theArray.setElementAt(new ESString(str.substring(i, i + 1)), i);
				}
				return theArray;
			}
			// With "a,b" and ",": pos 1 gives "a" and start becomes 2; then no separator is found,
			// so pos becomes 3, which gives "b" and start 4, and the loop ends. "a," yields just
			// ["a"].
			for (int start = 0, i = 0, pos; start < len; i++)
			{
				pos = str.indexOf(sep, start);
				if (pos < 0)
				{
					pos = len;
				}
				theArray.setSize(i + 1);
				theArray.setElementAt(new ESString(str.substring(start, pos)), i);
				start = pos + lenSep;
			}
		}
		else
		{
			theArray.setSize(1);
			theArray.setElementAt(thisObject, 0);
		}
		return theArray;
	}

	private final FESIExtension extension;

	StringPrototypeSplit (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
		super(fp, evaluator, name, 1);
		this.extension = extension;
		initialize(extension, name, evaluator, fp);
	}

	private final void initialize (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
	{
	}
}
