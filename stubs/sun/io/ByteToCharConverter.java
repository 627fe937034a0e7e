// Stand-in for the JDK's long-removed sun.io byte-to-char converters, written over java.nio.charset.
package sun.io;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes bytes into chars with one charset, reporting malformed input.
 */
public class ByteToCharConverter
{
  private final Charset charset;
  private final String name;

  protected ByteToCharConverter(Charset charset, String name)
  {
    this.charset = charset;
    this.name = name;
  }

  /** The converter of the platform's default charset. */
  public static ByteToCharConverter getDefault()
  {
    Charset cs = Charset.defaultCharset();
    return new ByteToCharConverter(cs, cs.name());
  }

  public String getCharacterEncoding()
  {
    return name;
  }

  /** Returns exactly the chars that the bytes decode to. */
  public char[] convertAll(byte[] input) throws MalformedInputException
  {
    try {
      CharBuffer cb = charset.newDecoder()
        .onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT)
        .decode(ByteBuffer.wrap(input));
      char[] result = new char[cb.remaining()];
      cb.get(result);
      return result;
    }
    catch (CharacterCodingException e) {
      throw new MalformedInputException(e.toString());
    }
  }
}
