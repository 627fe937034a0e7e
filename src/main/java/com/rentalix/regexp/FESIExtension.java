/*
 * Adds regular expressions to a FESI EcmaScript interpreter. initializeExtension must run first.
 * It creates one shared RegExp prototype and a RegExp constructor on the global object, puts test
 * and exec on that prototype, and adds search, replace, match and split to the String prototype.
 * The constructor wraps its pattern in a FESIRegExp whose prototype is the shared one, so test and
 * exec reach the wrapped RegularExpression through thisObject. exec and String.match both use
 * getArrayOfMatches, which turns one match result into a script array.
 */
package com.rentalix.regexp;

import FESI.Data.ArrayPrototype;
import FESI.Data.BuiltinFunctionObject;
import FESI.Data.ESBoolean;
import FESI.Data.ESNull;
import FESI.Data.ESNumber;
import FESI.Data.ESObject;
import FESI.Data.ESString;
import FESI.Data.ESValue;
import FESI.Data.FunctionPrototype;
import FESI.Data.GlobalObject;
import FESI.Data.ObjectPrototype;
import FESI.Exceptions.EcmaScriptException;
import FESI.Extensions.Extension;
import FESI.Interpreter.Evaluator;

public class FESIExtension extends Extension
{

	/**
	 * Implements RegExp.prototype.test: the result is true when the wrapped expression matches the
	 * argument's string form, and false otherwise.
	 */
	static class RegExpPrototypeTest extends BuiltinFunctionObject
	{
		public ESValue callFunction (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
		{
			if (arguments.length < 1)
			{
				throw new EcmaScriptException("test requires 1 string argument");
			}
			// If thisObject is not a FESIRegExp, this cast throws ClassCastException instead of an
			// EcmaScriptException.
			FESIRegExp esRegExp = (FESIRegExp) thisObject;
			String str = arguments[0].toString();

			RegularExpressionResult result = esRegExp.getRegExp().match(str);

			return ESBoolean.makeBoolean(result.matches());
		}

		private final FESIExtension extension;

		RegExpPrototypeTest (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
		{
			super(fp, evaluator, name, 1);
			this.extension = extension;
		}
	}

	/**
	 * Implements RegExp.prototype.exec; the result is null or a match array, both built by
	 * getArrayOfMatches.
	 */
	static class RegExpPrototypeExec extends BuiltinFunctionObject
	{
		public ESValue callFunction (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
		{
			if (arguments.length < 1)
			{
				throw new EcmaScriptException("exec requires 1 string argument");
			}
			RegularExpression regexp = ((FESIRegExp) thisObject).getRegExp();
			String str = arguments[0].toString();
			return getArrayOfMatches(evaluator, regexp, str);
		}

		private final FESIExtension extension;

		RegExpPrototypeExec (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
		{
			super(fp, evaluator, name, 1);
			this.extension = extension;
		}
	}

	static class GlobalObjectRegExp extends BuiltinFunctionObject
	{
		public ESValue callFunction (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
		{
			// Calling RegExp as a plain function acts like new RegExp and returns a fresh object.
			return doConstruct(thisObject, arguments);
		}

		public ESObject doConstruct (ESObject thisObject, ESValue[] arguments) throws EcmaScriptException
		{
			// Exactly one argument is allowed, so a second flags argument also throws; the pattern
			// is the argument's string form.
			if (arguments.length != 1)
			{
				throw new EcmaScriptException("Regexp constructor requires a pattern as argument");
			}
			// This reads the outer extension's prototype at call time, so initializeExtension must
			// have stored it before any script builds a RegExp.
			return new FESIRegExp(extension.esRegExpPrototype, evaluator, arguments[0].toString());
		}

		private final FESIExtension extension;

		GlobalObjectRegExp (FESIExtension extension, String name, Evaluator evaluator, FunctionPrototype fp)
		{
			super(fp, evaluator, name, 1);
			this.extension = extension;
		}
	}

	private Evaluator evaluator = null;
	private ESObject esRegExpPrototype; // to be able to create esRegExp objects

	public void initializeExtension (Evaluator eval) throws EcmaScriptException
	{
		evaluator = eval;
		GlobalObject go = eval.getGlobalObject();
		ObjectPrototype op = (ObjectPrototype) eval.getObjectPrototype();
		FunctionPrototype fpBis = (FunctionPrototype) eval.getFunctionPrototype();

		// The prototype is created first so the links in both directions between prototype and
		// constructor can be set below.
		esRegExpPrototype = new FESIRegExp(op, eval);

		ESObject globalObjectRegExp = new GlobalObjectRegExp(this, "RegExp", eval, fpBis);

		globalObjectRegExp.putHiddenProperty("prototype", esRegExpPrototype);
		globalObjectRegExp.putHiddenProperty("length", new ESNumber(1.0));

		esRegExpPrototype.putHiddenProperty("constructor", globalObjectRegExp);
		esRegExpPrototype.putHiddenProperty("test", new RegExpPrototypeTest(this, "test", eval, fpBis));
		esRegExpPrototype.putHiddenProperty("exec", new RegExpPrototypeExec(this, "exec", eval, fpBis));

		go.putHiddenProperty("RegExp", globalObjectRegExp);

		ESObject stringPrototype = evaluator.getStringPrototype();
		stringPrototype.putHiddenProperty("search", new StringPrototypeSearch(this, "search", evaluator, fpBis));
		stringPrototype.putHiddenProperty("replace", new StringPrototypeReplace(this, "replace", evaluator, fpBis));
		stringPrototype.putHiddenProperty("match", new StringPrototypeMatch(this, "match", evaluator, fpBis));
		stringPrototype.putHiddenProperty("split", new StringPrototypeSplit(this, "split", evaluator, fpBis));
	}

	/**
	 * Each name is interned and its hash is computed once, because putProperty takes the name
	 * together with its hash.
	 */
	final static private String INDEXstring = "index".intern();
	final static private int INDEXhash = INDEXstring.hashCode();
	final static private String LENGTHstring = "length".intern();
	final static private int LENGTHhash = LENGTHstring.hashCode();
	final static private String INPUTstring = "input".intern();
	final static private int INPUThash = INPUTstring.hashCode();

	/**
	 * Runs one match of regexp on str and returns null when nothing matches. On a match, slot 0 of
	 * the array holds the whole match and slot i + 1 holds subexpression i; the properties index
	 * and input hold the match start and str. For a pattern with 2 subexpressions the array has
	 * size 3, and a subexpression that took no part becomes an empty string.
	 */
	static final ESValue getArrayOfMatches (Evaluator evaluator, RegularExpression regexp, String str) throws EcmaScriptException
	{
		RegularExpressionResult result = regexp.match(str);
		if (!result.matches())
		{
			return ESNull.theNull;
		}
		int iMaxSubgroups = regexp.getMaxSubexpressionCount();
		ArrayPrototype resultArray = new ArrayPrototype(evaluator.getArrayPrototype(), evaluator);
		resultArray.setSize(1 + iMaxSubgroups);
		resultArray.putProperty(INDEXstring, new ESNumber(result.getIndexFirst()), INDEXhash);
		resultArray.putProperty(INPUTstring, new ESString(str), INPUThash);
		resultArray.setElementAt(new ESString(result.toString()), 0);
		for (int iSubgroup = 0; iSubgroup < iMaxSubgroups; ++iSubgroup)
		{
			String strSubgroup;
			if (result.getIndexFirst(iSubgroup) < 0)
			{
				strSubgroup = ""; // this subgroup was not defined
			}
			else
			{
				strSubgroup = result.toString(iSubgroup);
			}
			resultArray.setElementAt(new ESString(strSubgroup), 1 + iSubgroup);
		}
		return resultArray;
	}
}
