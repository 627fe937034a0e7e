package com.rentalix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Test helper: what a piece of code prints, as text with LF line ends. */
public final class Printed {

  /** The code whose printing is caught. */
  public interface Action {
    void run() throws Exception;
  }

  private Printed() {
  }

  /** What the action prints on standard output; with withErr, standard error is caught in the same text. */
  public static String of(boolean withErr, Action action) throws Exception {
    return catching(true, withErr, action);
  }

  /** What the action prints on standard error; standard output is left alone. */
  public static String err(Action action) throws Exception {
    return catching(false, true, action);
  }

  private static String catching(boolean out, boolean err, Action action) throws Exception {
    PrintStream oldOut = System.out, oldErr = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush is on, and UTF-8 is used both here and when decoding below, so non-ASCII text
    // survives whatever the platform charset is.
    PrintStream ps = new PrintStream(buf, true, StandardCharsets.UTF_8);
    if (out) System.setOut(ps);
    if (err) System.setErr(ps);
    try {
      action.run();
    } finally {
      // Both streams are restored even if the action throws; restoring one that was not replaced
      // changes nothing.
      System.setOut(oldOut);
      System.setErr(oldErr);
    }
    ps.flush();
    // Platform line ends become LF, so expected texts need no per-OS variants.
    return buf.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
  }
}
