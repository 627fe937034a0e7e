// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

public class ESString extends ESValue {
  private final String value;

  public ESString(String value) {
    this.value = value;
  }

  public Object toJS() {
    return value;
  }
}
