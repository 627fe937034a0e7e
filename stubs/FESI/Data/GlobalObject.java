// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

import FESI.Interpreter.Evaluator;

/** Rhino's global scope. */
public class GlobalObject extends ESObject {
  public GlobalObject(Object rhinoObject, Evaluator evaluator) {
    super(rhinoObject, evaluator);
  }
}
