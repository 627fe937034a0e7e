/*
 * Sorts an inclusive range of an array in place by quicksort, using the range's first element as
 * pivot and a caller-supplied Comparator. The array and comparator are fixed at construction, and
 * sort may then be called on any subrange.
 */
package com.rentalix.collections;

class HoaresSort
  {
  private Comparator c;
  private Object[] a;

  public void sort(int firstIndex, int lastIndex)
    {
    // iUp starts one past the range so that the first --iUp in the scan examines lastIndex.
    int iLo, iUp = lastIndex + 1;

    while (firstIndex < lastIndex)
      {
      // partition around a[firstIndex]
      iLo = firstIndex;
      for (;;)
        {
        while (++iLo < iUp && c.compare(a[iLo], a[firstIndex]) <= 0)
          ;
        while (--iUp > iLo && c.compare(a[iUp], a[firstIndex]) >= 0)
          ;
        if (iUp <= iLo)
          break;
        swap(a, iLo, iUp);
        }
      if (iLo == iUp)
        iUp--;
      if (iUp != firstIndex)
        swap(a, firstIndex, iUp);
      // recurse on the smaller part, keep looping on the larger one
      if (iUp - firstIndex >= lastIndex - iUp)
        {
        sort(iUp+1, lastIndex);
        lastIndex = iUp - 1;
        }
      else
        {
        sort(firstIndex, iUp - 1);
        firstIndex = iUp + 1;
        // Restores iUp to one past the new upper end; the other branch needs no reset, because
        // there lastIndex becomes iUp - 1.
        iUp = lastIndex + 1;
        }
      }
    }

  private static final void swap(Object a[], int i, int j)
    {
    Object o = a[i];
    a[i] = a[j];
    a[j] = o;
    }

  public HoaresSort (Object a[], Comparator c)
    {
    this.a = a;
    this.c = c;
    }
  }
