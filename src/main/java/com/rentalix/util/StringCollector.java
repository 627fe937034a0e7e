package com.rentalix.util;

import java.util.ArrayList;

/**
 * Easy container with string grouping and search for total length.
 */
final public class StringCollector
{
  /**
   * Iterates over the strings of a group.
   * <p>
   * When the remove operation is invokes, the removed string is actually
   * set null, for example:
   * <p>
   * <code>
   * <pre>
   * java.util.Iterator it = something;
   * StringCollector.Iterator i;
   * while (it.hasNext()) {
   *    i = (StringCollector.Iterator) it.next();
   *    while (i.hasNext()) {
   *       words.add(i.next());
   *       i.remove();
   *    }
   * }
   * </pre>
   * </code>
   * </p>
   */
  public static class Iterator implements java.util.Iterator
  {
    private int ix; //! position in the iteration loop
    private GroupMarker mk;
    private ArrayList ar;


    /**
     * tell is there is further string in the group.
     *
     * @see java.util.Iterator#hasNext
     */
    public boolean hasNext() {
      return ix < mk.end;
    }


    /**
     * Gets the next string in the group.
     *
     * @return a string or null it it has been removed.
     *
     * @see java.util.Iterator#next
     */
    public Object next() {
      return ar.get(ix++);
    }


    /**
     * Set the last string to null.
     *
     * @exception IllegalStateException if method <code>next</code>
     *   has not yet been called, or the <code>remove</code> method
     *   has already been called after the last call to the <code>next</code>
     *   method.
     *
     * @see java.util.Iterator#remove
     */
    public void remove() throws IllegalStateException {
      // Removal is allowed only right after next returned the group's first remaining string. beg
      // then advances, so strings are dropped from the front of the group only.
      if (ix != mk.beg + 1) {
        throw new IllegalStateException();
      }
      // The slot is set to null instead of deleted, so the list indices stored in every marker
      // stay valid.
      ar.set(mk.beg++, null);
    }


    /**
     * Remove some characters at the beginning of the last collected string.
     *
     * @param length the number of characters to remove.
     *
     * @exception IllegalStateException if method <code>next</code>
     *   has not yet been called, or the <code>remove</code> method
     *   has already been called after the last call to the <code>next</code>
     *   method.
     *
     * @see #next()
     * @see #remove()
     */
    public void removeLeading(int length) throws IllegalStateException {
      if (ix != mk.beg + 1) {
        throw new IllegalStateException();
      }
      // Rewrites the current first string in place. mk.length is not reduced.
      ar.set(mk.beg, ((String) ar.get(mk.beg)).substring(length));
    }


    /**
     * Returns the accumulated lengths for all the strings in this group.
     */
    public int getTotalLength() {
      return mk.length;
    }


    /**
     * Returns the current total string of the group without separator.
     */
    public String toString()
    {
      final StringBuffer buf = new StringBuffer();
      toStringBuf(buf, '\0');
      return buf.toString();
    }


    /**
     * Returns the current total string of the group in a StringBuffer.
     * <p>
     * If the <code>sep</code> character is non-null, adds this
     * character between (meaning not after) all the strings.
     * For example, if the string group contains <i>hello</i> and
     * <i>world</i> with <i>sep</i> being set to ':', yields
     * <i>hello:world</i>.
     * </p>
     *
     * @param buf the StringBuffer where to append the string. Pass an
     *   empty buffer if you want to only collect the current string group.
     * @param sep the joiner character to append. Pass '\0' for none.
     */
    public void toStringBuf(StringBuffer buf, char sep) {
      int ixLocal = mk.beg;
      // Separators go only between strings. The last string, if any is left, is appended after
      // the loop without one.
      while (ixLocal < mk.end - 1) {
        buf.append(ar.get(ixLocal++));
        if (sep != '\0') {
          buf.append(sep);
        }
      }
      if (ixLocal < mk.end) {
        buf.append(ar.get(ixLocal++));
      }
    }


    /**
     * The iterator starts at beg, the first string of the group. The GroupMarker itself sits at
     * beg - 1.
     */
    Iterator(ArrayList ar, GroupMarker mk) {
      this.ar = ar;
      this.mk = mk;
      ix = mk.beg;
    }
  }


  //! marker for one group of strings
  private static class GroupMarker {
    int beg;
    int end;
    int length;


    GroupMarker(int where) {
      // A marker at index where has its first string at where + 1. beg equal to end means the
      // group is empty.
      beg = end = where + 1; //empty group!
      length = 0;
    }
  }


  private ArrayList lst = new ArrayList();
  private GroupMarker mk = null;
  private int minStringLength; //! min. string length
  private int maxGroupLength; //! max. accumulated length per string group


  /**
   * Adds another string to the current group, starting a new group if
   * none is open. The string is added only if its length is above the
   * min length. If the current group has reached the max length, the
   * further strings are not added until the group is explicitly ended.
   * If the text would make the group reach the max length, the text is
   * truncated to fit.
   *
   * @param text the string to add.
   * @see #endGroup
   */
  public final void add(String text)
  {
    final int i = text.length();
    // Strings must be strictly longer than minStringLength. Once a group is full, further strings
    // are ignored until endGroup is called.
    if (i > minStringLength && (mk == null || mk.length < maxGroupLength))
    {
      if (mk == null) {
        lst.add(mk = new GroupMarker(lst.size()));
      }
      // Text that would reach the maximum is cut to fit exactly. For example, with a maximum of
      // 10, a current length of 7 and 5 new characters, only 3 are kept and the length becomes 10.
      if (mk.length + i >= maxGroupLength)
      {
        text = text.substring(0, maxGroupLength - mk.length);
        mk.length = maxGroupLength;
      }
      else
      {
        mk.length += i;
      }
      ++mk.end;
      lst.add(text);
    }
  }


  /**
   * End the current group. The next added string starts a new group.
   */
  public final void endGroup()
  {
    mk = null;
  }


  /**
   * Tell the current group is full, that is it contains at least
   * <i>maxGroupLength</i> characters.
   *
   * @return true if the current group is full, false otherwise.
   */
  public final boolean isCurrentGroupFull()
  {
    return mk != null && mk.length >= maxGroupLength;
  }


  /**
   * Returns an iteration over the groups of collected strings.
   */
  public final java.util.Iterator iterator()
  {
    return new java.util.Iterator()
    {
      private int ix = 0;


      public final boolean hasNext()
      {
        return ix < lst.size();
      }

      public final Object next()
      {
        final GroupMarker mk = (GroupMarker) lst.get(ix);
        final Iterator it = new Iterator(lst, mk);
        // mk.end is the index of the next group's marker, so the walk hops from marker to marker.
        ix = mk.end;
        return it;
      }

      public final void remove() throws UnsupportedOperationException
      {
        throw new UnsupportedOperationException();
      }
    };
  }


  public StringCollector(int minStringLength, int maxGroupLength)
  {
    this.minStringLength = minStringLength;
    this.maxGroupLength = maxGroupLength;
  }
}
