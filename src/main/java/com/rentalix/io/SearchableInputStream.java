package com.rentalix.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
* An input stream that can search and skip over specific
* text in the input.
*/

public class SearchableInputStream extends BufferedInputStream {

  public final boolean skipOver (byte[] toSkip) throws IOException {
    return skipOver (toSkip, true);
  }

  public final boolean skipOverIgnoringCase (byte[] toSkip) throws IOException {
    return skipOver (toSkip, false);
  }

  public final int skipTo (byte[] toFind) throws IOException {
    return skipTo (toFind, true);
  }

  public final int skipToIgnoringCase (byte[] toFind) throws IOException {
    return skipTo (toFind, false);
  }

  public final int skipTo (final byte theDelim) throws IOException {

    final class LocalMatchFinder
    implements MatchFinder {
      public final boolean matchFound (byte c) {
        return theDelim == c;
      }
    }

    return scan (new LocalMatchFinder ());
  }

  public final int skipToNon (final byte theDelim) throws IOException {

    final class LocalMatchFinder
    implements MatchFinder {
      public final boolean matchFound (byte c) {
        return theDelim != c;
      }
    }

    return scan (new LocalMatchFinder ());
  }

  public final int skipToOneOf (final byte[] theDelims) throws IOException {

    final class LocalMatchFinder
    implements MatchFinder {

      byte[] delimiters = theDelims;
      int delimSize = theDelims.length;

      public final boolean matchFound (byte c) {
        for (int ndelim = 0; ndelim < delimSize; ++ndelim)
          if (c == delimiters[ndelim])
            return true;
        return false;
      }
    }

    return scan (new LocalMatchFinder ());
  }

  public final int skipToNoneOf (final byte[] theDelims) throws IOException {

    final class LocalMatchFinder
    implements MatchFinder {

      byte[] delimiters = theDelims;
      int delimSize = theDelims.length;

      public final boolean matchFound (byte c) {
        // Assumes a non-empty delimiter array; an empty one throws ArrayIndexOutOfBoundsException.
        int ndelim = 0;
        do
          if (c == delimiters[ndelim])
            return false;
        while (++ndelim != delimSize);
        return true;
      }
    }

    return scan (new LocalMatchFinder ());
  }

  /**
  * Reads up to len bytes, stopping at EOF without exception
  * (and simply returns how many bytes did it read)
  */
  public int readFully (byte b[], int off, int len) throws IOException {
    int nReadBytes;

    for (int iMax = len; iMax > 0; iMax -= nReadBytes) {
      nReadBytes = read (b, off, iMax);
      if (nReadBytes == -1)
        return len - iMax;
      off += nReadBytes;
    }
    return len;
  }

  /**
  * Reads up to b.length bytes, stopping at EOF without exception
  * (and simply returns how many bytes did it read)
  */
  public int readFully (byte b[]) throws IOException {
    return this.readFully (b, 0, b.length);
  }

  //=======================================================================
  // scan
  //=======================================================================

  private final synchronized int scan (MatchFinder f) throws IOException {
    int pos0;
    int len = 0;

    do {
      // count can grow once read() refills the buffer, so the limit is taken again on each outer
      // pass.
      int buf_last = count;
      pos0 = pos;

      do
        if (pos >= buf_last) {
          // Bytes up to the buffer end are counted before the refill can move them.
          len += buf_last - pos0;
          if (-1 == read ())
            throw new EOFException ();
          // read() consumed the first new byte only to refill; stepping back lets the inner loop
          // test it.
          --pos;
          break;
        } else if (f.matchFound (buf[pos++])) {
          --pos; // leave the position on the matching byte
          // Returns the number of bytes skipped; the matching byte stays unread.
          return len + (pos - pos0);
        } while (true);
    } while (true);
  }

  private final synchronized boolean skipOver (byte[] toSkip, boolean isCaseSensitive) throws IOException {
    int len = toSkip.length;
    // skipOver consumes nothing on a mismatch or when fewer than len bytes remain.
    if (fullyFill (len) == len)
      if (isEqual (buf, pos, toSkip, 0, len, isCaseSensitive)) {
        pos += len;
        return true;
      }
    return false;
  }

  public final synchronized int skipTo (byte[] toFind, boolean isCaseSensitive) throws IOException {
    int skipped = 0,
    len = toFind.length;

    do {
      // Jumps to the next occurrence of the first byte, then checks the whole pattern from there.
      skipped += skipTo (toFind[0]);
      if (fullyFill (len) != len) {
        // With no full match possible, the rest of the buffer is dropped before end-of-file is
        // reported.
        pos = count;
        throw new EOFException ();
      }
      if (isEqual (buf, pos, toFind, 0, len, isCaseSensitive))
        break;
      // A failed match skips just one byte so overlapping occurrences are still found.
      skip (1);
      ++skipped;
    } while (true);

    return skipped;
  }

  private final int fullyFill (int len) throws IOException {

    // Makes len bytes readable from pos without consuming them, or as many as remain before
    // end-of-file.
    if (len > count - pos) {
      int marklimit_save = marklimit;
      int skipBackNumber = -1;

      if (markpos >= 0) {
        skipBackNumber = pos - markpos;
        // Keeps any caller's mark while widening marklimit so the buffer keeps the bytes from the
        // mark; len is counted from the mark until the position is restored.
        len += skipBackNumber;
        if (len > marklimit)
          marklimit = len;
      } else {
        marklimit = len;
        markpos = pos;
      }

      // at this point we always have a mark
      do {
        // Moving pos to count makes read() fetch more bytes rather than return buffered ones.
        pos = count;
        if (-1 == read ())
          len = count - markpos;
        else if (len > count - markpos)
          continue;
        break;
      } while (true);

      // Goes back to the mark; a caller's mark is then set again and pos moved back to where it
      // was, and a mark set only here is dropped.
      reset ();
      if (skipBackNumber > 0) {
        mark (marklimit_save);
        skip (skipBackNumber);
        len -= skipBackNumber;
      } else {
        marklimit = marklimit_save;
        if (skipBackNumber < 0)
          markpos = -1;
      }
    }

    return len;
  }

  private final boolean isEqual (byte[] b1, int pos1, byte[] b2, int pos2, int len, boolean isCaseSensitive) {
    byte ch1, ch2;

    try {
      if (isCaseSensitive)
        do {
          if (--len < 0)
            return true;
        } while (b1[pos1++] == b2[pos2++]);
      else {
        // Either byte may be uppercased to match, so "ab" matches "AB" in both directions.
        while (--len >= 0)
          if ((ch1 = b1[pos1++]) == (ch2 = b2[pos2++]) ||
          (ch1 = (byte) Character.toUpperCase ((char) ch1)) == ch2 ||
          (ch2 = (byte) Character.toUpperCase ((char) ch2)) == ch1) {
            continue;
          } else
            return false;
        return true;
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      return false;
    }
    return false;
  }

  public final String toString () {
    String bef = new String (buf, 0, pos);
    String aft = new String (buf, pos, count - pos);
    return bef + "\n|\nV\n" + aft;
  }

  private interface MatchFinder {
    boolean matchFound (byte b);
  }

  public SearchableInputStream (InputStream in) {
    super (in);
  }

  public SearchableInputStream (InputStream in, int size) {
    super (in, size);
  }
}
