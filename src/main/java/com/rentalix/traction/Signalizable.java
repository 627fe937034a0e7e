package com.rentalix.traction;

/**
 * Interface to be implemented by signalizable classes. 
 */
public interface Signalizable {
   /**
    * Listed so implementers supply the printable form used by the notification dumps.
    */
   String toString();
   /**
    * Each implementation dispatches to its own notify method on the notifiee (double dispatch).
    */
   void signal (Notifiable notifiee);
}
