package com.rentalix.xform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XFormItTest
{
  @TempDir
  Path dir;

  private String path(String name, String text) throws Exception
  {
    return Files.writeString(dir.resolve(name), text).toString();
  }

  @Test
  void transformsADocument() throws Exception
  {
    String in = path("in.xml", "<doc><item>a-b</item><note>x</note></doc>\n");
    String xf = path("t.xf", "<xf:doc>\n<xf:scripts>\nfunction tag(n) { return '<' + n.getNodeName() + '>'; }\n</xf:scripts>\n"
        + "<xf:template match=\"DOC\">\nXF.result().write(tag(this));\nXF.applyTemplates('origin().child(all,ITEM)', '!');\n</xf:template>\n"
        + "<xf:template match=\"ITEM\">\nXF.result().write(this.getFirstChild().getNodeValue().split(new RegExp('-')).join(arg0));\n</xf:template>\n"
        + "</xf:doc>\n");
    new XFormIt(new String[] {"-i", in, "-x", xf, "-o", dir.resolve("out.txt").toString(), "-e", dir.resolve("log").toString()});
    assertEquals("<DOC>a!b", Files.readString(dir.resolve("out.txt")));
  }
}
