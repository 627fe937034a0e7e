// Stand-in for the JDK's long-removed sun.io converter, written over java.nio.charset.
package sun.io;

import java.nio.charset.StandardCharsets;

public class ByteToCharISO8859_1 extends ByteToCharConverter
{
  public ByteToCharISO8859_1()
  {
    super(StandardCharsets.ISO_8859_1, "ISO8859_1");
  }
}
