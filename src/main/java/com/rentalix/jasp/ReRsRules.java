/*
 * Decides, as a visitor, whether each record start and record end is kept, dropped or turned into
 * a RecordEnd, using a state table. Each notification kind selects a 9-entry row of nodes and the
 * current state picks the entry, which gives the next state. Bit 0x80 on an entry asks for the
 * keep, replace or insert action. Inclusion tags save the state on a stack and restore it, so an
 * inclusion is walked from state 0 and the outer context resumes after it.
 */
package com.rentalix.jasp;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.jasp.element.Tag;
import com.rentalix.util.notification.NotificationAction;
import com.rentalix.util.notification.NotificationActionDiscard;
import com.rentalix.util.notification.NotificationActionInsertBefore;
import com.rentalix.util.notification.NotificationActionNone;
import com.rentalix.util.notification.NotificationActionReplaceBy;

/**
* A Visitor that tracks record starts and ends through a state
* table and decides whether each of them is kept, discarded or
* replaced by a RecordEnd.
*/
class ReRsRules extends NotificationVisitor {
   /**
    * Empties the inclusion stack and returns to state 0.
    */
   public void clear() {
      ixState = 0;
      stateCurrent = 0;
   }
   
   public final NotificationAction notifyStartTag(Tag tag) {
      // Saves the state that would follow an OTHER event in the outer context, then walks the
      // inclusion's content from state 0.
      if (tag.isInclusion()) {
         states[ixState++] = nodes[ixOTHER + stateCurrent];
         stateCurrent = 0;
      }
      else {
         byte old_node = nodes[ixSTG + stateCurrent];
         // Masking with 0xEF clears bit 0x10 from the next state; bit 0x80 on the raw entry puts a
         // RecordEnd ahead of this start tag.
         stateCurrent = (byte) (old_node & 0xEF);
         if ((old_node & 0x80) != 0) {
            return actionInsertRecordEnd;
         }
      }
      return NotificationActionNone.itself;
   }

   public final NotificationAction notifyEndTag(Tag tag) {
      if (tag.isInclusion()) {
         // Restores the outer state pushed by the matching inclusion start tag.
         stateCurrent = states[--ixState];
      }
      else {
         stateCurrent = nodes[ixETG + stateCurrent];
      }
      return NotificationActionNone.itself;
   }
   
   public final NotificationAction notifyText(PeekAndSkipReader psrdr) {
         byte old_node = nodes[ixDATA + stateCurrent];
         stateCurrent = (byte) (old_node & 0xEF);
         if ((old_node & 0x80) != 0) {
            return actionInsertRecordEnd;
         }
      return NotificationActionNone.itself;
   }
   
   public final NotificationAction notifyRecordEnd() {
      // Example: in state 5, nodes[9 + 5] is 0x06, so the state becomes 6 and, without bit 0x80,
      // the record end is discarded.
      byte old_node = nodes[ixRE + stateCurrent];
      stateCurrent = (byte) (old_node & 0xEF);
      if ((old_node & 0x80) != 0)
         return NotificationActionNone.itself;
      return NotificationActionDiscard.itself;
   }

   public final NotificationAction notifyRecordStart() {
      // With bit 0x80 the record start is replaced by a RecordEnd; otherwise it is discarded.
      byte old_node = nodes[ixRS + stateCurrent];
      stateCurrent = (byte) (old_node & 0xEF);
      if ((old_node & 0x80) != 0)
         return actionReplaceByRecordEnd;
      return NotificationActionDiscard.itself;
   }

   public final NotificationAction notifyPi(String text) {
      // PIs and comments share the OTHER row and never alter the notification itself.
      stateCurrent = nodes[ixOTHER + stateCurrent];
      return NotificationActionNone.itself;
   }

   public final NotificationAction notifyComment(String text) {
      stateCurrent = nodes[ixOTHER + stateCurrent];
      return NotificationActionNone.itself;
   }

   public void setReRsGlobalRules(boolean isToEnable) {
      isAllEnabled = isToEnable;
   }

   public boolean getReRsGlobalRules(boolean isToEnable) {
      return isAllEnabled;
   }

   public void setReRsLocalRules(boolean isToEnable) {
      isAllEnabled = isToEnable;
   }

   public boolean getReRsLocalRules(boolean isToEnable) {
      return isAllEnabled;
   }

   // state transition table: one row of 9 entries per notification kind,
   // indexed by the current state
   // bit 0x80 set: keep (or replace) the notification; bit 0x10 is cleared
   // from the next state
   
   private static final byte nodes[] = {
      0x05, 0x03, 0x05, 0x00, 0x03, 0x03, 0x03, 0x00, 0x07, // RS
      0x02, 0x06, 0x06, 0x00, 0x06, 0x06, 0x00, 0x00, 0x00, // RE
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x07, 0x07, // STG
      0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x07, 0x07, // ETG
      0x01, 0x01, 0x01, 0x00, 0x00, 0x01, 0x00, 0x07, 0x07, // DATA
      0x00, 0x01, 0x00, 0x04, 0x04, 0x00, 0x04, 0x07, 0x07  // OTHER
   };

   /**
    * Row offsets into nodes are multiples of 9, so a state must stay within 0 to 8.
    */
   static private final int ixRS = 0;
   static private final int ixRE = 9;
   static private final int ixSTG = 18;
   static private final int ixETG = 27;
   static private final int ixDATA = 36;
   static private final int ixOTHER = 45;
   
   private static final NotificationAction actionInsertRecordEnd =
      new NotificationActionInsertBefore(RecordEndNotification.itself);

   private static final NotificationAction actionReplaceByRecordEnd =
      new NotificationActionReplaceBy(RecordEndNotification.itself);


   /**
    * Outer states of open inclusions; ixState is the next free slot.
    */
   private byte[] states = new byte[100];
   
   private byte stateCurrent;
   private int ixState; // array index first empty location and hence nb of states pushed
   private boolean isAllEnabled;
}
