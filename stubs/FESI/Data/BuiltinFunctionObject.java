// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

/**
 * A function written in Java; a script call runs callFunction, a "new" runs doConstruct.
 */
public abstract class BuiltinFunctionObject extends ESObject {
  protected BuiltinFunctionObject(FunctionPrototype functionPrototype, Evaluator evaluator, String name, int length) {
    super(functionPrototype, evaluator);
  }

  public abstract ESValue callFunction(ESObject thisObject, ESValue[] arguments) throws EcmaScriptException;
}
