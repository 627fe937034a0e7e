// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Exceptions;

/**
 * A script error raised by Java code called from a script.
 */
public class EcmaScriptException extends Exception {
  public EcmaScriptException(String message) {
    super(message);
  }
}
