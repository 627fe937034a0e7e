package com.rentalix.io;

import com.rentalix.util.LineCounter;

import java.io.IOException;
import java.io.Reader;

/**
 * <p>
 * <code>PeekAndSkipReader</code> is a buffered reader meant for text parsing.
 * Besides the usual <code>Reader</code> interface, it offers look-ahead
 * (<code>peek</code>), relative skipping forwards and backwards, string and
 * delimiter matching, and integer parsing. The buffer grows as needed to
 * hold the looked-ahead characters, and keeps at least <code>ungetMin</code>
 * characters before the current position.</p>
**/
public class PeekAndSkipReader extends Reader {
  public static final int defaultBufferSize = 2048;
  public static final int defaultUngetMin = 128;

  public static final int EOF_SIGNAL = -1;

  private Reader rdr;

  private char[] buffer;
  private int ofsStartGet;
  private int ofsEndGet;
  private int ofsMarked;

  private int ungetMin;
  private int incrementMin;
  private int bufferSizeMax;

  /**
   * The count of chars hidden by markEofAt, given back by resetEof.
   */
  private int moreAvail; // chars hidden by markEofAt, restored by resetEof
  private boolean bEof; // no more chars are to be read from the underlying reader


  /**
   * Read chars into a string. If fewer than <code>iSkip</code> chars remain,
   * all remaining chars are read.
   *
   * @param iSkip       The number of char to skip, zero or negative to read up to the end.
   * @return            A <code>String</code> holding the read chars.
   */
  public String makeStringFromSkipping(int iSkip)
  {
    if (iSkip <= 0)
    { while (fill() != -1); // read until end of file
      iSkip = ofsEndGet - ofsStartGet;
    }
    else if (-1  == unsafePeek(iSkip))
    { iSkip = ofsEndGet - ofsStartGet;
    }

    // When iSkip was clamped to what is available, this may be zero and yield an empty string.
    String s = new String(buffer, ofsStartGet, iSkip);

    ofsStartGet += iSkip;

    return s;
  }

  
  /**
   * Read chars into a new reader. If fewer than <code>iSkip</code> chars remain,
   * all remaining chars are read.
   *
   * @param iSkip       The number of char to skip, zero or negative to read up to the end.
   * @return            A <code>PeekAndSkipReader</code> holding the read chars.
   */
  public final PeekAndSkipReader makeReaderFromSkipping(int iSkip)
  {
    if (iSkip <= 0)
    { while (fill() != -1); // read until end of file
      iSkip = ofsEndGet - ofsStartGet;
    }
    else if (-1  == unsafePeek(iSkip))
    { iSkip = ofsEndGet - ofsStartGet;
    }

    // The new reader owns a copy of the chars, so later refills here do not affect it.
    PeekAndSkipReader rdrNew = new PeekAndSkipReader(buffer, ofsStartGet, iSkip);
    ofsStartGet += iSkip;

    return rdrNew;
  }

  
  /**
   * Read a single character.
   *
   * @see           Reader#read()
   */
  public final int read()
  {
    // fill returns 0 when it added chars and -1 at the end of the stream.
    return (ofsEndGet > ofsStartGet || 0 == fill()) ? buffer[ofsStartGet++] : -1;
  }

  /**
   * @see           Reader#read(char[], int, int)
   */
  public final int read(char[] cbuf, int off, int len)
  {

    if (len > 0)
    {
      // Refills until len chars are ahead. At end of stream, len shrinks to what remains; with
      // nothing left, -1 is returned.
      while (len > (ofsEndGet - ofsStartGet))
      {
        int i = fill();
        if (i == -1)
        { len = (ofsEndGet - ofsStartGet);
          if (len == 0)
          { return -1;
          }
          break;
        }
      }
      System.arraycopy(buffer, ofsStartGet, cbuf, off, len);
      ofsStartGet += len;
      return len;
    }
    else
    {
      return 0;
    }

  }

  /**
  * Attemts parse and skip a decimal (signed) integer.
  *
  * The number may start with '+' or '-' or a digit. If no digit is
  * found, nothing is skipped and a NumberFormatException is thrown.
  *
  * @return             The integer value.
  * @exception          NumberFormatException if no decisive char.
  */
  public final int readInteger() throws NumberFormatException
  {
    int[] coreRetVal = new int[1];
    coreRetVal[0] = 0;
    // The limits passed in stop accumulation before the value would overflow an int. For base 10
    // they are 214748364 and 7.
    int pos1 = parseInteger(0, 10, (Integer.MAX_VALUE / 10), (Integer.MAX_VALUE % 10), true, coreRetVal);
    // Returns 0 when there are no digits, or when a sign has no digit after it, since parseInteger
    // then backs up to the start.
    if (pos1 == 0)
    { throw new NumberFormatException(); // number empty
    }
    unsafeSkip(pos1);
    return coreRetVal[0];
  }

  /**
   * Attemts parse and skip a decimal unsigned integer.
   *
   * The parse parses a sequence of decimal digit chars, no sign
   * or space character is possible. If no digits
   * are found, a NumberFormatException is thrown.
   *
   * @return             The integer value.
   * @exception          NumberFormatException if no decisive char.
   */
  public final int readUnsignedInteger() throws NumberFormatException
  {
    int[] coreRetVal = new int[1];
    coreRetVal[0] = 0;
    int pos1 = parseInteger(0, 10, (Integer.MAX_VALUE / 10), (Integer.MAX_VALUE % 10), false, coreRetVal);
    if (pos1 == 0)
    { throw new NumberFormatException(); // number empty
    }
    unsafeSkip(pos1);
    return coreRetVal[0];
  }

  /**
   * Attemts parse and skip a an integer of any base.
   *
   * The parse parses a single integer string
   * value of any base (&le;36). The sign, digits and
   * eventually alphabetic chars must match the specified base.
   * If no digit is found, a NumberFormatException is thrown.
   *
   * @return             The parsed integer value.
   * @exception          NumberFormatException if no decisive char.
   */
  public final int readInteger(int rdx, boolean bSigned)
    throws NumberFormatException
  {
    int[] coreRetVal = new int[1];
    coreRetVal[0] = 0;

    int pos1 = parseInteger(0, rdx, (Integer.MAX_VALUE / rdx), (Integer.MAX_VALUE % rdx), bSigned, coreRetVal);
    if (pos1 == 0)
    { throw new NumberFormatException(); // number empty
    }
    unsafeSkip(pos1);
    return coreRetVal[0];
  }


  /**
  * Stringize a substring relative to the current position. The substring can start at a negative offset.
  **/
  public final String stringize(int iBackAvail, int iLen)
  {
    // Both ends of the range must be inside the buffer. A negative start must stay within the
    // chars already read.
    if (iLen <= 0 || -1 == unsafePeek(iLen + iBackAvail - 1) || (iBackAvail < 0 && -1 == unsafePeek(iBackAvail)))
    { throw new InternalError("buffer doesn't support such length");
    }
    return new String(buffer, ofsStartGet + iBackAvail, iLen);
  }


  /**
  * Stringize a substring starting at <code>ofsMarked</code>.
  **/
  public final String stringize(int iLen)
  { return stringize(ofsMarked - ofsStartGet, iLen);
  }

  public String toString()
  { while (fill() != -1); // read until end of file
    // This consumes the whole underlying reader. It returns the buffer from offset 0, which may
    // omit chars already discarded by tidy.
    return new String(buffer, 0, ofsEndGet);
  }


  /**
   * Peek a character, without effecta on the stream.
   *
   * @param relpos offset from the current position, counting the current char as 0.
   * @return           The char or EOF_SIGNAL.
   */
  private final int unsafePeek(int relpos)
  {
    // A forward peek may fill and move the buffer contents, so the offsets are read again on each
    // loop.
    if (relpos >= 0)
    {
      do
      { if (relpos < (ofsEndGet - ofsStartGet))
        { return buffer[ofsStartGet + relpos];
        }
      }
      while (0 == fill());
      return -1; // EOF signal
    }
    else if (relpos < -ofsStartGet)
    { return -1; // EOF signal
    }
    else
    { return buffer[ofsStartGet + relpos];
    }
  }

  /**
   * Peek a character, without effecta on the stream.
   *
   * @param relpos offset from the current position, counting the current char as 0.
   *           Negative values look back into the chars already read.
   * @return           The char or EOF_SIGNAL.
   */
  public final int peek(int relpos)
  {
    if (relpos >= 0)
    {
      do
      { if (relpos < (ofsEndGet - ofsStartGet))
        { return buffer[ofsStartGet + relpos];
        }
      }
      while (0 == fill());
      return -1; // EOF signal
    }
    else if (relpos < -ofsStartGet)
    { return -1; // EOF signal
    }
    else
    { return buffer[ofsStartGet + relpos];
    }
  }

  /**
   * Peek current character.
   *
   * @return    The char or EOF_SIGNAL.
   */
  private final int unsafePeek()
  {
    // When no char is ahead, fill either adds chars, so buffer[ofsStartGet] is valid, or reports
    // the end.
    return (ofsStartGet == ofsEndGet && 0 != fill()) ? -1 : buffer[ofsStartGet];
  }

  /**
   * Peek current character.
   *
   * @return    The char. End of stream EOF signal.
   */
  public final int peek()
  {
    return (ofsStartGet == ofsEndGet && 0 != fill()) ? -1 : buffer[ofsStartGet];
  }

  /**
   * Peek a character in the stream.
   *
   * @param relpos      Offset from current pointer, The current char count as 0, and its follower is 1.
   * @return            The char or EOF_SIGNAL
   */
  public final int peekForward(int relpos)
  {
    // Fast path when the char is already buffered. Otherwise this falls back to the peek that
    // fills.
    return (ofsStartGet + relpos < ofsEndGet) ? buffer[ofsStartGet + relpos] : unsafePeek(relpos);
  }

  /**
  * Parses an integer starting at <code>pos[0]</code>, without skipping.
  * <code>pos[0]</code> receives the offset following the number.
  */
  public final int peekInteger(int radix, boolean bSigned, int [] pos)
  {
    int[] coreRetVal = new int[1];
    coreRetVal[0] = 0;
    pos[0] = parseInteger(pos[0], radix, (Integer.MAX_VALUE / radix), (Integer.MAX_VALUE % radix), bSigned, coreRetVal);
    return coreRetVal[0];
  }

  public final int peekInteger(int[] pos)
  {
    int[] coreRetVal = new int[1];
    coreRetVal[0] = 0;
    pos[0] = parseInteger(pos[0], 10, (Integer.MAX_VALUE / 10), (Integer.MAX_VALUE % 10), true, coreRetVal);
    return coreRetVal[0];
  }

 /**
 * The parse parses a single integer string
 * value (signed or unsigned) starting with '+' or '-' or a digit. If
 * no digit is found, the initial offset is returned.
 * Parsing stops before the value would overflow.
 **/
  private final int parseInteger(int relposInitial, int rdx, int maxRdx, int maxRdxRemainder, boolean sign, int[] rv)
  {
    int relpos = relposInitial;
    char k = (char)unsafePeek(relpos);

    char c;
    int i, v = 0;

    if (sign && (k == '+' || k == '-'))
    { c = k;
      relpos++;
      k = (char)unsafePeek(relpos);
    }
    else
    { c = 0;
    }

    if ((i = Character.digit( k, rdx )) >= 0)
    { do
      { v *= rdx;
        v += i;
      }
      while (((i = Character.digit((char)unsafePeek(++relpos), rdx)) >= 0) && (v < maxRdx || (v <= maxRdx && i <= maxRdxRemainder)));
    }

    switch (c)
    { case '-' :
        v = -v;
      // This intentionally falls through from '-': both signs need the check for missing digits.
      case '+' :
        // A lone sign gets no digits, so the sign is not counted as parsed.
        if (relpos == (relposInitial + 1))
        { relpos--; // sign without digits: nothing parsed
        }
    }

    rv [0] = v;
    return relpos;
  }

  /**
   * Skips chars, forwards or backwards.
   *
   * @param toSkip   Chars count to get accross, can be negative to skip backwards.
   * @return         Number of effectively skipped characters.
   */
  private final int unsafeSkip(int toSkip)
  {
    if (toSkip >= 0)
    {
      int remainToSkip = toSkip;
      do
      {
        int skipping = (ofsEndGet - ofsStartGet);
        if (skipping > remainToSkip)
        {
          ofsStartGet += remainToSkip;
          remainToSkip = 0;
          break;
        }
        else
        {
          ofsStartGet += skipping;
          remainToSkip -= skipping;
          if (remainToSkip <= 0)
          {
            break;
          }
          if (fill() == -1)
          {
            break;
          }
        }
      }
      while (true);
      return toSkip - remainToSkip;
    }
    else
    { if (toSkip < -ofsStartGet)
      { toSkip = -ofsStartGet;
      }
      ofsStartGet += toSkip;
      return toSkip;
    }
  }


  /**
   * Skips chars, forwards or backwards. Backwards skipping stops
   *     at the start of the buffered stream.
   *
   * @param toSkip   Chars count to get accross, can be negative to skip backwards.
   * @return         Number of effectively skipped characters.
   */
  public final int skip(int toSkip)
  {
    if (toSkip >= 0)
    {
      int remainToSkip = toSkip;
      do
      {
        int skipping = (ofsEndGet - ofsStartGet);
        if (skipping > remainToSkip)
        {
          ofsStartGet += remainToSkip;
          remainToSkip = 0;
          break;
        }
        else
        {
          ofsStartGet += skipping;
          remainToSkip -= skipping;
          if (remainToSkip <= 0)
          {
            break;
          }
          if (fill() == -1)
          {
            break;
          }
        }
      }
      while (true);
      return toSkip - remainToSkip;
    }
    else
    { if (toSkip < -ofsStartGet)
      { toSkip = -ofsStartGet;
      }
      ofsStartGet += toSkip;
      return toSkip;
    }
  }

  /**
   * Skips the next char.
   */
  private final int unsafeSkip()
  {
    // Nothing buffered and fill hit the end: unsafeSkip(1) then skips nothing and returns 0.
    if (ofsStartGet >= ofsEndGet && (0 != fill()))
    { return unsafeSkip(1);
    }
    ofsStartGet++;
    return 1;
  }

  /**
   * Skips the next char.
   *
   * @return         Number of effectively skipped (advanced) characters.
   */
  public final int skip()
  { if (ofsStartGet >= ofsEndGet && (0 != fill()))
    { return unsafeSkip(1);
    }
    ofsStartGet++;
    return 1;
  }

  /**
   * Skip the current character if it is ch.
   *
   * @param ch
   */
  public final boolean skipOver(char ch)
  {
    int c = unsafePeek();
    if (c == ch)
    { unsafeSkip();
      return true;
    }
    else
    { return false;
    }
  }


  /**
  * skips a string match, typically to recept keywords.
  *
  * @param toSkip static string that is to be absorbed from the stream, if it is present.
  * @return  true if the string was present.
  */
  public final boolean skipOver(String toSkip)
  {
    int iLen = toSkip.length();
    // Peeking the last char first ensures the whole string is buffered before the backward
    // comparison. An empty string never matches.
    if (iLen > 0 && -1 != unsafePeek(--iLen))
    {
      do
      { if (buffer[ofsStartGet + iLen] != toSkip.charAt(iLen))
        { return false; // failed to find what expected
        }
      }
      while (--iLen >= 0);

      unsafeSkip(toSkip.length());
      return true;
    }
    else
    { return false;
    }
  }


  /**
  * Skip a string match, ignoring case when comparing.
  **/
  public final boolean skipOverIgnoringCase(String toSkip)
  {
    int iLen = toSkip.length();
    if (iLen > 0 && -1 != unsafePeek(--iLen))
    {
      do
      { if (Character.toUpperCase(buffer[ofsStartGet + iLen]) != Character.toUpperCase(toSkip.charAt(iLen)))
        { return false; // failed to find what expected
        }
      }
      while (--iLen >= 0);

      unsafeSkip(toSkip.length());

      return true;
    }
    else
    { return false;
    }
  }

  /**
  * Skip up to the first occurrence of a string.
  *
  * @param toFind substring to be found.
  * @return offset of the occurrence, -1 if not found
  */
  public final int skipTo(String toFind)
  {
    int i = indexOf(toFind, 0);
    // A match at offset 0 needs no move, and -1 (not found) leaves the position unchanged.
    if (i > 0)
    { ofsStartGet += i;
    }
    return i;
  }


  public final int skipTo(char delimiter)
  {
    int i = indexOf(delimiter, 0);
    if (i > 0)
    { ofsStartGet += i;
    }
    return i;
  }

/**
* Skip to the first occurrence of a char other than the specified delimiter.
**/
  public final int skipToNon(char delimiter)
  {
    int i = indexOfNon(delimiter, 0);
    if (i > 0)
    { ofsStartGet += i;
    }
    return i;
  }

/**
* Skip to the first occurrence of one of the specified delimiters.
**/
  public final int skipToOneOf(char[] delimiters)
  {
    int i = indexOfOneOf(delimiters, 0);
    if (i > 0)
    { ofsStartGet += i;
    }
    return i;
  }


  /**
   * Skip to the first char that is none of the specified delimiters.
   *
   * @param delimiters
   * @return Count of skipped chars, -1 if not found
   */
  public final int skipToNoneOf(char[] delimiters)
  {
    int i = indexOfNoneOf(delimiters, 0);
    if (i > 0)
    { ofsStartGet += i;
    }
    return i;
  }


  /**
   * Check that the chars following the buffer offset <code>ofs</code>
   * match the rest of <code>toFind</code>.
   *
   * @param toFind
   * @param ofs buffer offset of the char matching the first char of toFind
   * @return true if the rest of <code>toFind</code> follows
   */
  private final boolean checkContinuation(String toFind, int ofs)
  {
    int iLen = toFind.length();
    int ndot = 0;
    do
    {
      if (++ndot >= iLen)
      { return true;
      }
      ofs++;
      if (ofs >= ofsEndGet)
      { int relpos = ofs - ofsStartGet; // fill may move the buffer contents
        if (fill() == -1)
        { return false;
        }
        ofs = ofsStartGet + relpos;
      }
    }
    while (buffer[ofs] == toFind.charAt(ndot));

    return false;
  }


// *** UTILS : ********

  /**
  * Find the first occurrence of a string.
  *
  * @return offset relative to the current position, -1 if not found
  **/
  public final int indexOf(String toFind, int relposInitial)
  {
    char delimiter = toFind.charAt(0);
    do
    {
      for (int ofs = ofsStartGet + relposInitial; ofs < ofsEndGet; ofs++)
      {
        if (buffer[ofs] == delimiter)
        {
          relposInitial = ofs - ofsStartGet;
          if (checkContinuation(toFind, ofs))
          { return relposInitial;
          }
          else
          { ofs = ofsStartGet + relposInitial; // indeed, pointer may have changed...
          }
        }
      }
      // The next pass, after fill, resumes at the first newly read char.
      relposInitial = ofsEndGet - ofsStartGet;
    }
    while (0 == fill());

    return -1;
  }

  /**
   * Find the first position of a given char.
   *
   * @param delimiter
   * @return offset relative to the effective pointer
   */
  public final int indexOf(char delimiter, int relposInitial)
  {
    do
    {
      for (int ofs = ofsStartGet + relposInitial; ofs < ofsEndGet; ofs++)
      {
        if (buffer[ofs] == delimiter)
        { return ofs - ofsStartGet;
        }
      }
      relposInitial = ofsEndGet - ofsStartGet;
    }
    while (0 == fill());

    return -1;
  }

  /**
   * Parallel to indexOf: The first non occurence of a given char.
   *
   * @param delimiter
   * @return offset relative to the effective pointer
   */
  public final int indexOfNon(char delimiter, int relposInitial)
  {
    do
    {
      for (int ofs = ofsStartGet + relposInitial; ofs < ofsEndGet; ofs++)
      {
        if (buffer[ofs] != delimiter)
        { return ofs - ofsStartGet;
        }
      }
      relposInitial = ofsEndGet - ofsStartGet;
    }
    while (0 == fill());

    return -1;
  }


  /**
   * Find the first occurrence of one of the specified delimiters.
   *
   * @param delimiters
   * @return offset given relative to the effective pointer, -1 if not found
   */
  public final int indexOfOneOf(char[] delimiters, int relposInitial)
  {
    int delimSize;

    if ((delimSize = delimiters.length) > 0)
    {
      do
      {
        for (int ofs = ofsStartGet + relposInitial; ofs < ofsEndGet; ofs++)
        {
          for (int ndelim = 0; ndelim < delimSize; ndelim++)
          {
            if (buffer[ofs] == delimiters[ndelim])
            { return ofs - ofsStartGet;
            }
          }
        }
        relposInitial = ofsEndGet - ofsStartGet;
      }
      while (0 == fill());
    }

    return -1;
  }

  /**
   * Find the first char that is none of the specified delimiters.
   *
   * @param delimiters
   * @return offset relative to the effective pointer, <code>-1</code> if not found.
   */

  public final int indexOfNoneOf(char[] delimiters, int relposInitial)
  {
    int delimSize;
    if ((delimSize = delimiters.length) != 0)
    {
      do
      {
        int ofs;
        for (ofs = ofsStartGet + relposInitial; ofs < ofsEndGet; ofs++)
        {
          int ndelim = 0;
          // This loop needs at least one delimiter, which the length check above guarantees.
          do
          {
            if (buffer[ofs] == delimiters[ndelim])
            { break;
            }
          }
          while (++ndelim != delimSize);

          if (ndelim == delimSize)
          { return ofs - ofsStartGet;
          }
        }

        relposInitial = ofsEndGet - ofsStartGet;
      }
      while (0 == fill());
    }

    return -1;
  } // indexOfNoneOf(..)


  /**
   * Read up to the first occurrence of a string.
   *
   * @param toFind Delimiting substring, not included in the returned string.
   * @return      Part of the stream up to the delimiting occurence.
   */
  public final String readTo(String toFind)
  {
    // When not found, i is -1 and the String constructor throws StringIndexOutOfBoundsException.
    int i = indexOf(toFind, 0);
    String s = new String(buffer, ofsStartGet, i);
    ofsStartGet += i;
    return s;
  }

  /**
   * Read up to the first occurrence of a char. The pointer is advanced up to the
   *    delimiter; an exception is raised if the delimiter is not found.
   *
   * @param delimiter Delimiting char, not included in the returned string.
   * @return      Part of the stream up to the delimiting occurence.
   */
  public final String readTo(char delimiter)
  {
    int i = indexOf(delimiter, 0);
    String s = new String(buffer, ofsStartGet, i);
    ofsStartGet += i;
    return s;
  }

  /**
   * Read up to the first char other than the delimiter.
   *
   * @param delimiter Char to be read over.
   * @return      Part of the stream up to the non-delimiting occurence.
   */
  public final String readToNon(char delimiter)
  {
    int i = indexOfNon(delimiter, 0);
    String s = new String(buffer, ofsStartGet, i);
    ofsStartGet += i;
    return s;
  }

  /**
   * Read up to the first occurrence of one of the delimiters.
   *
   * @param delimiters Delimiting chars
   * @return      Part of the stream up to the delimiting occurence.
   */
  public final String readToOneOf(char[] delimiters)
  {
    int i = indexOfOneOf(delimiters, 0);
    String s = new String(buffer, ofsStartGet, i);
    ofsStartGet += i;
    return s;
  }


  /**
   * Read up to the first char that is none of the delimiters.
   * @param delimiters
   * @return Part of the stream made of delimiter chars.
   */
  public final String readToNoneOf(char[] delimiters)
  {
    int i = indexOfNoneOf(delimiters, 0);
    String s = new String(buffer, ofsStartGet, i);
    ofsStartGet += i;
    return s;
  }

    /**
     * Push back a single char before the current position.
     *
     * @return false if there is no room before the current position.
     */
    public final boolean unread(char backChar)
    { if (ofsStartGet > 0)
      { buffer[--ofsStartGet] = backChar;
        return true;
      }
      return false;
    }


// *** OFFICIAL READER INTERFACE DEFINITION : ********

    /**
     * @see java.io.Reader#close
     */
    public final void close() throws IOException {
	synchronized (lock)
        { if (rdr != null)
	  { rdr.close();
	    rdr = null;
          }
          buffer = null;
          bEof = true;
        }
    }

    /**
    * Returns number of chars in buffer staying ahead of the current position.
    **/
    public final int avail()
    { return ofsEndGet - ofsStartGet;
    }

    public final int backAvail()
    { return ofsStartGet;
    }


    /**
     * Shift buffer down, or enlarge it.
     * returns space available.
     */
    private final int tidy()
    { int bufferSize = buffer.length;
      // shift buffer down
      int discardSize;

      // Keeps at least ungetMin chars behind the position for backward skips and peeks. It never
      // discards past the mark.
      discardSize = ofsStartGet - ungetMin;
      if (discardSize < 0)
      { discardSize = 0;
      }
      else if (ofsMarked >= 0 && discardSize > ofsMarked)
      { discardSize = ofsMarked;
      }

      if (discardSize > 0)
      { informDiscard(buffer, discardSize);
        System.arraycopy(buffer, discardSize, buffer, 0, ofsEndGet - discardSize);
        ofsEndGet -= discardSize;
        ofsStartGet -= discardSize;
        if (ofsMarked > 0)
        { ofsMarked -= discardSize;
        }
      }
      else if (bufferSizeMax >= 0 && bufferSize >= bufferSizeMax)
      { if (ofsMarked >= 0)
        { ofsMarked = -1; // stop marking
          bufferSizeMax = -1;
          return tidy();
        }
      }
      else
      { discardSize = bufferSize / 2;
        if (discardSize < incrementMin)
        { discardSize = incrementMin;
        }
        char[] cbuf = new char[bufferSize + discardSize];
        System.arraycopy(buffer, 0, cbuf, 0, ofsEndGet);
        buffer = cbuf;
      }
      return discardSize;
    }

    /**
     * fill in buffer if possible
     * returns 0, or -1 at end of stream.
     */
    private final int fill()
    { if (bEof)
      { return -1;
      }
      int size = buffer.length - ofsEndGet;
      if (size == 0)
      { size = tidy();
        if (size == 0)
        { throw new InternalError("Too much look-ahead: buffer size limit reached");
        }
      }
      try
      { int count = rdr.read(buffer, ofsEndGet, size);
        // Reader.read returns -1 at the end. A count of 0 is also taken as the end so the loop
        // stops.
        if (count <= 0)
	{ bEof = true;
          return -1;
        }
        ofsEndGet += count;
        return 0;
      }
      catch (IOException ex)
      { ex.printStackTrace();
        throw new InternalError("I/O error while reading");
      }
    }


    protected void informDiscard(char buffer[], int iSize)
    {
      // Informed during real discarding only.
    }

  /**
   * Update the counts of lines and columns with the chars before the current position.
   */
  protected final void updateLineCounter(LineCounter counter)
  { counter.process(buffer, 0, ofsStartGet);
  }


    /**
     * Set a mark at the current position. The buffer may grow up to
     * <code>readlimit</code> to keep the marked chars.
     *
     * @param readlimit maximum buffer size while the mark is kept
     * @see             java.io.Reader#mark
     */
    public synchronized final void mark(int readlimit)
    { bufferSizeMax = readlimit;
      // The mark keeps tidy from discarding the marked chars until the buffer reaches readlimit.
      ofsMarked = ofsStartGet;
    }

    /**
     * Go back to the marked position.
     *
     * @exception  java.io.IOException
     * @see        Reader#reset
     */
    public synchronized final void reset() throws IOException
    { if (ofsMarked < 0)
      { throw new IOException("Unmarked stream or invalidated mark");
      }
      ofsStartGet = ofsMarked;
    }

    /**
     * Makes the reader end iOffset chars ahead of the position. Calling it again first restores
     * the chars it hid before.
     */
    void markEofAt(int iOffset)
    { if (moreAvail > 0)
      { ofsEndGet += moreAvail;
      }
      moreAvail = ofsEndGet - ofsStartGet - iOffset; // can be negative=invalid
      if (moreAvail < 0)
      { throw new InternalError();
      }
      ofsEndGet = ofsStartGet + iOffset;
      bEof = true;
    }

    void resetEof()
    { ofsEndGet += moreAvail;
      moreAvail = 0;
      bEof = ( rdr == null );
    }

    /**
     * @see        Reader#markSupported
     */
    public final boolean markSupported()
    { return true;
    }

    /**
     * Create a buffered stream reading reader.
     *
     * @exception  IllegalArgumentException
     * @see        Reader#Reader
     */

  public PeekAndSkipReader(Reader rdr)
  { this(rdr, rdr, defaultBufferSize, defaultUngetMin);
  }

    public PeekAndSkipReader(Reader rdr, int bufferSize, int ungetMin)
    {
      this(rdr, rdr, bufferSize, ungetMin);
    }

    /**
     * Create a buffered string reader.
     */
    public PeekAndSkipReader(String s)
    { this(null, null, s.length(), 0);
      // For a string source, the whole text is preloaded and bEof is set, so fill never reads.
      s.getChars(0, ofsEndGet = buffer.length, buffer, 0);
    }

    /**
     * Create a buffered character array reader.
     */

    public PeekAndSkipReader(char[] buffer, int offset, int length)
    { this(null, null, length, 0);
      ofsEndGet = length;
      System.arraycopy(buffer, offset, this.buffer, 0, length);
    }

  /**
  * Base constructor.
  **/
    private PeekAndSkipReader(Object lock, Reader rdr, int bufferSize, int ungetMin)
    {
        if (bufferSize < 0)
        { throw new IllegalArgumentException("Buffer size < 0");
        }
        if (lock != null)
        { this.lock = lock;
        }
        this.rdr = rdr;

        this.buffer = new char[bufferSize];
        // Readers without an underlying source are at end of stream from the start.
        bEof = ( rdr == null );

        this.ungetMin = ungetMin;
        this.incrementMin = 256;
        this.bufferSizeMax = -1;
        ofsMarked = -1;
    }

}
