/*
 * Prints one line per notification: a label padded or cut to 20 characters, a space, dashes
 * counting nesting depth, then the tag or the quoted text. iDepth rises on each start tag with
 * content and falls on each end tag. Text, whitespace and comment lines use one less, never below
 * zero, so they line up with the start tag that encloses them. Record start and end and processing
 * instructions print nothing.
 */
package com.rentalix.jasp;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.jasp.element.Element;
import com.rentalix.jasp.element.Tag;
import com.rentalix.util.LineNormalizer;
import com.rentalix.util.Util;
import com.rentalix.util.notification.NotificationAction;
import com.rentalix.util.notification.NotificationActionNone;

/**
* A visitor that provides a nicely formatted dump of the content of a record.
*/

class DumperVisitor extends NotificationVisitor {

  static final int maxLenType = 20;
  static final int maxLenDepth = 100;

  private static final String
    strStartTag = "Start Element",
    strEmptyTag = "Empty Element",
    strEndTag = "End Element",
    strText = "PCDATA Text",
    strWhiteSpace = "White Spaces",
    strComment = "Comment";
  /**
   * Holds maxLenDepth dashes and is rebuilt by each constructor call; prefix takes the first depth
   * of them.
   */
  private static String strDepth;

  private int iDepth;
  private StringBuffer sb = new StringBuffer (150);

  /**
   * Builds the prefix in sb. For example, type "Comment" at depth 2 gives "Comment", 13 spaces,
   * one more space and "--", 23 characters in all; setLength then drops whatever sb held before.
   * Depths over 100 print as "(depth)" instead of dashes.
   */
  private final String prefix (String type, int depth) {
    int lenType = type.length ();
    if (lenType <= maxLenType) {
      sb.insert (0, type);
      for (int i = lenType; i < maxLenType; ++i)
        sb.insert (i, ' ');
    } else
      sb.insert (0, type.substring (0, maxLenType));

    sb.insert (maxLenType, ' ');
    if (depth <= maxLenDepth) {
      sb.insert (maxLenType+1, strDepth.substring (0, depth));
      sb.setLength (maxLenType+depth+1);
    } else {
      String strParen = "(" + depth + ")";
      sb.insert (maxLenType+1, strParen);
      sb.setLength (maxLenType+1+strParen.length ());
    }

    return new String (sb);

  }

  private final void showText (String text) {
    System.out.print ('"');
    System.out.print (Util.specialCharToEscape (LineNormalizer.normalize (text)));
    System.out.println ('"');
  }

  public NotificationAction notifyStartTag (Tag tag) {

    // An empty-content tag has no end notification, so it leaves iDepth alone; other tags print at
    // the current depth and then raise it.
    if (tag.isEmptyContent ())
      System.out.print (prefix (strEmptyTag, iDepth));
    else
      System.out.print (prefix (strStartTag, iDepth++));

    System.out.println (tag.toString ());
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyEndTag (Tag tag) {

    // Lowering the depth first puts the end tag at the same depth as its start tag.
    System.out.print (prefix (strEndTag, --iDepth));
    System.out.println ("</" + tag.getElement ().getName () + ">");
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyText (String text) {
    System.out.print (prefix (strText, iDepth > 0 ? iDepth - 1 : iDepth));
    showText (text);
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyText (PeekAndSkipReader psrdr) {
    System.out.print (prefix (strText, iDepth > 0 ? iDepth - 1 : iDepth));
    showText (psrdr.toString ());
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyWhiteSpace (String text, byte inWhat, Element elm) {
    System.out.print (prefix (strWhiteSpace, iDepth > 0 ? iDepth - 1 : iDepth));
    showText (text);
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyRecordStart () {
    return NotificationActionNone.itself;
  }
  public NotificationAction notifyRecordEnd () {
    return NotificationActionNone.itself;
  }
  public NotificationAction notifyPi (String Text) {
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyComment (String text) {
    System.out.print (prefix (strComment, iDepth > 0 ? iDepth - 1 : iDepth));
    showText (text);
    return NotificationActionNone.itself;
  }

  DumperVisitor () {
    // These 150 null characters never reach the output, since prefix always cuts sb to the prefix
    // length.
    sb.setLength (150);

    StringBuffer temp = new StringBuffer (maxLenDepth);
    for (int i = 0; i < maxLenDepth; ++i)
      temp.append ('-');

    strDepth = new String (temp);
  }
}
