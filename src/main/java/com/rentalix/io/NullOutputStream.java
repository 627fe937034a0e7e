package com.rentalix.io;

import java.io.OutputStream;

/**
* An output stream that discards all that is written to it.
**/
public class NullOutputStream
    extends OutputStream
{
  public void write(int b)
  {
  }

  /**
   * Overriding this avoids OutputStream's default, which calls write(int) once per byte.
   */
  public void write(byte[] b, int off, int len)
  {
  }
}
