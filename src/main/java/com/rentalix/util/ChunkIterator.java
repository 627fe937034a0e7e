package com.rentalix.util;

/**
 * Chunk Iterator.
 * The iteration is entirely based on the content of the <code>isData</code>
 * flag: only TXT chunks deliver data. The iteration starts at the base
 * chunk, and ends when the base chunk is reached again, after which
 * <code>m_ix</code> is -1.
 */
class ChunkIterator 
{
	public boolean isEndOfChunk() {
		return m_ix == m_ch.next.ix;
	}

	public boolean hasMoreData() {
		if( m_ix == -1 ) {
			return false;
		} else if ( m_ix < m_ch.next.ix && m_ch.isData ) {
			return true;
		}
		Chunk ch = m_ch;
		for ( ; ; ) {
			if ( (ch = ch.next) == m_base ) {
				return false;
			} else if ( ch.isData ) {
				return true;
			}
		}
	}

	/**
	 * Copies at most iMax chars into buffer at iPos and returns the count; 0 means the iteration
	 * is over and m_ix is then -1.
	 */
	public int getData( char[] buffer, int iPos, int iMax ) {
		if ( m_ix == -1 ) {
			return 0;
		} else if ( m_ix == m_ch.next.ix ) {
			do {
				m_ch = m_ch.next;
				if ( m_ch == m_base ) {
					m_ix = -1;
					return 0;
				}
			} while ( !m_ch.isData );
			m_ix = m_ch.ix;
		}
		int iRemain = m_ch.next.ix - m_ix;
		int iTransfered = iRemain > iMax ? iMax : iRemain;
		System.arraycopy( m_value, m_ix, buffer, iPos, iTransfered );
		m_ix += iTransfered;
		return iTransfered;
	}

	public ChunkIterator( Chunk base, char[] value ) {
		m_base = base;
		m_ch = base;
		m_value = value;
		m_ix = 0;
	}

	private char[]	m_value;
	private Chunk 	m_base;
	private Chunk 	m_ch;
	private int 	m_ix;
}
