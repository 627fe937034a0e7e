package com.rentalix.collections;

/**
 * Compares Strings case-sensitively, as <code>String.compareTo</code> does; other objects are
 * compared by their string forms.
 */
class StringComparator implements Comparator
  {
  /**
   * A null argument throws NullPointerException; uppercase letters sort before lowercase ones,
   * since chars are compared by value.
   */
  public int compare (Object a1, Object a2)
    {
    return a1.toString().compareTo(a2.toString());
    }
  }
