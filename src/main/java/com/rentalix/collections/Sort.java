package com.rentalix.collections;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Quicksort driven by a user-provided Comparator.
 */
public class Sort
  {
  /**
   * Uses internal comparator to compare strings. Does not perform ignore case sorting
   *
   * @param a is the array of strings
   */
  public static void sort(String[] a)
    {
    // The whole array is sorted; toIndex is exclusive, so a.length is passed.
    sort(a, 0, a.length, stringComparator);
    }

  /**
   * Returns the entries of a Hashtable as "{key=value, ...}", sorted by the
   * string form of the keys.
   */
  public static String toStringSorted(Hashtable h)
    {
    StringBuffer buf = new StringBuffer();
    // Keys are kept as they are and ordered by their string forms, so h.get(key) finds every
    // entry, whatever the type of its key.
    int iMax = h.size();
    Object aKeys[] = new Object[iMax];
    Enumeration eKeys = h.keys();
    for (int i = 0; i < iMax; i++)
      {
      aKeys[i] = eKeys.nextElement();
      }
    sort(aKeys, 0, iMax, stringComparator);
    buf.append('{');
    for (int i = 0; i < iMax; i++)
      {
      Object key = aKeys[i];
      if (i > 0)
        {
        buf.append(", ");
        }
      buf.append(key + "=" + h.get(key).toString());
      }
    buf.append('}');
    return buf.toString();
    }

  /**
   * Sort an array with a user provided comparator and range.
   * A range that is already in order is left untouched.
   *
   * @param a          is the array of all the objects
   * @param fromIndex  is the starting point in the array to sort
   * @param toIndex    is the ending point for sorting (exclusive)
   * @param comparator is the user-defined comparator
   */
  public static void sort(Object a[], int fromIndex, int toIndex, Comparator comparator)
    {
    int iNDown;

    // A pre-scan checks neighbours; quicksort runs only on the first out-of-order pair, so sorted
    // input costs n-1 compares.
    for(iNDown = fromIndex; ++iNDown < toIndex; )
      {
      if (comparator.compare(a[iNDown - 1], a[iNDown]) > 0)
        {
        // HoaresSort takes an inclusive upper bound, hence toIndex - 1.
        new HoaresSort(a, comparator).sort(fromIndex, toIndex - 1);
        return;
        }
      }
    }

  private static StringComparator stringComparator = new StringComparator();
  }
