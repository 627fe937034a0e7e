// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.jslib;

/**
 * A script object, or a Java object seen as the this of scripts.
 */
public interface JSObject {
  void setMember(String name, Object value) throws JSException;

  Object eval(String script) throws JSException;

  Object evalAsFunction(String script) throws JSException;

  Object evalAsFunction(String script, String[] names, Object[] values) throws JSException;
}
