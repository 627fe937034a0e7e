package com.rentalix.jasp;

/**
* Provides the option modes and ODT path to the parser constructor.
*/
public class ParserOptions {
   /**
   * Convert all tag names to upper case.
   */
   public final static int bTagNameUpperCased = 0x0001;

   /**
   * Attribute names are lower cased.
   */
   public final static int bAttNameLowerCased = 0x0002;

   /**
   * Don't allow Xml-style end tags.
   */
   public final static int bXmlEndTagForbidden = 0x0004;

   /**
   * Keep the superfluous record ends and starts (CR/LF) in the data.
   */
   public final static int bKeepReRs = 0x0008;

   /**
   * Report Text events via a reader.
   * When set, the Reader will be passed to the Visitor.
   */
   public final static int bTextReportedViaReader = 0x0010;

   /**
    * Test one flag or a mask of them; true when any bit of v is set in value.
    */
   public final boolean isOption(int v) {
      return (value & v) > 0;
   }

   // below are some constructors for the convenience of the
   // caller of the Parser constructor.

   public ParserOptions(int v) {
      odtPath = null;
      value = v;
   }

   public ParserOptions(String odtPath, int v) {
      this.odtPath = odtPath;
      value = v;
   }

   int value;
   String odtPath;
}
