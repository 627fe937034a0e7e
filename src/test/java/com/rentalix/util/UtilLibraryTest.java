/*
 * Unit tests for the util library: CommandArgs and StringTokenizer parsing, byte copiers alone and
 * chained in an AssemblyLine, IntegerList, Chunk chains and StringCollector groups. Each test
 * drives one type through normal use and then its edge cases, such as empty arguments, a failing
 * stream, reads past the end and an empty stack.
 */
package com.rentalix.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.Printed;
import com.rentalix.io.LogWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class UtilLibraryTest {

  @Test
  void commandArgsTakeEmptyArgumentsAndReportLeftovers() {
    // An empty string follows -o and then stands alone after -ab, and -kv carries its value glued
    // to the option.
    CommandArgs a = new CommandArgs(new String[] { "-o", "", "-ab", "", "-kv", "x" });
    assertNull(a.valueOf("n"));
    assertEquals("", a.valueOfPossiblyLoose("o"));
    assertTrue(a.valueOfOption('b'));
    assertFalse(a.valueOfOption('z'));
    // The empty string counts as positional argument 0, so "x" is argument 1.
    assertEquals("", a.valueOf(0));
    assertEquals("x", a.valueOf(1));
    assertNull(a.valueOfStrictlyLoose("k"));
    // Each call to check throws for the next argument that was never queried, in order. Once none
    // is left, check returns true.
    assertEquals("-a", assertThrows(NoSuchElementException.class, a::check).getMessage());
    assertEquals("-kv", assertThrows(NoSuchElementException.class, a::check).getMessage());
    assertTrue(a.check());
  }

  @Test
  void stringTokenizerGivesQuotedAndEmptyValues() {
    // The separators are space and '=' and the quote is '\''. getValue keeps the quotes,
    // getUnquotedValue strips them, and "n=" with nothing after it gives an empty value.
    StringTokenizer t = new StringTokenizer(" k = 'v w' n=", " ", "=", "'");
    assertEquals("k", t.nextToken());
    assertEquals("'v w'", t.getValue());
    assertEquals("v w", t.getUnquotedValue());
    assertEquals("n=", t.getRemainingTokens());
    assertEquals("n", t.nextToken());
    assertEquals("", t.getValue());
    assertFalse(t.hasMoreTokens());
    assertThrows(NoSuchElementException.class, t::nextToken);
    t = new StringTokenizer("b c=2", " ", "=", "'");
    t.nextToken();
    // The raw token keeps the separator that follows it, so it is "b " here but just "b" at the
    // end of the string.
    assertEquals("b ", t.getRawToken());
    t.nextToken();
    assertEquals("c=2", t.getRawToken());
    t = new StringTokenizer("b", " ", "=", "'");
    t.nextToken();
    assertEquals("b", t.getRawToken());
  }

  @Test
  void copiersAndAnAssemblyLineOfCopiersPassTheBytes() throws Exception {
    byte[] data = new byte[5000];
    // The bytes cycle through all values, so any lost, repeated or reordered byte changes the
    // copied array.
    for (int i = 0; i < data.length; i++) data[i] = (byte) i;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Vector steps = new Vector(List.of(new CopierStep(), new CopierStep(), new CopierStep()));
    new AssemblyLine(new ByteArrayInputStream(data), out, steps.elements()).waitForCompletion();
    assertArrayEquals(data, out.toByteArray());

    out.reset();
    // The limit stops the copy after 700 of the 5000 bytes.
    new SizedStreamCopier(new ByteArrayInputStream(data), out, 700).copy();
    assertEquals(700, out.size());

    InputStream broken = new InputStream() {
      public int read() throws IOException {
        throw new IOException("gone");
      }
    };
    // With no log, the read failure leaves run wrapped in a RuntimeException. With a LogWriter,
    // run returns and the failure is written under the " [copy]" tag.
    assertThrows(RuntimeException.class, () -> new StreamCopier(broken, out).run());
    LogWriter log = new LogWriter();
    ByteArrayOutputStream transcript = new ByteArrayOutputStream();
    log.tee(new PrintStream(transcript, true));
    new StreamCopier(broken, out, log).run();
    assertTrue(transcript.toString().contains(" [copy]: java.lang.RuntimeException: java.io.IOException: gone"));
  }

  @Test
  void integerListInsertsRemovesAndShrinks() {
    IntegerList l = new IntegerList();
    for (int i = 0; i < 40; i++) l.add(i);
    l.add(0, -1);
    // Adding -1 at the front gives 41 values [-1,0,1,…]. The call then inserts two 99s at index 2,
    // so the size is 43, the 99s sit at 2 and 3, and index 4 holds 1.
    l.set(2, new int[] { 99, 99 }, 2);
    assertEquals(43, l.size());
    assertEquals(2, l.indexOf(99));
    assertEquals(3, l.lastIndexOf(99));
    assertEquals(1, l.get(4));
    while (l.size() > 5) l.remove(1);
    assertEquals("[-1, 36, 37, 38, 39]", l.toString());
    IntegerList c = (IntegerList) l.clone();
    assertTrue(c.equals(l));
    // pop takes the last value, 39, from the clone only. The original is unchanged, so the two
    // stop being equal.
    assertEquals(39, c.pop());
    assertFalse(c.equals(l));
    // tryGet past the end gives -1, while get throws.
    assertEquals(-1, l.tryGet(5));
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> l.get(5));
    l.clear();
    assertThrows(EmptyStackException.class, l::pop);
  }

  @Test
  void chunksAreListedFromTheBaseToTheEndMarker() throws Exception {
    char[] v = "ab<i>cd".toCharArray();
    Chunk base = new Chunk();
    // Each chunk is given the one before it and the offset where it ends: 2, 5 and 7 split
    // "ab<i>cd" into ab, <i> and cd. The flag marks text (true) or tag (false).
    new Chunk(new Chunk(new Chunk(base, 2, true), 5, false), 7, true);
    assertEquals("\tTXT: ab\n\tTAG: <i>\n\tTXT: cd\n", Printed.of(false, () -> base.listChunks(v)));
  }

  @Test
  void stringCollectorGroupsTruncatesAndEmptiesGroups() {
    // With a total of 10, "world!" is cut to "world" to fit beside "hello", "more" finds the group
    // full, and "a" is not kept.
    StringCollector s = new StringCollector(1, 10);
    s.add("a");
    s.add("hello");
    s.add("world!");
    s.add("more");
    assertTrue(s.isCurrentGroupFull());
    s.endGroup();
    s.add("again");
    Iterator groups = s.iterator();
    StringCollector.Iterator g = (StringCollector.Iterator) groups.next();
    StringBuffer b = new StringBuffer();
    g.toStringBuf(b, ':');
    assertEquals("hello:world", b.toString());
    assertEquals(10, g.getTotalLength());
    // remove before any next throws, as java.util.Iterator requires.
    assertThrows(IllegalStateException.class, g::remove);
    while (g.hasNext()) {
      g.next();
      g.remove();
    }
    assertEquals("", g.toString());
    // endGroup started a second group, which holds only "again".
    assertEquals("again", groups.next().toString());
    assertFalse(groups.hasNext());
  }
}
