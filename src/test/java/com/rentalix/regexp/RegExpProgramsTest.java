/*
 * Each test writes a few lines to a script file, runs one program's main on it through Printed.of
 * and checks pieces of the captured text. The scripts mix valid and invalid inputs, so a single
 * run checks both the normal output and the error messages, including how a program goes on after
 * an error.
 */
package com.rentalix.regexp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.Printed;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs each script driver of the package on a script file, as its README command does. */
class RegExpProgramsTest {
  /**
   * JUnit gives each test a fresh directory, so the shared name script.txt never clashes between
   * tests.
   */
  @TempDir
  Path dir;

  /** Standard output and standard error of the program, in one string. */
  private String run(Consumer<String[]> main, String... lines) throws Exception {
    Path script = dir.resolve("script.txt");
    Files.writeString(script, String.join("\n", lines) + "\n");
    return Printed.of(true, () -> main.accept(new String[] {script.toString()}));
  }

  @Test
  void regExpTestMatchesLinesAndPrintsGroups() throws Exception {
    String out = run(RegExpTest::main, "(a|b)*c", "ababc", "xyz", "-", "a(b", "abc");
    assertTrue(out.contains("Token  ==>    \"(a|b)*c\""), out);
    // The group line shows the group's last iteration: in "ababc" that is the 'b' at index 3, so
    // its range is [3,4].
    assertTrue(out.contains("\"ababc\" matches \"ababc\"\nsubMatchVar [3,4] = \"b\""), out);
    assertTrue(out.contains("\"xyz\": no match"), out);
    assertTrue(out.contains("Bad REGEXP: unmatched '('"), out);
    // after a bad pattern the lines are matched against "."
    assertTrue(out.contains("\"abc\" matches \"a\""), out);
  }

  @Test
  void rangeExpTestChartsEachSetAndReportsBadOnes() throws Exception {
    // The script has one good set, one line that is not a set, an unterminated set and a set with
    // an escaped caret.
    String out = run(RangeExpTest::main, "[a-c]", "not a range", "[a-", "[\\^x]");
    // the chart starts at char 44; 'a' is char 97
    assertTrue(out.contains("[a-c]\n" + "-".repeat(53) + "111" + "-".repeat(24)), out);
    assertTrue(out.contains("unmatched '['"), out);
    // The caret is char 94, so it falls in column 50 (94 − 44), and 'x' (120) falls in column 76;
    // the chart is 80 columns wide.
    assertTrue(out.contains("-".repeat(50) + "1" + "-".repeat(25) + "2---"), out);
    assertTrue(out.endsWith("Bye!\n"), out);
  }

  @Test
  void repetitionTestPrintsQuantifiersOrErrors() throws Exception {
    // A line that starts with no quantifier, such as "x", is echoed with an empty result rather
    // than an error.
    String out = run(RepetitionTest::main, "{2,5}", "{,3}?", "{3,}", "+", "x", "{,0}", "{2,,3}", "{}", "{2");
    assertTrue(out.contains("{2,5}\n==> \"{2,5}\"\n{,3}?\n==> \"{,3}?\"\n{3,}\n==> \"{3,}\"\n+\n==> \"+\"\nx\n==> \"\""), out);
    assertTrue(out.contains("** error: max value in {} cannot be 0"), out);
    assertTrue(out.contains("** error: duplicate ',' in {}"), out);
    assertTrue(out.contains("** error: neither min nor max values in {}"), out);
    assertTrue(out.contains("** error: unmatched '}'"), out);
  }

  @Test
  void testUtilSplitsAndReplaces() throws Exception {
    // The script runs a split, then a replace, then a bad pattern.
    String out = run(TestUtil::main,
        "[,:]", "S", "a,b:c,d", "2",
        "o+", "R", "foo boo", "0", "N",
        "b(a");
    // A limit of 2 splits only at the first two separators, so "c,d" stays whole and the result
    // has three pieces.
    assertTrue(out.contains("Result:\n\t\"a\"\n\t\"b\"\n\t\"c,d\"\n"), out);
    assertTrue(out.contains("Result: \"f0 b0\""), out);
    assertTrue(out.contains("Bad REGEXP: unmatched '('"), out);
  }
}
