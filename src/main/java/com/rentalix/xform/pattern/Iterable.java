/*
 * Produces an iterator over the nodes a pattern selects from a node.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

interface  Iterable {

  Iterator getIterator(Node node);

}
