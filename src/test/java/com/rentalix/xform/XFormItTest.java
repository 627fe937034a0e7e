/*
 * Tests the XFormIt command line. It covers a single transform written to a file and a wildcard
 * run over a folder, where one input's script error is logged and the other inputs still produce
 * output. It also covers argument errors printed to standard error before an
 * IllegalArgumentException, and the rebuilding of a wrapped JSException.
 */
package com.rentalix.xform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import FESI.jslib.JSException;

import com.rentalix.Printed;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XFormItTest
{
  @TempDir
  Path dir;

  /**
   * Writes the text into the temp folder and returns its path as a string for the command line.
   */
  private String path(String name, String text) throws Exception
  {
    return Files.writeString(dir.resolve(name), text).toString();
  }

  @Test
  void transformsADocument() throws Exception
  {
    String in = path("in.xml", "<doc><item>a-b</item><note>x</note></doc>\n");
    // The DOC template writes <DOC> through tag, then applies templates to the ITEM children with
    // '!' as an extra argument. The ITEM template reads that argument as arg0 and joins the split
    // text with it, so a-b becomes a!b.
    String xf = path("t.xf", "<xf:doc>\n<xf:scripts>\nfunction tag(n) { return '<' + n.getNodeName() + '>'; }\n</xf:scripts>\n"
        + "<xf:template match=\"DOC\">\nXF.result().write(tag(this));\nXF.applyTemplates('origin().child(all,ITEM)', '!');\n</xf:template>\n"
        + "<xf:template match=\"ITEM\">\nXF.result().write(this.getFirstChild().getNodeValue().split(new RegExp('-')).join(arg0));\n</xf:template>\n"
        + "</xf:doc>\n");
    new XFormIt(new String[] {"-i", in, "-x", xf, "-o", dir.resolve("out.txt").toString(), "-e", dir.resolve("log").toString()});
    // NOTE has no template and writes nothing, so the file holds only the two writes.
    assertEquals("<DOC>a!b", Files.readString(dir.resolve("out.txt")));
  }

  /** Runs a program's main in a thread of its own, whose per-thread properties start unset. */
  private static void runMain(Runnable main) throws Exception
  {
    Thread t = new Thread(null, main, "main", 0, false);
    t.start();
    t.join();
  }

  @Test
  void runsEveryInputAndLogsScriptErrors() throws Exception
  {
    Files.createDirectory(dir.resolve("d"));
    path("d/a.xml", "<doc><p x='1'>a</p><note>ab12</note></doc>\n");
    path("d/b.xml", "<doc><boom/></doc>\n");
    // id('x') matches the p that carries an x attribute, as in PatternTest. BOOM throws, and NOTE
    // writes the length of exec's result.
    String xf = path("t.xf", "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n<xf:doc>\n"
        + "<xf:template match=\"id('x')\">\nXF.result().write(XF.getProp('xf.test') + ';');\n</xf:template>\n"
        + "<xf:template match=\"BOOM\">\nthrow new Error('boom');\n</xf:template>\n"
        + "<xf:template match=\"NOTE\">\nXF.result().write(String(new RegExp('([a-z]+)([0-9]+)').exec('ab12').length));\n</xf:template>\n"
        + "</xf:doc>\n");
    String log = dir.resolve("log").toString();
    // XF.getProp reads this system property. It is cleared afterwards so other tests don't see it.
    System.setProperty("xf.test", "hi");
    try
    {
      // Both wildcards expand over d, and each input gets the output with the same stem and .html.
      runMain(() -> XFormIt.main(new String[] {"-i", dir + "/d/*.xml", "-x", xf, "-o", dir + "/d/*.html", "-e", log}));
    }
    finally
    {
      System.clearProperty("xf.test");
    }
    // "hi;" comes from the p template, and 3 is exec's array length: the whole match plus two
    // groups.
    assertEquals("hi;3", Files.readString(dir.resolve("d/a.html")));
    assertTrue(Files.readString(Path.of(log)).contains("JSException: Error: boom"), log);
    // b.xml's template threw, yet its output file is still created.
    assertTrue(Files.exists(dir.resolve("d/b.html")));
  }

  @Test
  void badArgumentsAreLogged() throws Exception
  {
    // The log's folder does not exist, so opening the log fails and is reported on standard error.
    // The missing -x option is reported as well.
    String log = Printed.err(() -> assertThrows(IllegalArgumentException.class,
        () -> new XFormIt(new String[] {"-i", "in.xml", "-e", dir + "/no/log"})));
    assertTrue(log.contains("Cannot write: " + dir + "/no/log ("), log);
    assertTrue(log.contains("A transform file must be specified.\nAbandon.  Use \"-h\" option for help."), log);
  }

  @Test
  void scriptErrorIsRebuilt()
  {
    JSException e = assertThrows(JSException.class, () -> new XfScriptExitException(new JSException("bad")).reThrowOriginal());
    assertEquals("bad", e.getMessage());
  }
}
