package com.rentalix.io;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads line-oriented scripts: each readInput call exposes one line as the whole readable content,
 * ending with end-of-file at the line end.
 */
public class ScriptReader extends PeekAndSkipReader {

  private boolean isFirstTime = true;
  private boolean isInputEchoed, isPrompterEchoed = true;
  private static final char[] crlf = { '\r', '\n' };

  public void echo (boolean isToEnable) {
    isInputEchoed = isToEnable;
  }

  public void prompter (boolean isToEnable) {
    isPrompterEchoed = isToEnable;
  }

  //=======================================================================
  // readInput
  //=======================================================================
  /**
   * This routine reads input and ignores comment lines starting with '#'.
   * A '.' followed by end-of-file, CR or LF is recognized as end of input.
   *
   * It makes the next input line readable, with end-of-file set at
   * the line end; when called again, it continues from the following line.
   */

  public void readInput () throws EOFException {

    int len;

    // Later calls first drain what is left of the previous line, clear its end-of-file, and step
    // past its CR, LF or CRLF.
    if (isFirstTime)
      isFirstTime = false;
    else {
      while (read () != -1) ;
      resetEof ();
      skipLineEnd ();
      // The line end just skipped may have been the last char, so the end-of-file mark is cleared
      // again before peeking.
      resetEof ();
    }

    while (peek () != -1)
      if (peek () == '.' && (peek (1) == -1 || peek (1) == '\n' || peek (1) == '\r'))
        break;
      else {
        len = indexOfOneOf (crlf, 0);
        if (len < 0)
          len = avail ();
        if (peek () == '#') {
          // Comment lines are skipped whole, line end included, and the loop goes on with the next
          // line.
          skip (len);
          skipLineEnd ();
          resetEof ();
        } else {
          if (isInputEchoed)
            if (len > 0)
              System.out.println (stringize (0, len));
            else
              System.out.println ();
          // Limits reading to this line, so read() returns -1 at its end; len of 0 gives an empty
          // line. A last line without a line end runs to the end of input.
          markEofAt (len);
          return;
        }
      }

    // Reached on real end-of-file or the '.' terminator; callers stop on this exception.
    throw new EOFException ();
  }

  public String getInputAsString () throws EOFException {

    readInput ();
    return makeStringFromSkipping (-1);
  }

  public int getInputAsInteger () throws EOFException, NumberFormatException {

    readInput ();
    return readInteger ();
  }

  public char getInputAsCharacter () throws EOFException {

    readInput ();
    // Only the first char of the line counts; at an empty line read() gives -1, which the cast
    // does not reject.
    return Character.toUpperCase ((char) read ());

  }

  public String getInputAsString (String prompter) throws EOFException {
    prompt (prompter);
    return getInputAsString ();
  }

  public void readInput (String prompter) throws EOFException {
    prompt (prompter);
    readInput ();
  }

  public int getInputAsInteger (String prompter) throws EOFException, NumberFormatException {
    prompt (prompter);
    return getInputAsInteger ();
  }

  public char getInputAsCharacter (String prompter) throws EOFException {
    prompt (prompter);
    return getInputAsCharacter ();
  }

  private final void prompt (String prompter) {
    if (isPrompterEchoed)
      System.out.print (prompter + ": ");
  }

  private static final Reader makeReaderFromArgs (String[] arg) {
    if (arg.length > 0) {
      try {
        return new InputStreamReader (new FileInputStream (arg[0]));
      } catch (FileNotFoundException e) {
        // A missing script file is reported as an Error, not a checked exception.
        throw new Error (arg[0] + " not found!");
      }
    } else
      return new InputStreamReader (System.in);
  }

  private final void skipLineEnd () {

    // Accepts CR, LF or CRLF as one line end; a CR followed by LF falls through to skip the LF
    // too.
    switch (peek ()) {

      case '\r' :
      skip ();
      if (peek () != '\n')
        break;

      case '\n' :
      skip ();
      break;

      default :
      break;
    }
  }

  public static void main (String[] arg) {
    // Echoes every non-comment line until the '.' terminator or end of input.
    ScriptReader rdr = new ScriptReader (arg);
    try {
      while (true)
        System.out.println (rdr.getInputAsString ());
    } catch (EOFException e) {
    }
  }

  public ScriptReader (Reader rdr) {
    super (rdr, 10, 10);
  }

  public ScriptReader (String[] arg) {
    this (makeReaderFromArgs (arg));
  }
}
