/*
 * Parses one file named on the command line and prints its notifications through a DumperVisitor.
 * Missing arguments fall back to test.doc, a sample ODT path and option value 3, which is
 * bTagNameUpperCased | bAttNameLowerCased.
 */
package com.rentalix.jasp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

/**
* XML parser test.
*/
class TryParser {
   /**
   * @param args - aFile anOdtPath anOptionsValue
   */
   public static void main(String[] args) {
      InputStream is;
      Parser prsr;
      try {
         prsr = new Parser(new PrintWriter(System.out, true),
            new ParserOptions(
               (args.length > 1 ? args[1] : "../tests/data/mozilla.odt"),
               (args.length > 2 ? Integer.parseInt(args[2]) : 3)));
         is = new FileInputStream((args.length > 0 ? args[0] : "test.doc"));
         DumperVisitor dumper = new DumperVisitor();
         prsr.addNotificationVisitor(dumper);
         // The input is always decoded as UTF-8, whatever the document declares.
         String encoding = "UTF-8";
         System.err.println("Using encoding " + encoding);
         prsr.parse(is, encoding);
         // parse has already sent all pending notifications, so the dumper can be removed.
         prsr.removeNotificationVisitor(dumper);
         is.close();
      }
      catch(IOException e) {
         e.printStackTrace();
      }
   }
}
