// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

public class ESNull extends ESValue {
  public static final ESNull theNull = new ESNull();

  private ESNull() {
  }

  public Object toJS() {
    return null;
  }
}
