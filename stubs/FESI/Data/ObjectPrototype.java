// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

import FESI.Interpreter.Evaluator;

/** Rhino's Object.prototype. */
public class ObjectPrototype extends ESObject {
  public ObjectPrototype(Object rhinoObject, Evaluator evaluator) {
    super(rhinoObject, evaluator);
  }
}
