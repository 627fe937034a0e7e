/*
 * Returns STORE_HIT and STOP_SCAN bit flags per visited object and 1-based rank.
 */
package com.rentalix.util.tree;

public interface Matcher {
  public static final byte STOP_SCAN  = 1;
  public static final byte STORE_HIT  = 2;
  public byte action(Object obj, int rank);
}
