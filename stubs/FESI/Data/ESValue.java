// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

import FESI.Interpreter.Evaluator;

import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * A script value seen from Java; it stands for a Rhino value.
 */
public abstract class ESValue {

  /** The stand-in's own: the Rhino value. */
  public abstract Object toJS();

  /** The stand-in's own: the ESValue for a Rhino value (an ESObject made in Java comes back itself). */
  public static ESValue fromJS(Object value, Evaluator evaluator) {
    if (value instanceof ESObject.Peer) return ((ESObject.Peer) value).owner;
    if (value instanceof Boolean) return ESBoolean.makeBoolean(((Boolean) value).booleanValue());
    if (value == null) return ESNull.theNull;
    if (value == Scriptable.NOT_FOUND) value = org.mozilla.javascript.Undefined.instance;
    return new ESObject(value, evaluator);
  }

  public String toString() {
    return ScriptRuntime.toString(toJS());
  }

  public boolean booleanValue() {
    return ScriptRuntime.toBoolean(toJS());
  }

  public int toUInt32() {
    return (int) ScriptRuntime.toUint32(toJS());
  }
}
