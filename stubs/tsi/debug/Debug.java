// Stand-in for the tsi.debug package, which is not available: only the member the parser uses.
package tsi.debug;

import java.io.PrintStream;

/**
 * Debug output channels; the parser's messages go to standard error.
 */
public class Debug
{
  public static final PrintStream parser = System.err;
}
