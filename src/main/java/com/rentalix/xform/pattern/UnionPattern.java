/*
 * Joins two patterns as alternatives: p2 is tested only when p1 fails, and iteration yields p1's
 * nodes, then p2's.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class UnionPattern implements PatternIterable {

	public boolean matches(Node node) {

		if (p1.matches(node) || p2.matches(node)) return true;

		return false;
	}


	public Iterator getIterator(Node node) {

		return new UnionIterator(p1.getIterator(node),p2.getIterator(node));

	}

	UnionPattern(PatternIterable p1,PatternIterable p2) {
		this.p1=p1;this.p2=p2;
	}

	private PatternIterable p1;

	private PatternIterable p2;

}
