/*
 * Checks Sort on an array of strings and on Hashtables printed in key order, where keys are
 * compared as strings.
 */
package com.rentalix.collections;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class SortTest
  {
  @Test
  void sortsStringsCaseSensitivelyAndPrintsTablesSorted()
    {
    String[] a = { "pear", "Apple", "apple", "fig" };
    Sort.sort(a);
    // Comparison is by char code, so "Apple" sorts before "apple" because 'A' (65) is below 'a'
    // (97).
    assertArrayEquals(new String[] { "Apple", "apple", "fig", "pear" }, a);

    Hashtable h = new Hashtable();
    h.put("b", "2");
    h.put("a", "1");
    h.put("c", "3");
    assertEquals("{a=1, b=2, c=3}", Sort.toStringSorted(h));

    Hashtable n = new Hashtable();
    n.put(2, "two");
    n.put(10, "ten");
    // The expected text puts 10 before 2, which is the string order of the keys rather than their
    // numeric order.
    assertEquals("{10=ten, 2=two}", Sort.toStringSorted(n));
    }
  }
