package com.rentalix.util;

import java.util.EmptyStackException;

/**
 * An object list like @link java.util.ArrayList, but works with <code>int</code>
 * types rather than Objects.
 */
public class IntegerList implements Cloneable
{
  /**
   * Shared empty instance. It is an ordinary mutable list, so anything added to it is seen by
   * every user of Nil.
   */
  public static final IntegerList Nil = new IntegerList();

  /**
   * Must be a power of two minus one, because roundToIncr masks with its complement. The int(int)
   * constructor sets it to 2^p - 1.
   */
  private int round = 15; //allocation increment minus one (a power of two minus one)
  protected int[] aValues;
  protected int size;


  /**
   * An empty list drops its array entirely. Every method that reads aValues first checks size, so
   * a null array is never read.
   */
  public final void trimToSize()
  {
    if (size == 0) {
      aValues = null;
    }
    else if (size < aValues.length) {
      aValues = toArray();
    }
  }


  /**
   * Rounds l up to the next multiple of round + 1. With round 15, 17 becomes 32, 16 stays 16, and
   * 1 becomes 16.
   */
  private final int roundToIncr(final int l)
  {
    return (l + round) & (-1 - round);
  }


  public final int size()
  {
    return size;
  }


  public final boolean isEmpty()
  {
    return (size == 0);
  }


  public final boolean contains(int iValue)
  {
    return indexOf(iValue) >= 0;
  }


  /**
   * Only the first size slots are searched. Slots past size are spare capacity and may hold stale
   * values.
   */
  public final int indexOf(int iValue)
  {
    final int iLast = size;
    for (int i = 0; i < iLast; i++) {
      if (aValues[i] == iValue) {
        return i;
      }
    }
    return -1;
  }


  public final int lastIndexOf(int iValue)
  {
    int iLast = size;
    while (--iLast >= 0) {
      if (aValues[iLast] == iValue) {
        return iLast;
      }
    }
    return -1;
  }


  /**
   * Allocates a new IntegerList with a duplicate list of entries.
   * @return the cloned IntegerList, always not null.
   */
  public Object clone()
  {
    return new IntegerList(this);
  }


  /**
   * Allocates a new integer array with all the entries.
   * @return an array with one entry per element of the list.
   */
  public int[] toArray()
  {
    final int[] aClone = new int[size];
    if (size > 0) {
      System.arraycopy(aValues, 0, aClone, 0, size);
    }
    return aClone;
  }


  /**
   * Gets the integer at <code>pos</code>.
   *
   * @param pos the position of the entry.
   * @return an <code>int</code>.
   * @throws ArrayIndexOutOfBoundsException if the <code>pos</code>
   *   is out-of-range.
   */
  public final int get(final int pos)
  {
    if (pos < 0 || pos >= size) {
      throw new ArrayIndexOutOfBoundsException(pos + " <> " + size);
    }
    return aValues[pos];
  }


  /**
   * Gets the integer at <code>pos</code>.
   *
   * @param pos the position of the entry.
   * @return an <code>int</code>, or -1 if <code>pos</code> is out-of-range.
   */
  public final int tryGet(final int pos)
  {
    if (pos < 0 || pos >= size) {
      return (-1);
    }
    return aValues[pos];
  }


  /**
   * Sets an integer.
   *
   * @param pos the position of the entry to set.
   * @param iValue the value.
   * @throws ArrayIndexOutOfBoundsException if the <code>pos</code>
   *   is out-of-range.
   */
  public final void set(final int pos, final int iValue)
  {
    if (pos < 0 || pos >= size) {
      throw new ArrayIndexOutOfBoundsException(pos + " <> " + size);
    }
    aValues[pos] = iValue;
  }


  /**
   * Inserts a list of <code>int</code> at <code>pos</code>
   *
   * @param pos the position to insert into.
   * @param aSrc the array of integer to insert.
   * @param sizeSource the number of integers to insert.
   * @throws ArrayIndexOutOfBoundsException if the <code>pos</code>
   *   is out-of-range.
   */
  public final void set(final int pos, final int[] aSrc, final int sizeSource)
  {
    if (pos < 0 || pos > size) {
      throw new ArrayIndexOutOfBoundsException(pos + " <> " + size);
    }
    if (sizeSource == 0) {
      return;
    }
    // An empty list may have a null or trimmed array, so it is reallocated without copying
    // anything.
    if (size == 0) {
      aValues = new int[roundToIncr(sizeSource)];
    }
    else if (size + sizeSource <= aValues.length) {
      if (pos < size) {
        System.arraycopy(aValues, pos, aValues, pos + sizeSource, size - pos);
      }
    }
    else
    {
      // When growing, the head and tail are copied around a gap of sizeSource slots. That gap is
      // then filled by the copy below.
      final int[] aValuesC = new int[roundToIncr(size + sizeSource)];
      System.arraycopy(aValues, 0, aValuesC, 0, pos);
      if (pos < size) {
        System.arraycopy(aValues, pos, aValuesC, pos + sizeSource, size - pos);
      }
      aValues = aValuesC;
    }
    // Fills the gap left at pos by whichever branch ran above.
    System.arraycopy(aSrc, 0, aValues, pos, sizeSource);
    size += sizeSource;
  }


  /**
   * Adds an integer.
   *
   * @param iValue the value.
   */
  public final void add(final int iValue)
  {
    add(size, iValue);
  }


  /**
   * Adds an object at <code>pos</code>.
   *
   * @param pos  the position to insert into.
   * @param iValue the value.
   *
   * @throws ArrayIndexOutOfBoundsException if the <code>pos</code>
   *   is out-of-range.
   */
  public final void add(final int pos, final int iValue)
  {
    if (pos < 0 || pos > size) {
      throw new ArrayIndexOutOfBoundsException(pos + " <> " + size);
    }
    // The first insertion allocates roundToIncr(1) slots, which is 16 with the default round.
    if (size == 0) {
      aValues = new int[roundToIncr(1)];
    }
    else if (size < aValues.length) {
      if (pos < size) {
        System.arraycopy(aValues, pos, aValues, pos + 1, size - pos);
      }
    }
    else
    {
      // The array is full, so it grows to the next rounded size while leaving slot pos open.
      final int[] aValuesC = new int[roundToIncr(size + 1)];
      System.arraycopy(aValues, 0, aValuesC, 0, pos);
      if (pos < size) {
        System.arraycopy(aValues, pos, aValuesC, pos + 1, size - pos);
      }
      aValues = aValuesC;
    }
    aValues[pos] = iValue;
    size += 1;
  }


  /**
   * Removes an object is the list.
   * @param pos the position of the entry to remove.
   * @return the removed element.
   * @throws ArrayIndexOutOfBoundsException if the <code>pos</code>
   *   is out-of-range.
   */
  public final int remove(final int pos)
  {
    if (pos < 0 || pos >= size) {
      throw new ArrayIndexOutOfBoundsException(pos + " <> " + size);
    }
    final int result = aValues[pos];
    // Shifts in place unless the spare space exceeds about one and a half increments. With round
    // 15 and a 48-slot array holding 20 entries, the slack of 28 is over 23, so the array is
    // rebuilt at roundToIncr(20) = 32.
    if (aValues.length - size <= round + (1 + round) / 2) {
      System.arraycopy(aValues, pos + 1, aValues, pos, size - pos - 1);
    }
    else
    {
      final int[] aValuesC = new int[roundToIncr(size)];
      System.arraycopy(aValues, 0, aValuesC, 0, pos);
      System.arraycopy(aValues, pos + 1, aValuesC, pos, size - pos - 1);
      aValues = aValuesC;
    }
    size -= 1;
    return result;
  }


  public final void clear()
  {
    aValues = null;
    size = 0;
  }


  public final int push(int iValue)
  {
    add(size, iValue);
    return iValue;
  }


  /**
   * Pops the last entry. An empty list throws EmptyStackException, as java.util.Stack does.
   */
  public final int pop()
  {
    if (size > 0) {
      return remove(size - 1);
    }
    throw new EmptyStackException();
  }


  /**
   * This overloads equals rather than overriding equals(Object). Only the first size entries are
   * compared, so lists with different capacities can still be equal.
   */
  public final boolean equals(IntegerList source)
  {
    if (size != source.size) {
      return false;
    }
    final int iLast = size;
    for (int i = 0; i < iLast; i++) {
      if (aValues[i] != source.aValues[i]) {
        return false;
      }
    }
    return true;
  }


  public final String toString()
  {
    int i;
    final int max = size - 1;
    final StringBuffer buf = new StringBuffer();
    buf.append("[");
    for (i = 0; i <= max; i++)
    {
      buf.append(aValues[i]);
      if (i < max)
      {
        buf.append(", ");
      }
    }
    buf.append("]");
    return buf.toString();
  }


  static public int[] clone(int[] clonee)
  {
    int[] cloned = new int[clonee.length];
    System.arraycopy(clonee, 0, cloned, 0, clonee.length);
    return cloned;
  }


  public IntegerList()
  {
    aValues = null;
    size = 0;
  }


  /**
   * Sets the allocation step to 2^capacityPowerIncrement. For example, 4 gives round 15, so blocks
   * of 16.
   */
  public IntegerList(int capacityPowerIncrement)
  {
    round = (1 << capacityPowerIncrement) - 1;
  }


  /**
   * Copies only the live entries. round keeps its default of 15 rather than the source's value.
   */
  public IntegerList(IntegerList source)
  {
    size = source.size;
    if (size == 0) {
      aValues = null;
    }
    else {
      aValues = source.toArray();
    }
  }
}
