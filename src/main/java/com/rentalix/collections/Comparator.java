package com.rentalix.collections;

/**
 * A Comparator meant for sorting Objects
 */
public interface Comparator
  {
  /**
   * Returns negative, zero or positive as a1 sorts before, equal to or after a2.
   */
  public int compare (Object a1, Object a2);
  }
