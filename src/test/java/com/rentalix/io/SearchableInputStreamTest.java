/*
 * Checks that SearchableInputStream can search, skip and keep a mark over a source that hands out
 * at most three bytes per read, so matches fall across refills.
 */
package com.rentalix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.junit.jupiter.api.Test;

class SearchableInputStreamTest {

  /** Hands out at most 3 bytes per read, as a slow source does. */
  static SearchableInputStream in(String s) {
    InputStream src = new FilterInputStream(new ByteArrayInputStream(s.getBytes())) {
      public int read(byte[] b, int off, int len) throws IOException {
        return super.read(b, off, Math.min(len, 3));
      }
    };
    return new SearchableInputStream(src);
  }

  @Test
  void searchesAndSkipsAcrossRefills() throws Exception {
    SearchableInputStream s = in("<a href=x>text</A> tail");
    // skipTo returns the number of bytes skipped before the match and leaves the match unread: "<a
    // " is 3 bytes.
    assertEquals(3, s.skipTo("href".getBytes()));
    assertTrue(s.skipOver("href=".getBytes()));
    // After "href=", only "x" comes before '>'; then ">text" is the 5 bytes before "</A".
    assertEquals(1, s.skipTo((byte) '>'));
    assertEquals(5, s.skipToIgnoringCase("</a".getBytes()));
    // skipOver compares case exactly, so "</A>" does not match, and the next call can still match
    // it ignoring case, so nothing was consumed.
    assertFalse(s.skipOver("</a>".getBytes()));
    assertTrue(s.skipOverIgnoringCase("</a>".getBytes()));
    assertEquals(1, s.skipToNon((byte) ' '));
    byte[] b = new byte[10];
    // readFully returns 4 because the input ends before the 10-byte buffer is full.
    assertEquals(4, s.readFully(b));
    assertEquals("tail", new String(b, 0, 4));
    // Reaching the end during a search raises EOFException rather than returning a count.
    assertThrows(EOFException.class, () -> in("abc").skipTo("bd".getBytes()));
  }

  @Test
  void skipOverBehindAMarkSeesAllTheData() throws Exception {
    SearchableInputStream s = in("0123456789");
    s.read();
    s.read();
    s.mark(100);
    assertEquals('2', s.read());
    // The search reads on to the end, yet reset still returns to '2', so the caller's mark
    // survives the search.
    assertTrue(s.skipOver("3456789".getBytes()));
    assertEquals(-1, s.read());
    s.reset();
    assertEquals('2', s.read());
  }

  @Test
  void searchLeavesNoMarkOfItsOwn() throws Exception {
    SearchableInputStream s = in("abc");
    assertTrue(s.skipOver("ab".getBytes()));
    // A successful search leaves no mark of its own to reset to.
    assertThrows(IOException.class, s::reset);
    assertEquals('c', s.read());
  }
}
