/*
 * Chains two null-terminated iterators. One node is prefetched from each, every node of the first
 * is returned before any of the second, and a node yielded by both is returned twice.
 */
package com.rentalix.xform.pattern;

import org.w3c.dom.Node;

class UnionIterator implements Iterator {


	public Node next() {

		if (nextOne1==null)
		{
			Node r = nextOne2;

			nextOne2=iter2.next();

			return r;

		}

		if (nextOne2==null)
		{
			Node r = nextOne1;

			nextOne1 = iter1.next();

			return r;

		}

		Node r = nextOne1;

		nextOne1 = iter1.next();

		return r;

	}

	public UnionIterator(Iterator iter1,Iterator iter2) {
		this.iter1=iter1;
		this.iter2=iter2;
        // Constructing already advances both iterators once.
        nextOne1 = iter1.next();
        nextOne2 = iter2.next();
	}

	private Node nextOne1;
	private Node nextOne2;
	private Iterator iter1;
	private Iterator iter2;

}
