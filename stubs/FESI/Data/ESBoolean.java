// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

public class ESBoolean extends ESValue {
  private static final ESBoolean TRUE = new ESBoolean(true), FALSE = new ESBoolean(false);
  private final boolean value;

  private ESBoolean(boolean value) {
    this.value = value;
  }

  public static ESBoolean makeBoolean(boolean value) {
    return value ? TRUE : FALSE;
  }

  public Object toJS() {
    return Boolean.valueOf(value);
  }
}
