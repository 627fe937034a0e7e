// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.jslib;

import FESI.Data.ESValue;
import FESI.Exceptions.EcmaScriptException;
import FESI.Extensions.Extension;
import FESI.Interpreter.Evaluator;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrapFactory;

/**
 * Makes an evaluator: a Rhino scope with the standard objects and the named extensions.
 */
public class JSUtil {

  /** Interpreted scripts; a Java String a script gets is a script string. */
  private static final ContextFactory factory = new ContextFactory() {
    protected Context makeContext() {
      Context cx = super.makeContext();
      cx.setOptimizationLevel(-1);
      WrapFactory wf = new WrapFactory();
      wf.setJavaPrimitiveWrap(false);
      cx.setWrapFactory(wf);
      return cx;
    }
  };

  public static JSGlobalObject makeEvaluator(String[] extensions) throws JSException {
    Context cx = factory.enterContext();
    try {
      Evaluator evaluator = new Evaluator(cx.initStandardObjects());
      for (int i = 0; i < extensions.length; i++) {
        ((Extension) Class.forName(extensions[i]).getDeclaredConstructor().newInstance()).initializeExtension(evaluator);
      }
      return new ScriptObject(evaluator, evaluator.scope);
    } catch (EcmaScriptException e) {
      throw new JSException(e.getMessage());
    } catch (ReflectiveOperationException e) {
      throw new JSException("Cannot load extension: " + e);
    } finally {
      Context.exit();
    }
  }

  /** A script value: a script object, or the this of scripts. */
  private static final class ScriptObject implements JSGlobalObject {
    private final Evaluator evaluator;
    private final Object value;

    ScriptObject(Evaluator evaluator, Object value) {
      this.evaluator = evaluator;
      this.value = value;
    }

    public void setMember(String name, Object member) throws JSException {
      factory.enterContext();
      try {
        Object js;
        if (member instanceof JSFunctionAdapter) {
          js = new AdapterFunction(evaluator, (JSFunctionAdapter) member);
        } else if (member instanceof ScriptObject) {
          js = ((ScriptObject) member).value;
        } else {
          js = Context.javaToJS(member, evaluator.scope);
        }
        ScriptableObject.putProperty((Scriptable) value, name, js);
      } finally {
        Context.exit();
      }
    }

    public Object eval(String script) throws JSException {
      Context cx = factory.enterContext();
      try {
        return cx.evaluateString(evaluator.scope, script, "script", 1, null);
      } catch (RhinoException e) {
        throw new JSException(e.details());
      } finally {
        Context.exit();
      }
    }

    public Object evalAsFunction(String script) throws JSException {
      return evalAsFunction(script, new String[0], new Object[0]);
    }

    public Object evalAsFunction(String script, String[] names, Object[] values) throws JSException {
      Context cx = factory.enterContext();
      try {
        Scriptable scope = evaluator.scope;
        org.mozilla.javascript.Function f = cx.compileFunction(scope,
            "function(" + String.join(",", names) + ") {" + script + "\n}", "script", 1, null);
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) args[i] = Context.javaToJS(values[i], scope);
        return f.call(cx, scope, ScriptRuntime.toObject(cx, scope, value), args);
      } catch (RhinoException e) {
        throw new JSException(e.details());
      } finally {
        Context.exit();
      }
    }

    public JSObject makeObjectWrapper(Object object) {
      factory.enterContext();
      try {
        return new ScriptObject(evaluator, Context.javaToJS(object, evaluator.scope));
      } finally {
        Context.exit();
      }
    }

    public JSObject makeJSObject() {
      Context cx = factory.enterContext();
      try {
        return new ScriptObject(evaluator, cx.newObject(evaluator.scope));
      } finally {
        Context.exit();
      }
    }
  }

  /** A JSFunctionAdapter as a script function: ESValue arguments, its result back to the script (an ESValue as its script value). */
  private static final class AdapterFunction extends BaseFunction {
    private final Evaluator evaluator;
    private final JSFunctionAdapter adapter;

    AdapterFunction(Evaluator evaluator, JSFunctionAdapter adapter) {
      super(evaluator.scope, ScriptableObject.getFunctionPrototype(evaluator.scope));
      this.evaluator = evaluator;
      this.adapter = adapter;
    }

    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Object[] esArgs = new Object[args.length];
      for (int i = 0; i < args.length; i++) esArgs[i] = ESValue.fromJS(args[i], evaluator);
      try {
        Object result = adapter.doCall(new ScriptObject(evaluator, thisObj), esArgs);
        return result instanceof ESValue ? ((ESValue) result).toJS() : Context.javaToJS(result, evaluator.scope);
      } catch (JSException e) {
        throw new JavaScriptException(e.getMessage(), "script", 0);
      }
    }
  }
}
