/*
 * Interactive harness that parses a file into a Document, then walks it with single-character
 * commands read through ScriptReader. It prints node names, child lists and tag-name lists.
 * Navigation replaces the current node with its first child or next sibling. Once that becomes
 * null, the loop only reports it on each further command until end of input ends the run through
 * EOFException.
 */
package com.rentalix.dom;

import com.rentalix.io.ScriptReader;
import com.rentalix.jasp.ParserOptions;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * Basic harness for Node and NodeList.
 *
 */

public final class TestNodeList
{
  /**
   * Calls getLength first so the list refreshes before item is used. Hits print quoted and
   * separated by a quote, space and quote, so two hits A and B print ["A" "B"] using each node's
   * toString.
   */
  static final void showHits(NodeList nl)
  {
    if ( nl == null )
    {
      System.out.println("** error!!!");
    }
    else
    {
      int     iMax = nl.getLength();
      if ( iMax != 0 )
      {
        System.out.print("[\"");
        for ( int i = 0 ; ; )
        {
          System.out.print( nl.item(i) );
          if ( ++i >= iMax ) break;
          System.out.print("\" \"");
        }
        System.out.println("\"]");
      }
      else
        System.out.println("** no hits **");
    }
  }

  public final static void main(String[] arg)
  {
    ScriptReader    rdr = new ScriptReader(arg);
    try
    {
      org.w3c.dom.Node nd;
      String whatFile;

      whatFile = rdr.getInputAsString("Enter path to input document");
      // A leading "=" turns prompting off, and the path starts at the third character, so "=
      // doc.xml" opens doc.xml.
      if (whatFile.startsWith("="))
      {
        rdr.prompter(false);
        whatFile = whatFile.substring(2);
      }
      try
      {
        nd = new Document(
          new FileInputStream(whatFile),
          new PrintWriter(System.out, true),
          new ParserOptions(3),
          "UTF-8");
      }
      catch (FileNotFoundException e)
      {
        System.out.println("** file not found **");
        return;
      }
      System.out.println("");
      while ( true )
      {
        rdr.readInput(
          "Enter \tV:\tto set the first child as the current node, " +
          "\n\t>:\tto set the next sibling as the current node, " +
          "\n\t?:\tto show the current node, " +
          "\n\tC:\tto show the child list of the current node, " +
          "\n\tN tag:\tto show the name list for a given tag, " +
          "\n\t=:\tto no more prompt you");
        int   option;
        while ( (option = rdr.read()) != -1 )
        {
          // Reached after "V" or ">" moves past the last child or sibling. There is no command to
          // climb back up.
          if ( nd == null )
          {
            System.out.println("No more nodes to examine.");
            break;
          }
          switch (option)
          {
            case 'V':
            case 'v':
              nd = nd.getFirstChild();
              continue;
            case '>':
              nd = nd.getNextSibling();
              continue;
            case '?':
              System.out.println(nd.getNodeName());
              continue;
            case 'N':
            case 'n':
              {
                rdr.skip();
                // The tag name is the text up to the space located by indexOf. As with
                // getElementsByTagName, "*" lists every descendant element.
                String str = rdr.makeStringFromSkipping(rdr.indexOf(' ', 0));
                rdr.skip();
                showHits(new TagNameNodeList((Node)nd, str)) ;
              }
              continue;
            case 'C':
            case 'c':
              showHits(new ChildNodeList((Node)nd));
              continue;
            case '=':
              System.out.println("Won't bother at prompting you again");
              rdr.prompter(false);
              continue;
            default:
              System.out.println("*** invalid option: '" + (char)option + "'");
              continue;
          }
        }
      }
    }
    catch ( EOFException e )
    {}
  }
}
