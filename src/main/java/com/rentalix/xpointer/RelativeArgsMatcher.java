package com.rentalix.xpointer;

import com.rentalix.dom.Node;
import com.rentalix.util.tree.Matcher;

/**
 * Counts matches of a relative term while scanning, picking either all matches or the n-th one.
 */
class RelativeArgsMatcher implements Matcher {
private RelativeArgs relargs;
private Instance instance;
private int iCount;

   public void setArgs (RelativeArgs relargs) {
      this.relargs = relargs;
      instance = relargs.inqInstance();
      resetCount();
   }


   private final void resetCount() {
      // -1 marks 'all' (code 4); otherwise count down from the requested offset.
      if (instance.inqRelative() == 4) { iCount = -1; }
      else { iCount = instance.inqOffset(); }
   }


   /**
    * Only '-' instances (code 3) scan backwards.
    */
   public boolean isForwardScan() { return instance.inqRelative() != 3; }


   public byte action (Object obj, int iSourceCount) {
      // A source count of 1 starts a new scan, so the countdown restarts per source node.
      if (iSourceCount == 1) { resetCount(); }
      if (((Node)obj).matchLocator(relargs)) {
         // -1 returns 2 for every match; reaching 1 returns 3 once and sets the count to 0. E.g.
         // offset 3 skips two matches and takes the third.
         switch (iCount) {
         case -1:
            return 2;
         case 1:
            iCount = 0;
            return 3;
         default:
            if (--iCount < 0) throw new InternalError();
            break;
         }
      }
      return 0;
   }
}
