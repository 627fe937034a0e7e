/*
 * Combines matching and node selection in one type for patterns that offer both.
 */
package com.rentalix.xform.pattern;

interface PatternIterable extends Pattern, Iterable {}
