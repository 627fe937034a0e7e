package com.rentalix.collections;

/**
 * Compares Strings case-sensitively, as <code>String.compareTo</code> does.
 */
class StringComparator implements Comparator
  {
  public int compare (Object a1, Object a2)
    {
    return ((String)a1).compareTo((String)a2);
    }
  }
