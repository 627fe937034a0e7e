/*
 * Runs TestBtc's main with standard error caught, and expects both the ISO8859_1 and the UTF8
 * converter to print their line for the sample character à.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.Printed;
import java.nio.charset.Charset;
import org.junit.jupiter.api.Test;

class TestBtcTest
  {
  @Test
  void decodesTheSampleWithEachConverter() throws Exception
    {
    String printed = Printed.err(() -> TestBtc.main(new String[0]));
    assertTrue(printed.contains("ISO8859_1 \u00e0: LOWERCASE_LETTER 0 224"), printed);
    assertTrue(printed.contains("UTF8 \u00e0: LOWERCASE_LETTER 0 224"), printed);
    // Only when the platform default charset is UTF-8 does the output have to open with a
    // MalformedInputException report.
    if (Charset.defaultCharset().name().equals("UTF-8"))
      assertTrue(printed.startsWith("UTF-8 MalformedInputException: "), printed);
    }
  }
