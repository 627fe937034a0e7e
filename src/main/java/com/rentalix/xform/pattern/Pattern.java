/*
 * The single operation every pattern offers: whether a node matches it.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

public interface Pattern {

    boolean matches(Node node);

}
