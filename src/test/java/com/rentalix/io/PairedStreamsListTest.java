/*
 * Checks that PairedStreamsList enumerates each input file matched by a path or wildcard as an
 * Item holding open input and output streams and their paths. An output wildcard gives each input
 * its own output with the same stem, an empty output means System.out, and a single output file
 * receives every input in turn. drain copies and closes each pair, then maps the input file name
 * to the output name.
 */
package com.rentalix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PairedStreamsListTest {

  /** Copies each item's input to its output, closing it as XFormIt does; gives input name to output name. */
  static TreeMap<String, String> drain(PairedStreamsList l) throws Exception {
    TreeMap<String, String> pairs = new TreeMap<>();
    while (l.hasMoreElements()) {
      PairedStreamsList.Item it = (PairedStreamsList.Item) l.nextElement();
      it.in.transferTo(it.out);
      it.in.close();
      // System.out is left open so that later output still works.
      if (it.out != System.out)
        it.out.close();
      // A path in parentheses, such as "(System.out)", is kept whole, while file paths are cut to
      // their file name so the map does not depend on the temporary directory.
      pairs.put(Path.of(it.inPath).getFileName().toString(), it.outPath.startsWith("(") ? it.outPath
          : Path.of(it.outPath).getFileName().toString());
    }
    // Once the items are used up, nextElement throws NoSuchElementException rather than returning
    // null.
    assertThrows(NoSuchElementException.class, l::nextElement);
    return pairs;
  }

  @Test
  void pairsWildcardInputsWithOutputsOrStandardOutput(@TempDir Path dir) throws Exception {
    Files.writeString(dir.resolve("a.xml"), "A");
    Files.writeString(dir.resolve("b.xml"), "B");
    Files.writeString(dir.resolve("c.txt"), "C");
    // The *.xml pattern leaves c.txt out, a.xml pairs with a.html and b.xml with b.html, and the
    // TreeMap fixes the order of the printed text.
    assertEquals("{a.xml=a.html, b.xml=b.html}",
        drain(new PairedStreamsList(dir + "/*.xml", dir + "/*.html")).toString());
    assertEquals("B", Files.readString(dir.resolve("b.html")));

    // An empty output argument sends the result to System.out, named "(System.out)".
    PairedStreamsList.Item it = (PairedStreamsList.Item) new PairedStreamsList(dir + "/c.txt", "").nextElement();
    assertSame(System.out, it.out);
    assertEquals("(System.out)", it.outPath);
    // The item is not drained, so its input is closed by hand.
    it.in.close();

    IllegalArgumentException x = assertThrows(IllegalArgumentException.class,
        () -> new PairedStreamsList(dir + "/none.xml", "").nextElement());
    assertTrue(x.getMessage().startsWith("Cannot read: "));
  }

  @Test
  void oneOutputFileForAWildcardKeepsEveryResultInOrder(@TempDir Path dir) throws Exception {
    Files.writeString(dir.resolve("a.xml"), "A");
    Files.writeString(dir.resolve("b.xml"), "B");
    Path all = dir.resolve("all.out");
    Files.writeString(all, "old");
    // The expected file holds each item's bytes after the previous item's and none of its old
    // content, even though each item's output is closed after its copy.
    PairedStreamsList l = new PairedStreamsList(dir + "/*.xml", all.toString());
    StringBuilder order = new StringBuilder();
    while (l.hasMoreElements()) {
      PairedStreamsList.Item it = (PairedStreamsList.Item) l.nextElement();
      // The order is taken from the items as they are handed out, so the test does not depend on
      // the order the files are listed in.
      order.append(Files.readString(Path.of(it.inPath)));
      it.in.transferTo(it.out);
      it.in.close();
      it.out.close();
    }
    assertEquals(order.toString(), Files.readString(all));
    assertFalse(Files.readString(all).contains("old"));
  }
}
