/*
 * Answers each notification by doing nothing and returning NotificationActionNone.itself. A
 * subclass such as DumperVisitor overrides only the callbacks it needs and inherits silent
 * handling for the rest.
 */
package com.rentalix.jasp;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.jasp.element.Element;
import com.rentalix.jasp.element.Tag;
import com.rentalix.util.notification.NotificationAction;
import com.rentalix.util.notification.NotificationActionNone;

/**
 * A basic visitor class that ignores every notification---produces no output.
 */

public class NotificationVisitor
  implements com.rentalix.util.notification.NotificationVisitor {

  public NotificationAction notifyStartTag (Tag tag) {
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyEndTag (Tag tag) {
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyText (String text) {
    return NotificationActionNone.itself;
  }

  /**
   * Text still held in a PeekAndSkipReader, rather than in a String, is ignored here too.
   */
  public NotificationAction notifyText (PeekAndSkipReader psrdr) {
    return NotificationActionNone.itself;
  }

  /**
   * The inWhat byte and the element give the whitespace's context; a subclass may use them, but
   * this class does not.
   */
  public NotificationAction notifyWhiteSpace (String text, byte inWhat, Element elm) {
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyRecordStart () {
    return NotificationActionNone.itself;
  }
  public NotificationAction notifyRecordEnd () {
    return NotificationActionNone.itself;
  }
  public NotificationAction notifyPi (String text) {
    return NotificationActionNone.itself;
  }

  public NotificationAction notifyComment (String text) {
    return NotificationActionNone.itself;
  }
}
