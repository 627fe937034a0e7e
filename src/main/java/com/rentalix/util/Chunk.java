package com.rentalix.util;

/**
 * A circular singly linked list of chunks of a char array, each chunk
 * being of type TXT or TAG and memorized as the position of its first
 * character; a chunk ends where the next one starts.
 */

 /**
  * A chunk is characterized by its TXT or TAG type and the position
  * of its first character.
  */
class Chunk
{
	boolean	isData;
	Chunk	next;
	int	ix;

	public void listChunks( char[] value ) {
		Chunk ch = this;
		// The base chunk is the first one; each chunk ends at the next one's ix, so the last chunk
		// of the ring only marks the end and is not listed.
		for ( ; ch.next != this; ch = ch.next ) {
			System.out.println (
				( ch.isData ? "\tTXT: " : "\tTAG: " ) +
				new String( value, ch.ix, ch.next.ix - ch.ix )
			);
		}
	}

	// Create the base chunk of the list
	public Chunk() {
		ix = 0;
		next = this;
	}

	// Insert a chunk starting at iCount after base, setting the type of base
	public Chunk( Chunk base, int iCount, boolean isData ) {
		base.isData = isData;
		next = base.next;
		ix = iCount;
		base.next = this;
	}
}
