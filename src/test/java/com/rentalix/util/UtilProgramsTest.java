package com.rentalix.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.Printed;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The programs of the util package, each started on a script of its own. */
class UtilProgramsTest {

  @TempDir
  Path dir;

  /** Runs a main on a script file, giving what it printed with LF line ends. */
  String run(Consumer<String[]> main, String script) throws Exception {
    Path f = Files.writeString(dir.resolve("script.txt"), script);
    return Printed.of(false, () -> main.accept(new String[] { f.toString() }));
  }

  /** Starts a program in its own JVM from folder cwd, for those that use relative paths. */
  static String fork(Path cwd, String main, String arg) throws Exception {
    // A separate JVM is needed since a running JVM cannot change its working folder; stderr is
    // merged into the output.
    Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), main, arg)
        .directory(cwd.toFile()).redirectErrorStream(true).start();
    // The output is read before waitFor so a full pipe cannot stall the child.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    // Line ends are made LF so the same strings match on every platform.
    return out.replace(System.lineSeparator(), "\n");
  }

  @Test
  void d2uRewritesCrLfAndLoneCrAsLf() throws Exception {
    // CRLF, a lone CR, LF and CRLF again, with no line end after "d"; the result gains one.
    Path f = Files.writeString(dir.resolve("f.txt"), "a\r\nb\rc\n\r\nd");
    assertEquals("", fork(dir, "com.rentalix.util.D2U", "f.txt"));
    assertEquals("a\nb\nc\n\nd\n", Files.readString(f));
    assertArrayEquals(new String[] { "f.txt" }, dir.toFile().list()); // no temporary copy left here
  }

  @Test
  void streamCopierTestCopiesTheFirstBytesOfAlice() throws Exception {
    long size = Files.size(Path.of("tests/data/alice.xml"));
    // Only one byte more than the file holds is reported as a size error, and the non-number "ten"
    // prints "error: null".
    Files.writeString(dir.resolve("s.txt"), "10\n" + size + "\n0\n" + (size + 1) + "\nten");
    assertEquals("Error! " + size + " <> " + (size + 1) + "\nerror: null\n",
        fork(Path.of("src").toAbsolutePath(), "com.rentalix.util.StreamCopierTest", dir.resolve("s.txt").toString()));
  }

  @Test
  void commandArgsTestAnswersEachKindOfQuery() throws Exception {
    // The first line holds the 10 arguments; the second names the queries.
    String out = run(CommandArgsTest::main, "-ofile -v -x pos1 -q val -s next -e extra\n0 o v z q s e 1");
    assertTrue(out.endsWith("---- 10 args: \"-ofile -v -x pos1 -q val -s next -e extra\"\n"
        + "0 = \tpos1\t(positional)\n"
        + "o = \tfile\t(possibly loose)\n"
        + "v = \ttrue\t(option)\n"
        + "z = \tfalse\t(option)\n"
        + "q = \tval\t(possibly loose)\n"
        + "s = \tnext\t(strictly loose)\n"
        + "e = \t\t(not loose)\n"
        + "1 = \textra\t(positional)\n"
        + "Extraneaous argument: -x\n"), out);
  }

  @Test
  void stringTokenizerTestSplitsNamesValuesAndQuotes() throws Exception {
    assertEquals("<a=1 b=\"two words\" c>\n<error: unbalanced quote\n<x=y='q' z>\nBye!\n",
        run(StringTokenizerTest::main, "a=1 b = \"two words\" c\nname='unbalanced\n  x= y='q' z"));
  }

  @Test
  void lineCountersTestCountsAndNormalizesAcrossLines() throws Exception {
    // '$' stands for CR and '^' for LF; a CR ending one line and an LF starting the next are one line end
    assertEquals("(2,3)\n(4,2)\n(5,1)\n(5,2)\n|ab^cd|\n|^^x|\n|^|\n|e|\n",
        run(LineCountersTest::main, "ab$^cd\n^^x\n$\n^e"));
  }
}
