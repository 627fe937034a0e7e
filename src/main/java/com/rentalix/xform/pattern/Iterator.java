package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

/**
 * Emulates an iterator over a set of nodes.
 * When no more data is available, next() must return null.
 */
interface Iterator {

  Node next();

}
