import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import org.junit.jupiter.api.Test;

class TestBtcTest
  {
  @Test
  void decodesTheSampleWithEachConverter() throws Exception
    {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream oldErr = System.err;
    System.setErr(new PrintStream(err, true, "UTF-8"));
    try
      {
      TestBtc.main(new String[0]);
      }
    finally
      {
      System.setErr(oldErr);
      }
    String printed = err.toString("UTF-8");
    assertTrue(printed.contains("ISO8859_1 \u00e0: LOWERCASE_LETTER 0 224"), printed);
    assertTrue(printed.contains("UTF8 \u00e0: LOWERCASE_LETTER 0 224"), printed);
    if (Charset.defaultCharset().name().equals("UTF-8"))
      assertTrue(printed.startsWith("UTF-8 MalformedInputException: "), printed);
    }
  }
