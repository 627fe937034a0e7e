// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.jslib;

/**
 * A Java function that scripts call once it is set as a member: the arguments come as ESValues,
 * the result goes back to the script.
 */
public abstract class JSFunctionAdapter {
  public abstract Object doCall(JSObject thisObject, Object[] args) throws JSException;
}
