/*
 * Runs TestXForm.main on an answers file and captures System.out. The check is that the
 * transform's output follows the odt prompt.
 */
package com.rentalix.xform;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestXFormTest
{
  @Test
  void runsXFormItWithTheAnswers(@TempDir Path dir) throws Exception
  {
    Path in = Files.writeString(dir.resolve("in.html"), "<p id=x>Hi</p>\n");
    Path xf = Files.writeString(dir.resolve("t.xf"), "<xf:doc>\n<xf:template match=\"P\">\n"
        + "XF.result().write(this.getNodeName() + XF.getProp('java.version').length);\n</xf:template>\n</xf:doc>\n");
    // One answer per line, in prompt order: the input path, the transform path, then the odt path.
    Path answers = Files.writeString(dir.resolve("answers"), in + "\n" + xf + "\ntests/data/html4_loose.odt\n");
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      // The thread is joined before System.out is restored, so all of its output lands in buf.
      Thread t = new Thread(null, () -> TestXForm.main(new String[] {answers.toString()}), "main", 0, false);
      t.start();
      t.join();
    }
    finally
    {
      System.setOut(out);
    }
    String s = buf.toString();
    // "P" comes from the upper-cased element name, and the number is the length of the
    // java.version system property read through XF.getProp.
    assertTrue(s.contains("Enter path to odt file: P" + System.getProperty("java.version").length()), s);
  }
}
