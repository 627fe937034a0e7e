// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

import FESI.Interpreter.Evaluator;

/** Rhino's Function.prototype. */
public class FunctionPrototype extends ESObject {
  public FunctionPrototype(Object rhinoObject, Evaluator evaluator) {
    super(rhinoObject, evaluator);
  }
}
