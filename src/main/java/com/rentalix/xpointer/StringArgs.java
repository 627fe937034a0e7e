/*
 * Immutable holder for the arguments of a string term, built by Lexer.lexStringTerm and passed to
 * the catcher's acceptString. Package accessors expose the fields, and toString renders them for
 * display.
 */
package com.rentalix.xpointer;

public final class StringArgs {
private Instance instance;
private String str;
private int iPosition;
private int iLength;
private byte prl;

/**
 * NO_PRL means no position was given, leaving position and length at 0. NONE_PRL, PLUS_PRL and
 * MINUS_PRL mark an unsigned, '+' or '-' position. END_PRL marks "end", with the position left at
 * 0.
 */
public static final byte NO_PRL    = 0;
public static final byte NONE_PRL  = 1;
public static final byte PLUS_PRL  = 2;
public static final byte MINUS_PRL = 3;
public static final byte END_PRL   = 4;

final Instance inqInstance () { return instance; }
final String inqSkipLit () { return str; }
final byte inqRelativePosition () { return prl; }
final int inqPosition () { return iPosition; }
final int inqLength () { return iLength; }


/**
 * The output is the instance text, a newline, then the literal, the position and the length.
 * NO_PRL appends nothing in the switch, so string(1,"ab") prints as String: "ab",,0.
 */
public final String toString () {
   StringBuffer buf = new StringBuffer();

   inqInstance().toStringBuffer(buf);
   buf.append('\n');
   buf.append("String: \"");
   buf.append(inqSkipLit());
   buf.append("\",");
   switch (inqRelativePosition()) {
   case NONE_PRL:
      buf.append(inqPosition());
      break;
   case PLUS_PRL:
      buf.append('+');
      buf.append(inqPosition());
      break;
   case MINUS_PRL:
      buf.append('-');
      buf.append(inqPosition());
      break;
   case END_PRL:
      buf.append("end");
      break;
   }
   buf.append(',');
   buf.append(inqLength());

   return buf.toString();
}

StringArgs(Instance instance, String str, byte prl, int iPosition, int iLength) {
   this.instance = instance;
   this.str = str;
   this.prl = prl;
   this.iPosition = iPosition;
   this.iLength = iLength;
} // StringArgs ()
} // StringArgs
