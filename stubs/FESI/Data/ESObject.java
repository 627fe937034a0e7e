// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

import FESI.Exceptions.EcmaScriptException;
import FESI.Interpreter.Evaluator;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Wrapper;

/**
 * A script object. One made in Java gets a Rhino peer that leads back to it; otherwise it wraps
 * the Rhino value it was given.
 */
public class ESObject extends ESValue {
  protected Evaluator evaluator;
  private final Object value;

  /** The Rhino object of an ESObject made in Java; a BuiltinFunctionObject's can be called. */
  static class Peer extends ScriptableObject {
    final ESObject owner;

    Peer(ESObject owner) {
      this.owner = owner;
    }

    public String getClassName() {
      return "Object";
    }
  }

  static final class FunctionPeer extends Peer implements Function {
    FunctionPeer(ESObject owner) {
      super(owner);
    }

    public String getClassName() {
      return "Function";
    }

    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      try {
        return owner.callFunction((ESObject) fromJS(thisObj, owner.evaluator), toES(args)).toJS();
      } catch (EcmaScriptException e) {
        throw org.mozilla.javascript.ScriptRuntime.constructError("Error", e.getMessage());
      }
    }

    public Scriptable construct(Context cx, Scriptable scope, Object[] args) {
      try {
        return (Scriptable) owner.doConstruct(owner, toES(args)).toJS();
      } catch (EcmaScriptException e) {
        throw org.mozilla.javascript.ScriptRuntime.constructError("Error", e.getMessage());
      }
    }

    private ESValue[] toES(Object[] args) {
      ESValue[] esArgs = new ESValue[args.length];
      for (int i = 0; i < args.length; i++) esArgs[i] = fromJS(args[i], owner.evaluator);
      return esArgs;
    }
  }

  protected ESObject(ESObject proto, Evaluator evaluator) {
    this.evaluator = evaluator;
    Peer peer = this instanceof BuiltinFunctionObject ? new FunctionPeer(this) : new Peer(this);
    if (proto != null) peer.setPrototype((Scriptable) proto.value);
    peer.setParentScope(evaluator.scope);
    value = peer;
  }

  /** Wraps a Rhino value. */
  ESObject(Object value, Evaluator evaluator) {
    this.evaluator = evaluator;
    this.value = value;
  }

  public Object toJS() {
    return value;
  }

  public Object toJavaObject() {
    if (value instanceof Wrapper) return ((Wrapper) value).unwrap();
    if (value instanceof CharSequence) return value.toString();
    return value;
  }

  public void putHiddenProperty(String name, ESValue v) throws EcmaScriptException {
    ScriptableObject.defineProperty((Scriptable) value, name, v.toJS(), ScriptableObject.DONTENUM);
  }

  /**
   * This stub ignores hash; in FESI it is the name's hashCode, passed along only to speed lookup.
   */
  public void putProperty(String name, ESValue v, int hash) throws EcmaScriptException {
    ScriptableObject.putProperty((Scriptable) value, name, v.toJS());
  }

  public ESValue getProperty(String name, int hash) throws EcmaScriptException {
    return fromJS(ScriptableObject.getProperty((Scriptable) value, name), evaluator);
  }

  /** A call from a script; only a BuiltinFunctionObject can be called. */
  public ESValue callFunction(ESObject thisObject, ESValue[] arguments) throws EcmaScriptException {
    throw new EcmaScriptException("not a function");
  }

  /** A "new" from a script. */
  public ESObject doConstruct(ESObject thisObject, ESValue[] arguments) throws EcmaScriptException {
    throw new EcmaScriptException("not a constructor");
  }
}
