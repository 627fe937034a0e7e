// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Extensions;

import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

/**
 * A class named to JSUtil.makeEvaluator: it is instantiated, then adds its objects to the evaluator.
 */
public abstract class Extension {
  public abstract void initializeExtension(Evaluator evaluator) throws EcmaScriptException;
}
