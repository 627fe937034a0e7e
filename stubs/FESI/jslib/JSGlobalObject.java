// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.jslib;

/**
 * The global object of an evaluator.
 */
public interface JSGlobalObject extends JSObject {
  JSObject makeObjectWrapper(Object object);

  JSObject makeJSObject();
}
