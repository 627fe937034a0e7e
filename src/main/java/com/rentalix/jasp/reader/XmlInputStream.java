package com.rentalix.jasp.reader;

import com.rentalix.io.SearchableInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 *  A {@link com.rentalix.io.SearchableInputStream SearchableInputStream} dedicated to
 *  reading XML elements. The search can ignore end-tag token found inside literals.
 */
public class XmlInputStream extends SearchableInputStream {

  /**
   *  Return the number of bytes read.
   */
  public final int skipTag(byte[] tagBegin)
    throws IOException
  {
    // Leading spaces are counted; the length of tagBegin is added because skipOver consumes it.
    int iLen = skipToNoneOf(bSpaces) + tagBegin.length;
    if (!skipOver(tagBegin)) throw new java.io.EOFException();
    while (true) {
      // Each step counts the skipped bytes plus the stop byte read next.
      iLen += 1 + skipToOneOf(bEtagoLitLita);
      int i = read();
      if (i == -1) throw new java.io.EOFException();
      switch((byte) i) {
        case '>':  return iLen;
        // A quote starts a literal; skipping to and over the matching quote lets a '>' inside it
        // be ignored.
        default:   iLen += 1 + skipTo((byte) i);
                   skip(1);
      }
    }
  }


  /**
   *  Skips a processing instruction up to its ending '>'.
   *  Return the number of bytes read.
   */
  public final int skipPi(byte[] piBegin)
    throws IOException
  {
    int iLen = skipToNoneOf(bSpaces);
    if (!skipOver(piBegin)) throw new java.io.EOFException();
    // The 1 counts the '>' that skip(1) consumes.
    iLen += 1 + piBegin.length + skipTo((byte) '>');
    skip(1);
    return iLen;
  }


  /* Constructors */
  public XmlInputStream(InputStream in) { super(in); }
  public XmlInputStream(InputStream in, int size) { super(in, size); }

  private static final byte[] bEtagoLitLita = {'\'', '"', '>'};
  private static final byte[] bSpaces = {' ', '\n', '\r', '\t'};

}
