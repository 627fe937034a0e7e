/*
 * Checks that ScriptReader's main echoes each line of a script file, leaving out lines that start
 * with '#' and keeping empty ones. It accepts CRLF, CR and LF line ends and a last line with none,
 * and stops at a line holding only a dot. It also checks reading typed input as a number and as a
 * character.
 */
package com.rentalix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.rentalix.Printed;
import java.io.EOFException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptReaderTest {

  static String run(Path script) throws Exception {
    return Printed.of(false, () -> ScriptReader.main(new String[] { script.toString() }));
  }

  @Test
  void mainEchoesLinesSkippingCommentsUpToTheLastLineWithoutLineEnd(@TempDir Path dir) throws Exception {
    Path f = dir.resolve("s.txt");
    Files.writeString(f, "one\r\n# note\n\nthree\rfour");
    assertEquals("one\n\nthree\nfour\n", run(f));
    Files.writeString(f, "a\n.\nb\n");
    // Lines after the lone dot, here "b", are not echoed.
    assertEquals("a\n", run(f));
  }

  @Test
  void readsNumbersAndCharsAndEndsAfterAFinalCommentWithoutLineEnd() throws Exception {
    ScriptReader r = new ScriptReader(new StringReader("42\nyes\n#c"));
    r.prompter(false);
    assertEquals(42, r.getInputAsInteger());
    // The answer "yes" comes back as its first letter in upper case.
    assertEquals('Y', r.getInputAsCharacter());
    // The comment with no line end after it ends the input, so readInput throws EOFException, and
    // the timeout fails the test if the read blocks instead.
    assertTimeoutPreemptively(Duration.ofSeconds(5),
        () -> assertThrows(EOFException.class, r::readInput));
  }
}
