// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.jslib;

/**
 * A script error, as seen by the Java caller.
 */
public class JSException extends Exception {
  public JSException(String message) {
    super(message);
  }
}
