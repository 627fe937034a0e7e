package com.rentalix.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Tokenizes a source string using user-supplied delimitation,
 * assignments and quotes while the java standard tokenizer is
 * simpler.
 * <p>The user-defined tokens are supplied to the constructor. There
 *    are three types of user-defined tokens:
 * </p>
 * <ul>
 *   <li>the delimitation tokens (e.g., white spaces)</li>
 *   <li>the sign(s) which separate a name from its value</li>
 *   <li>the quotations which may start or end the <i>value</i></li>
 * </ul>
 * <p>
 *   The <i>value</i> starts after an assignment sign is found
 *   in the input string. If any delimiters surround this sign,
 *   the <i>value</i> starts after these delimiters. An unquoted
 *   <i>value</i> ends at the next delimiter; a quoted <i>value</i>
 *   ends at the matching quotation character, and the quotes are
 *   kept in the value.
 * </p>
 * <pre>
 *    StringTokenizer tizer = new StringTokenizer(script, " \n\r\t\f", "=", "'\"");
 *    while (tizer.hasMoreElements()) {
 *       tizer.nextElement();
 *       System.out.println('\'' + tizer.getName() + '=' + tizer.getValue() + '\'');
 *    }
 * </pre>
 */
public class StringTokenizer implements Enumeration
{
  private int maxsrc; //! number of characters in source
  private int maxdlm; //! end of the delimitations in bPartitions
  private int maxquo; //! end of the quotations in bPartitions
  private int maxeql; //! end of the assignments in bPartitions
  private int curpos; //! start of next token

  private char[] bSource;
  /**
   * The layout is quotations in [0, maxquo), delimiters in [maxquo, maxdlm), and assignments in
   * [maxdlm, maxeql). For example, quotations "'\"", delimiters " " and assignments "=" give 2, 3
   * and 4.
   */
  private char[] bPartitions; //! quotations, then delimitations, then assignments
  private String source; //! source string
  private String name; //! name of last token
  private String value; //! value of last token
  private boolean isValueQuoted; //! did last value was quoted?
  private int lastpos; //! position of last token


  /**
   * Tests if there are more tokens available from this tokenizer's
   * string. If this method returns <tt>true</tt>, then a subsequent
   * call to <tt>nextToken</tt> with no argument will return a token
   * unless the quotation is unbalanced.
   *
   * @return <code>true</code> if and only if there is at least one token
   *   in the string after the current position; <code>false</code>
   *   otherwise.
   */
  final public boolean hasMoreTokens()
  {
    return curpos < maxsrc;
  }


  /**
   * Returns the next token of this string tokenizer. That is one of the
   * three possible types of tokens: <br>
   * - name-only <br>
   * - name-value without any quotation <br>
   * - name-value within a quotation
   * </p>
   * <p>
   *    This method retrieve the <i>token</i> one after each
   *    invocation. To retrieve the real name and value of the
   *    last token scanned, see {@link #getValue} or {@link #getName}.
   * </p>
   *
   * @return the name of the next token from this string tokenizer.
   * @exception  NoSuchElementException if there are no more tokens.
   * @exception  ArrayIndexOutOfBoundsException if the quotation is unbalanced.
   * @see #getName
   * @see #getValue
   */
  final public String nextToken()
  {
    { //scoping
      if (!(curpos < maxsrc)) throw new NoSuchElementException();
      value = null;
      isValueQuoted = false;
      lastpos = curpos;
      // Without an assignment the token is name-only and value stays null. With one, curpos is on
      // the assignment sign.
      if (!extractNameAndLookForEqual()) return name;
      // Steps past the sign and any following delimiters. A sign with nothing after it gives an
      // empty value, not null.
      if (!skipOverDelimiters()) { // no value
        value = "";
        return name;
      }
    }

    int valueStart = curpos;
    char ch = bSource[curpos];
    int dlmpos = -1;
    while (true) {
      // Checks the first value character against each quotation in turn. Reaching maxquo means
      // none matched, so the value is unquoted.
      if (++dlmpos == maxquo) { // unquoted value
        skipToNextDelimiter(maxdlm);
        value = source.substring(valueStart, curpos);
        break;
      }
      if (ch == bPartitions[dlmpos])
      {
        do { // quoted value
          if (++curpos >= maxsrc) {
            // Rewinds curpos to the token start before throwing, so the position points at the
            // token in error.
            curpos = lastpos; // move error to start
            throw new ArrayIndexOutOfBoundsException("unbalanced quote");
          }
          if (bSource[curpos] == ch) break;
        }
        while (true);
        // Includes both the opening and the closing quote in the value.
        value = source.substring(valueStart, curpos+1);
        isValueQuoted = true;
        break;
      }
    };
    // Moves curpos to the start of the next token, which is also what makes hasMoreTokens
    // accurate.
    skipOverDelimiters();
    return name;
  };


  /**
   * Returns the same value as the <code>hasMoreTokens</code>
   * method. It exists so that this class can implement the
   * <code>Enumeration</code> interface.
   *
   * @return  <code>true</code> if there are more tokens;
   *               <code>false</code> otherwise.
   * @see     java.util.Enumeration
   * @see     #hasMoreTokens
   */
  public boolean hasMoreElements()
  {
    return hasMoreTokens();
  };


  /**
   * Returns the same value as the <code>nextToken</code> method,
   * except that its declared return value is <code>Object</code> rather
   * than <code>String</code>. It exists so that this class can implement
   * the <code>Enumeration</code> interface.
   *
   * @see     java.util.Enumeration
   * @see     #nextToken
   */
  public Object nextElement()
  {
    return nextToken();
  };


  /**
   * Returns the name of the last token scanned by {@link #nextToken}.
   * The methods {@link #getValue} and {@link #getUnquotedValue} give
   * more details about the value of the same token.
   *
   */
  final public String getName()
  {
    return name;
  };


  /**
   * Returns the value of the last token scanned by {@link #nextToken},
   * or null if the token has no assignment.
   *
   * @see #getName
   * @see #getUnquotedValue
   */
  final public String getValue()
  {
    return value;
  };


  /**
   * Returns the value of the last token scanned by {@link #nextToken}.
   * If the value was quoted, the quotation is trimmed.
   *
   * @see #getName
   * @see #getValue
   */
  final public String getUnquotedValue()
  {
    if (isValueQuoted) {
      return value.substring(1, value.length()-1);
    }
    return value;
  }


  /**
   * Returns the whole text of the last token scanned by {@link #nextToken}.
   */
  final public String getRawToken()
  {
    return source.substring(lastpos, curpos);
  }


  /**
   * Returns the rest of the token string that is not yet scanned
   * by the tokenizer or null of no more token are available.
   */
  public String getRemainingTokens()
  {
    if (!(curpos < maxsrc)) return null; // no more tokens
    return source.substring(curpos, maxsrc);
  }


  //--- locals -----------------------------------------------

  private final
  int skipToNextDelimiter(int dlmEnd)
  {
    char ch;
    int dlmpos;
    while (++curpos < maxsrc)
    {
      ch = bSource[curpos];
      for (dlmpos = maxquo; dlmpos < dlmEnd; dlmpos++)
      {
        if (ch == bPartitions[dlmpos]) return dlmpos;
      }
    }
    return -1;
  }


  /**
   * Moves curpos to the next character after the current one that is not a delimiter. Returns
   * false when the source runs out, curpos then being the source length.
   */
  private final
  boolean skipOverDelimiters()
  {
    nextChar:
    while (++curpos < maxsrc)
    {
      char ch = bSource[curpos];
      int dlmpos = maxquo;
      do {
        if (ch == bPartitions[dlmpos]) continue nextChar;
        dlmpos++;
      } while (dlmpos != maxdlm);
      return true;
    }
    curpos = maxsrc;
    return false; // no more tokens!
  }


  private final
  boolean extractNameAndLookForEqual()
  {
    // Stops at a delimiter or an assignment sign. A result below maxdlm means a delimiter, or -1
    // at the end of the source.
    int whatIsFound = skipToNextDelimiter(maxeql);
    name = source.substring(lastpos, curpos);
    if (whatIsFound < maxdlm)
    {
      // After a delimiter, an assignment may still follow, as in "a = b". If the next
      // non-delimiter is not a sign, it starts the next token.
      if (skipOverDelimiters())
      {
        for (int dlmpos = maxdlm; dlmpos < maxeql; dlmpos++)
        {
          char ch = bSource[curpos];
          if (ch == bPartitions[dlmpos]) {
            return true;
          }
        }
      }
      return false; // no assignment
    }
    return true;
  }


  //--- publics ----------------------------------------------

  /**
   * Constructs a string tokenizer for the specified string. All
   * characters in the <code>delimiters</code> string are used to
   * separate tokens. Names are separated from their values by any
   * character in the <code>assignments</code> string, while values
   * may be quoted using any character in the <code>quotations</code>
   * string.
   *
   * @param   source     the string to be parsed.
   * @param   delimiters the delimiters.
   * @param   assignments the assignment characters.
   * @param   quotations the quotation characters.
   *
   * @see #hasMoreTokens
   */
  public StringTokenizer(String source, String delimiters, String assignments, String quotations)
  {
    this.source = source;
    maxsrc = source.length();
    bSource = source.toCharArray();
    maxquo = quotations.length();
    maxdlm = maxquo + delimiters.length();
    maxeql = maxdlm + assignments.length();
    bPartitions = new char[maxeql];
    quotations.getChars(0, maxquo, bPartitions, 0);
    delimiters.getChars(0, maxdlm - maxquo, bPartitions, maxquo);
    assignments.getChars(0, maxeql - maxdlm, bPartitions, maxdlm);
    // Sets curpos to -1, because skipOverDelimiters pre-increments. This skips any leading
    // delimiters.
    curpos--;
    skipOverDelimiters();
  }


  /**
   * Scans words separated by the delimiters, without any quotation
   * and without any assignment.
   *
   * @see #StringTokenizer
   */
  public StringTokenizer(String source, String delimiters)
  {
    this(source, delimiters, "", "");
  }


  /**
   * Scans words in the source string. The tokenizer uses " \n\r\t\f" as
   * delimiters and does not detect any quotation.
   *
   * @see #StringTokenizer
   */
  public StringTokenizer(String source)
  {
    this(source, " \n\r\t\f");
  }
}
