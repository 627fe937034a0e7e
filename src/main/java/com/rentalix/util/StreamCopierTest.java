/*
 * Checks SizedStreamCopier against a fixed data file. For each integer read from the script, it
 * copies at most that many bytes into memory and reports when the copied size differs from the
 * request.
 */
package com.rentalix.util;

import com.rentalix.io.ScriptReader;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;

public class StreamCopierTest
{
  public static void main(String[] arg)
  {
    final ScriptReader rdr = new ScriptReader(arg);
    while (true) {
      try {
        final int q = rdr.getInputAsInteger();
        final FileInputStream i = new FileInputStream("../tests/data/alice.xml");
        final ByteArrayOutputStream o = new ByteArrayOutputStream(10);
        final StreamCopier c = new SizedStreamCopier(i, o, q);
        try {
          c.copy();
        }
        finally {
          i.close();
        }
        // A mismatch shows when the request exceeds the file length, because the copy then stops
        // at end of input. It also shows for a negative request, because nothing is copied.
        if (o.size() != q)
        {
          System.out.println("Error! " + o.size() + " <> " + q);
        }
      }
      catch (EOFException e) {
        break;
      }
      catch (Exception e) {
        System.out.println("error: " + e.getMessage());
      }
    }
  }
};
