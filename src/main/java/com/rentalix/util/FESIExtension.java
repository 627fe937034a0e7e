/*
 * Adds trim and reduce methods to the String prototype of a FESI evaluator. Each is registered as
 * a hidden property backed by a Java function object that turns the receiver into a string and
 * returns a new ESString.
 */
package com.rentalix.util;

import FESI.Data.BuiltinFunctionObject;
import FESI.Data.ESObject;
import FESI.Data.ESString;
import FESI.Data.ESValue;
import FESI.Data.FunctionPrototype;
import FESI.Exceptions.EcmaScriptException;
import FESI.Extensions.Extension;
import FESI.Interpreter.Evaluator;

/**
 * Extends the FESI String prototype.
 */
public class FESIExtension extends Extension
{
	public void initializeExtension( Evaluator eval ) throws EcmaScriptException
	{
		ESObject stringPrototype = eval.getStringPrototype();

		// String.prototype.trim()
		stringPrototype.putHiddenProperty(
			"trim",
			new BuiltinFunctionObject( (FunctionPrototype)eval.getFunctionPrototype(), eval, "trim", 0 ) {
				public ESValue callFunction( ESObject thisObject, ESValue[] args ) throws EcmaScriptException {
					return new ESString( thisObject.toString().trim() );
				}
			}
		);

		// String.prototype.reduce(), see Util.reduce()
		stringPrototype.putHiddenProperty(
			"reduce",
			new BuiltinFunctionObject((FunctionPrototype)eval.getFunctionPrototype(), eval, "reduce", 0) {
				// Both methods ignore their arguments, and the result is whatever Util.reduce
				// returns for the receiver's text.
				public ESValue callFunction( ESObject thisObject, ESValue[] args ) throws EcmaScriptException {
					return new ESString( Util.reduce( thisObject.toString() ) );
				}
			}
		);
	}
}
