package com.rentalix.jasp.reader;

/**
 *  This exception is thrown when an syntactical or lexical error
 *  was found.  It adds a nice extra message to {@link java.lang.Exception}.
 */
public class ReaderException extends Exception {

  public String getMessage() { return message; }
  public ReaderException() { }
  public ReaderException(String msg) { message = msg; }
  public ReaderException(String msg, XmlReader rdr) {
    StringBuffer sb = new StringBuffer(msg);
    rdr.locateError(sb);
    message = sb.toString();
  }
  /**
   * i is relative to the current position; the reader moves forward to i only to locate the error
   * and is then moved back, so its position is unchanged.
   */
  public ReaderException(String msg, XmlReader rdr, int i) {
    StringBuffer sb = new StringBuffer(msg);
    i = rdr.skip(i);
    rdr.locateError(sb);
    rdr.skip(-i);
    message = sb.toString();
  }

  private String message;
}
