/*
 * Prints every parser notification as one labelled line on a PrintStream, giving a readable trace
 * of how input is split into entries, items, text, white space and markups. The static parse
 * methods build a Parser with UTF-8, register the project names and the block-level element names,
 * then run it with a new TractionSample as the notifiee. The String overload captures that trace
 * in memory and returns it, while main feeds a file through the same path to standard output.
 */
package com.rentalix.traction;

import com.rentalix.jasp.element.Tag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class TractionSample implements Notifiable
{
  private PrintStream out;
  /**
   * Shared by the byte conversions in parse(String, String) and by the Parser, so input bytes,
   * output bytes and parsing all use one charset.
   */
  private static String encoding = "UTF-8";

  public TractionSample(PrintStream out) {
    this.out = out;
  }

  public final void notifyStartEntry () {
    out.println ("*** Start Entry");
  }

  public final void notifyEndEntry () {
    out.println ("*** End Entry");
  }

  public final void notifyStartItem (Item sitm) {
    out.println ("*** StartItem: " + sitm);
  }

  public final void notifyEndItem (Item eitm) {
    out.println ("*** EndItem:   " + eitm);
  }

  /**
   * Text and white space pass through printable, so a newline or tab inside them is shown escaped
   * and each notification stays on one line.
   */
  public final void notifyText (String text) {
    out.println ("*** Text:      |" + printable (text) + '|');
  }

  public final void notifyWhiteSpaces (String text) {
    out.println ("*** Spaces:    |" + printable (text) + '|');
  }

  public final void notifyEntryReference (EntryReference ref) {
    out.println ("*** EntryRef:  " + ref);
  }

  public final void notifyStartImage (Tag img) {
    out.println ("*** StartImage:  " + img);
  }

  public final void notifyQuotedExpression (QuotedExpression qexp) {
      out.println ("*** QuotedExp: " + qexp);
  }

  public final void notifyRsExpression (RapidSelector sel) {
    out.println ("*** Rapid Sel: " + sel);
  }

  public final void notifyURL (URL url) {
    out.println ("*** URL:       " + url);
  }

  public final void notifyCategory (CategoryTag tag) {
      out.println ("*** Category:  " + tag);
  }

  public final void notifyMention (Mention mention) {
      out.println ("*** Mention:  " + mention);
  }

  /**
   * Only newline and tab are escaped: "a\nb" becomes the four characters a, backslash, n, b;
   * carriage returns and every other character pass unchanged.
   */
  private final String printable(String text) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '\n':
        buffer.append("\\n");
        break;
      case '\t':
        buffer.append("\\t");
        break;
      default:
        buffer.append(c);
        break;
      }
    }
    return buffer.toString();
  }

  public static void main(String[] args) {
    try {
      // Without an argument the file name test.doc is used, relative to the working directory.
      FileInputStream in = new FileInputStream (args.length > 0 ? args[0] : "test.doc");
      PrintStream out = System.out;
      parse(in, out, "../tests/data/html4_loose.odt");
      in.close();
    } catch (FileNotFoundException e) {
      System.out.println("Input file wasn't found: " + e.getMessage());
    } catch (IOException e) {
      System.out.println(e);
    }
  }

  public static String parse(String input, String odt) {
    try {
      byte[] inputBytes = input.getBytes(encoding);
      ByteArrayInputStream in = new ByteArrayInputStream(inputBytes);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Auto-flush is off, so the explicit flush below has to run before the bytes are read back,
      // or buffered output could be missing from the result.
      PrintStream ps = new PrintStream (out, false, encoding);
      parse (in, ps, odt);
      ps.flush();
      return new String(out.toByteArray(), encoding);
    } catch (UnsupportedEncodingException e) {
      // On that failure the exception text is returned in place of the trace.
      return e.toString();
    }
  }

  public static void parse(InputStream in, PrintStream out, String odt) {
    Parser parser = new Parser (new PrintWriter(out, true), odt, encoding);
    // Sets the project names that EntryReference recognizes before parsing starts, replacing the
    // list so repeated parses do not grow it.
    EntryReference.initProjects (java.util.Arrays.asList ("Traction", "Acme", "Coyote"));
    // Each itemizeElement call has to come before parser.parse, the call that reads the stream.
    parser.itemizeElement ("P");
    parser.itemizeElement ("PRE");
    parser.itemizeElement ("OL");
    parser.itemizeElement ("UL");
    parser.itemizeElement ("SL");
    parser.itemizeElement ("DL");
    parser.itemizeElement ("LI");
    parser.itemizeElement ("TABLE");
    parser.itemizeElement ("ADDRESS");
    parser.itemizeElement ("BLOCKQUOTE");
    parser.itemizeElement ("CENTER");
    parser.itemizeElement ("FORM");
    parser.itemizeElement ("DIR");
    parser.itemizeElement ("MENU");
    parser.itemizeElement ("H1");
    parser.itemizeElement ("H2");
    parser.itemizeElement ("H3");
    parser.itemizeElement ("H4");
    parser.itemizeElement ("H5");
    parser.itemizeElement ("H6");
    parser.itemizeElement ("DIV");
    parser.parse(in, new TractionSample(out), encoding);
  }

  /**
   * Reports no match for every user name.
   */
  public int getUserId(java.lang.String userName) { return USER_ID_NO_MATCH; }
}
