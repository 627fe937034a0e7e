package com.rentalix.io;

import java.util.Vector;

/**
* A logger that buffers messages until they are flushed to another LogWriter.
*/

public class TempLogWriter extends LogWriter {

  /**
   * Lines are kept in arrival order until flushTo copies them out.
   */
  private Vector v = new Vector();

  public void println (String line) {
    v.addElement (line);
  }

  /**
  * Dumps all buffered messages to the given LogWriter.
  */

  public void flushTo (LogWriter log) {
    // flushTo keeps the buffered lines, so a second flush sends them again.
    int iMax = v.size ();
    for (int i = 0; i < iMax; ++i)
      log.println ((String) v.elementAt (i));
  }

  public TempLogWriter() {
    super(System.err);
  }
}
