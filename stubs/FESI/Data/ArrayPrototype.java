// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

import FESI.Interpreter.Evaluator;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * An array made in Java: indexed elements and a length, with the Array prototype's methods.
 */
public class ArrayPrototype extends ESObject {
  public ArrayPrototype(ESObject prototype, Evaluator evaluator) {
    super(prototype, evaluator);
    setSize(0);
  }

  public void setSize(int size) {
    ScriptableObject.defineProperty((Scriptable) toJS(), "length", Double.valueOf(size), ScriptableObject.DONTENUM);
  }

  public void setElementAt(ESValue element, int index) {
    Scriptable array = (Scriptable) toJS();
    array.put(index, array, element.toJS());
  }
}
