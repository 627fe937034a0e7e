/*
 * Reads tags from the console in a loop and prints each parsed start tag. Read errors are printed
 * and the loop goes on; an EOFException ends it.
 */
package com.rentalix.jasp.reader;

import com.rentalix.io.ScriptReader;
import com.rentalix.jasp.ParserOptions;

import java.io.EOFException;

/**
 *  Manual testing class.
 */
public class ParseTagTest {

  public static void main(String [] arg) {
    ScriptReader rdr = new ScriptReader(arg);
    ParserOptions opts = new ParserOptions(3);
    rdr.echo(true);
    XmlReader xrdr;
    while (true) try {
      xrdr = new XmlReader(rdr.getInputAsString("Enter a tag, or a period to exit"));
      // Input without '<' is ignored; otherwise the '<' is skipped so readStartTag begins at the
      // tag name.
      if (-1 != xrdr.skipTo('<')) {
        xrdr.skip();
        System.out.println(xrdr.readStartTag(opts));
      }
    }catch(ReaderException e) {
      System.out.println("error: " + e.getMessage());
    }catch(EOFException e) {
      System.out.println("Bye!");
      break;
    }
  }
}
