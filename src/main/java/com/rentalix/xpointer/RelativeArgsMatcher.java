/*
 * Tree Matcher that tests each scanned node against a RelativeArgs and counts matches down to the
 * requested instance. setArgs must be called before action, because it caches the instance and
 * initializes the counter. A minus instance makes the scan run backward.
 */
package com.rentalix.xpointer;

import com.rentalix.dom.Node;
import com.rentalix.util.tree.Matcher;

class RelativeArgsMatcher implements Matcher {
private RelativeArgs relargs;
private Instance instance;
private int iCount;

   public void setArgs (RelativeArgs relargs) {
      this.relargs = relargs;
      instance = relargs.inqInstance();
      resetCount();
   }


   /**
    * -1 marks "all", so every match is stored; otherwise the counter starts at the offset and
    * counts down.
    */
   private final void resetCount() {
      if (instance.inqRelative() == Instance.ALL_IRL) { iCount = -1; }
      else { iCount = instance.inqOffset(); }
   }


   public boolean isForwardScan() { return instance.inqRelative() != Instance.MINUS_IRL; }


   /**
    * The count restarts whenever iSourceCount is 1. Example with offset 3: the first two matches
    * take iCount from 3 to 1, and the third returns STOP_SCAN|STORE_HIT. Non-matching nodes return
    * 0.
    */
   public byte action (Object obj, int iSourceCount) {
      if (iSourceCount == 1) { resetCount(); }
      if (((Node)obj).matchLocator(relargs)) {
         switch (iCount) {
         case -1:
            return STORE_HIT;
         case 1:
            iCount = 0;
            return STOP_SCAN | STORE_HIT;
         default:
            if (--iCount < 0) throw new InternalError();
            break;
         }
      }
      return 0;
   }
}
