/*
 * Checks that PeekAndSkipReader can look ahead and back without consuming, skip to or over chars
 * and strings, read integers and text up to delimiters, keep or drop a mark within its buffer
 * limit, and end early at a position set with markEofAt. It also checks that a BufferedReader on
 * top of it stops at end of input instead of blocking.
 */
package com.rentalix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.time.Duration;
import org.junit.jupiter.api.Test;

class PeekAndSkipReaderTest {

  @Test
  void peeksSkipsMatchesAndParses() throws Exception {
    PeekAndSkipReader r = new PeekAndSkipReader(new StringReader("key = -42, rest;END"), 4, 2);
    assertEquals('k', r.peek());
    // Offsets count from the next char, so peek(4) over "key =" reads index 4, '=', and nothing is
    // consumed.
    assertEquals('=', r.peek(4));
    assertTrue(r.skipOverIgnoringCase("KEY"));
    assertFalse(r.skipOver("=="));
    // The failed skipOver consumes nothing, and skipTo returns the 3 chars skipped (space, '=',
    // space) before '-', leaving '-' unread.
    assertEquals(3, r.skipTo('-'));
    assertEquals(-42, r.readInteger());
    // peek(-1) looks back at the last char read, the final digit of -42.
    assertEquals('2', r.peek(-1));
    // Reading stops before the first ';' or '.', which leaves ';' for skipOver.
    assertEquals(", rest", r.readToOneOf(new char[] { ';', '.' }));
    assertTrue(r.skipOver(';'));
    // An argument of -1 takes everything left, up to the end of input.
    assertEquals("END", r.makeStringFromSkipping(-1));
    assertEquals(-1, r.read());
    assertThrows(NumberFormatException.class, () -> new PeekAndSkipReader("+x").readInteger());
  }

  @Test
  void endsForABufferedReaderAndKeepsOrDropsTheMark() throws Exception {
    BufferedReader b = new BufferedReader(new PeekAndSkipReader(new StringReader("a\nb")));
    assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
      assertEquals("a", b.readLine());
      assertEquals("b", b.readLine());
      assertNull(b.readLine());
    });

    PeekAndSkipReader r = new PeekAndSkipReader(new StringReader("0123456789abcdefghij"), 10, 0);
    // After '0' is read, the mark is set at '1'. Peeking four ahead stays within the mark's limit
    // of 10, so reset goes back to '1'.
    r.read();
    r.mark(10);
    assertEquals('5', r.peek(4));
    r.read();
    r.reset();
    assertEquals('1', r.read());

    // a mark at the very start of the buffer is dropped too once the buffer is at its limit
    r = new PeekAndSkipReader(new StringReader("0123456789abcdefghij"), 10, 0);
    r.mark(10);
    // Peeking 15 ahead of a mark set at position 0 reaches past the 10 chars the mark asked to
    // keep, so reset throws.
    assertEquals('f', r.peek(15));
    assertThrows(IOException.class, r::reset);
  }

  @Test
  void aStringReaderStaysAtItsEndAfterResetEof() {
    PeekAndSkipReader r = new PeekAndSkipReader("abc");
    // The reader ends after one char until resetEof lifts that end, and the rest, "bc", can then
    // be read.
    r.markEofAt(1);
    assertEquals("a", r.makeStringFromSkipping(-1));
    r.resetEof();
    assertEquals("bc", r.makeStringFromSkipping(-1));
  }
}
