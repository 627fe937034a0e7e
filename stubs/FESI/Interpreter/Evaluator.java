// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Interpreter;

import FESI.Data.ESObject;
import FESI.Data.ESValue;
import FESI.Data.FunctionPrototype;
import FESI.Data.GlobalObject;
import FESI.Data.ObjectPrototype;

import org.mozilla.javascript.ScriptableObject;

/**
 * One script scope with the standard objects, made by JSUtil.makeEvaluator.
 */
public class Evaluator {
  /** The stand-in's own: the Rhino scope. */
  public final ScriptableObject scope;

  public Evaluator(ScriptableObject scope) {
    this.scope = scope;
  }

  public GlobalObject getGlobalObject() {
    return new GlobalObject(scope, this);
  }

  public ESObject getObjectPrototype() {
    return new ObjectPrototype(ScriptableObject.getObjectPrototype(scope), this);
  }

  public ESObject getFunctionPrototype() {
    return new FunctionPrototype(ScriptableObject.getFunctionPrototype(scope), this);
  }

  public ESObject getStringPrototype() {
    return (ESObject) ESValue.fromJS(ScriptableObject.getClassPrototype(scope, "String"), this);
  }

  public ESObject getArrayPrototype() {
    return (ESObject) ESValue.fromJS(ScriptableObject.getClassPrototype(scope, "Array"), this);
  }
}
