// Stand-in for the JDK's long-removed sun.io converter, written over java.nio.charset.
package sun.io;

import java.nio.charset.StandardCharsets;

public class ByteToCharUTF8 extends ByteToCharConverter
{
  public ByteToCharUTF8()
  {
    super(StandardCharsets.UTF_8, "UTF8");
  }
}
