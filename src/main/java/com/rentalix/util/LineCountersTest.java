/*
 * Drives LineCounter and then LineNormalizer over the same script input, each pass ending at
 * EOFException. Every chunk has '$' turned into CR and '^' into LF before processing, and back
 * again afterwards, so the printed results show line breaks as visible characters.
 */
package com.rentalix.util;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;

class LineCountersTest
{
  private static final void specialToCrLf(char[] buffer)
  {
    for (int i=0; i<buffer.length; i+=1)
    {
      switch (buffer[i])
      {
        case '$':  buffer[i] = '\r'; break;
        case '^':  buffer[i] = '\n'; break;
      }
    }
  }


  private static final void crLfToSpecial(char[] buffer)
  {
    for (int i=0; i<buffer.length; i+=1)
    {
      switch (buffer[i])
      {
        case '\r':  buffer[i] = '$'; break;
        case '\n':  buffer[i] = '^'; break;
      }
    }
  }


  public static void main(String[] arg)
  {
    LineCounter test = new LineCounter();
    ScriptReader rdr = new ScriptReader(arg);
    try {
      while (true)
      {
        rdr.readInput();
        char[] cbuf = new char[rdr.avail()];
        rdr.read(cbuf, 0, cbuf.length);
        specialToCrLf(cbuf);
        // The same counter is kept across chunks, so a CR ending one chunk and an LF starting the
        // next count as one new line.
        test.process(cbuf, 0, cbuf.length);
        crLfToSpecial(cbuf);
        System.out.println("("+test.getLineNumber()+","+test.getColCount()+")");
      }
    }catch (EOFException e) {
      LineNormalizer test1 = new LineNormalizer();
      ScriptReader rdr1 = new ScriptReader(arg);
      try {
        while (true)
        {
          rdr1.readInput();
          char[] cbuf = new char[rdr1.avail()];
          rdr1.read(cbuf, 0, cbuf.length);
          specialToCrLf(cbuf);
          final int iNewLen = test1.normalize(cbuf, 0, cbuf.length);
          crLfToSpecial(cbuf);
          // Only the first iNewLen characters are printed, because normalizing a CR-LF pair into
          // one LF leaves stale characters past that length.
          System.out.println("|"+new String(cbuf).substring(0, iNewLen)+"|");
        }
      }catch (EOFException f) {

      }
    }
  }
}
