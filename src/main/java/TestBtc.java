/*
 * Feeds short byte arrays through three sun.io byte-to-char converters and prints the first
 * decoded character for each. It also prints that character's Unicode general category name and
 * its high and low bytes. main builds the inputs and calls test once per converter. test returns
 * the first char, or '?' when the converter rejects the input. All output goes to standard error.
 */
import sun.io.ByteToCharConverter;
import sun.io.ByteToCharISO8859_1;
import sun.io.ByteToCharUTF8;
import sun.io.MalformedInputException;

class TestBtc
  {
   /**
    * Converters are created once, during static initialisation: the platform default, ISO-8859-1
    * and UTF-8. main passes each one to test.
    */
   static ByteToCharConverter
     dfl = ByteToCharConverter.getDefault()
   , iso = new ByteToCharISO8859_1()
   , utf = new ByteToCharUTF8()
   ;

  public static void main (String[] args)
    {
    // The same single byte 0xe0 goes to both the default and the ISO-8859-1 converter, so their
    // results can be compared side by side.
    byte bad = (byte)0xe0;

    byte[] ba = new byte[1]; ba[0]=bad;

    test(ba, dfl);
    // A fresh array is built so the second converter gets its own input, not the array the first
    // call used.
    ba = new byte[1]; ba[0]=bad;
    test(ba, iso);

    // UTF-8 gets a two-byte sequence instead; the signed literals -61 and -96 are the bytes 0xC3
    // and 0xA0.
    ba = new byte[2];
    ba[0]=-61;
    ba[1]=-96;
    test(ba, utf);
    }

  /**
   * Converts the whole array in one call. A MalformedInputException is printed together with the
   * converter's encoding name and makes the result '?', skipping the classification.
   */
  static char test(byte[] b, ByteToCharConverter btc)
    {
    char[] ca;
    try
      {
      ca = btc.convertAll(b);
      }
    catch (MalformedInputException e)
      { System.err.println(btc.getCharacterEncoding()+" MalformedInputException: "+e);
        return '?';
      }
    String type;
    // Only the first decoded char is classified, with each Character.getType constant mapped to
    // its own name.
    switch(Character.getType(ca[0]))
      {
      case Character.UNASSIGNED:              type="UNASSIGNED"; break;
      case Character.UPPERCASE_LETTER:        type="UPPERCASE_LETTER"; break;
      case Character.LOWERCASE_LETTER:        type="LOWERCASE_LETTER"; break;
      case Character.TITLECASE_LETTER:        type="TITLECASE_LETTER"; break;
      case Character.MODIFIER_LETTER:         type="MODIFIER_LETTER"; break;
      case Character.OTHER_LETTER:            type="OTHER_LETTER"; break;
      case Character.NON_SPACING_MARK:        type="NON_SPACING_MARK"; break;
      case Character.ENCLOSING_MARK:          type="ENCLOSING_MARK"; break;
      case Character.COMBINING_SPACING_MARK:  type="COMBINING_SPACING_MARK"; break;
      case Character.DECIMAL_DIGIT_NUMBER:    type="DECIMAL_DIGIT_NUMBER"; break;
      case Character.LETTER_NUMBER:           type="LETTER_NUMBER"; break;
      case Character.OTHER_NUMBER:            type="OTHER_NUMBER"; break;
      case Character.SPACE_SEPARATOR:         type="SPACE_SEPARATOR"; break;
      case Character.LINE_SEPARATOR:          type="LINE_SEPARATOR"; break;
      case Character.PARAGRAPH_SEPARATOR:     type="PARAGRAPH_SEPARATOR"; break;
      case Character.CONTROL:                 type="CONTROL"; break;
      case Character.FORMAT:                  type="FORMAT"; break;
      case Character.PRIVATE_USE:             type="PRIVATE_USE"; break;
      case Character.SURROGATE:               type="SURROGATE"; break;
      case Character.DASH_PUNCTUATION:        type="DASH_PUNCTUATION"; break;
      case Character.START_PUNCTUATION:       type="START_PUNCTUATION"; break;
      case Character.END_PUNCTUATION:         type="END_PUNCTUATION"; break;
      case Character.CONNECTOR_PUNCTUATION:   type="CONNECTOR_PUNCTUATION"; break;
      case Character.OTHER_PUNCTUATION:       type="OTHER_PUNCTUATION"; break;
      case Character.MATH_SYMBOL:             type="MATH_SYMBOL"; break;
      case Character.CURRENCY_SYMBOL:         type="CURRENCY_SYMBOL"; break;
      case Character.MODIFIER_SYMBOL:         type="MODIFIER_SYMBOL"; break;
      case Character.OTHER_SYMBOL:            type="OTHER_SYMBOL"; break;
      // A category with no case above prints this placeholder instead of a name.
      default:                                type="???????";
      }
    // x is the high byte and y the low byte of the char; for char value 0x1234, x is 0x12 = 18 and
    // y is 0x34 = 52.
    int y = ca[0]&255, x=ca[0]>>8;
    System.err.println(btc.getCharacterEncoding()+" "+ca[0]+": "+type+" "+x+" "+y);
    return ca[0];
    }
  }
