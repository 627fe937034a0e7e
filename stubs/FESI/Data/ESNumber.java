// Stand-in for FESI, which no registry serves: the script work is handed to Rhino.
package FESI.Data;

public class ESNumber extends ESValue {
  private final double value;

  public ESNumber(double value) {
    this.value = value;
  }

  public Object toJS() {
    return Double.valueOf(value);
  }
}
