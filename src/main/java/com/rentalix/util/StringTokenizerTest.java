/*
 * Tokenizes each script line with whitespace delimiters, '=' assignments and both quote kinds. It
 * prints the tokens inside angle brackets, separated by single spaces, and prints the message of
 * any failure, such as an unbalanced quote.
 */
package com.rentalix.util;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;

public class StringTokenizerTest
{
  public static void main(String[] arg)
  {
    ScriptReader rdr = new ScriptReader(arg);
    rdr.echo(false);
    while (true)
    {
      try {
        boolean firstTime = true;
        StringTokenizer st = new StringTokenizer(rdr.getInputAsString(), " \n\r\t\f", "=", "\"'");
        System.out.print("<");
        while (st.hasMoreElements())
        {
          if (firstTime) {
            firstTime = false;
          }
          else {
            System.out.print(' ');
          }
          st.nextElement();
          // The value is null only for a token without an assignment. A name followed by '=' and
          // nothing else gets an empty value and prints as "name=".
          if (st.getValue() != null) {
            System.out.print(st.getName() + "=" + st.getValue());
          }
          else {
            System.out.print(st.getName());
          }
        }
        System.out.println(">");
      }catch (EOFException e) {
        break;
      }
      catch (Exception e) {
        System.out.println("error: " + e.getMessage());
      }
    }
    System.out.println("Bye!");
  }
}
