/*
 * Checks that TractionSample.parse turns an entry into printed notification lines, comparing a
 * full expected transcript. Another test checks that repeated parses leave the project list as it
 * was. Main runs in a child JVM whose default charset is ISO-8859-1, to check that characters
 * outside that charset come back unchanged.
 */
package com.rentalix.traction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import org.junit.jupiter.api.Test;

class TractionSampleTest
{
  /**
   * The path is relative to the working directory of the test run.
   */
  static final String ODT = "tests/data/html4_loose.odt";

  @Test
  void printsTheNotificationsOfAnEntry()
  {
    String nl = System.lineSeparator();
    // The generated html and body tags arrive as text inside items numbered [[-1]], placed before
    // and after the real item. The blank line after the entry is reported as spaces, with each
    // newline shown as \n.
    assertEquals(String.join(nl, "*** Start Entry", "*** StartItem: [[-1]]",
        "*** Text:      |<!--generated--><HTML>|", "*** Text:      |<!--generated--><BODY>|",
        "*** EndItem:   [[-1]]",
        "*** StartItem: [[012]]", "*** Text:      | see |", "*** EntryRef:  Acme12",
        "*** Text:      | at |", "*** URL:       www.b.org", "*** Text:      | |", "*** QuotedExp: \"Coyote2\"",
        "*** Spaces:    | |", "*** Rapid Sel: [[do it]]", "*** Spaces:    | |", "*** Category:  +#todo",
        "*** Text:      | @bob\u2019s|", "*** EndItem:   [[012]]", "*** Spaces:    |\\n\\n|",
        "*** StartItem: [[-1]]", "*** Text:      |<!--generated--></BODY>|", "*** Text:      |<!--generated--></HTML>|",
        "*** EndItem:   [[-1]]", "*** End Entry", ""),
        TractionSample.parse("[[012]] see Acme12 at www.b.org \"Coyote2\" [[do it]] +#todo @bob\u2019s\n\n", ODT));
  }

  @Test
  void repeatedParsesKeepTheProjectList()
  {
    TractionSample.parse("Acme1", ODT);
    TractionSample.parse("Acme1", ODT);
    // Index 2 holds Coyote and index 3 throws. So after two parses the list has exactly three
    // names and has not grown.
    assertEquals("Coyote", EntryReference.getListedProjectAt(2));
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> EntryReference.getListedProjectAt(3));
  }

  /** Run in a JVM whose platform charset is not UTF-8: exits 0 if the text round-trips. */
  public static void main(String[] args)
  {
    // The exit status is 0 only when the parsed output still contains the original characters.
    System.exit(TractionSample.parse("x\u2019\u00e9", null).contains("x\u2019\u00e9") ? 0 : 1);
  }

  @Test
  void parseOfAStringKeepsItsCharsWhateverThePlatformCharset() throws Exception
  {
    // The child JVM runs this class's main with ISO-8859-1 as its default charset, and inheritIO
    // sends its output to the test log.
    Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path"), TractionSampleTest.class.getName())
        .inheritIO().start();
    assertEquals(0, p.waitFor());
  }
}
