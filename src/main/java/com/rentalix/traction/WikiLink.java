/*
 * Reads the text from ofsMin up to the first ']' not preceded by a backslash as a link, unless an
 * unescaped '[' or a line break comes before it. In that case nothing is consumed and null is
 * returned.
 */
package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;

public final class WikiLink extends RapidSelector 
{
	public WikiLink( String str ) {
		super( str );
	}

	static WikiLink make( PeekAndSkipReader rdr, int ofsMin )
	{
		int	ofsNextRB;
		int	ofsNextLB;

		for (
			ofsNextRB = rdr.indexOf( ']', ofsMin ); 
			ofsNextRB != -1 && rdr.peek( ofsNextRB - 1 ) == '\\';
			ofsNextRB = rdr.indexOf(']',  ofsNextRB + 1) 
		) {}
		for ( 
			ofsNextLB = indexOfUntilAny( rdr, new char[] { '[', '\n', '\r' }, ofsMin, ofsNextRB ); 
			ofsNextLB != -1 && rdr.peek( ofsNextLB - 1 ) == '\\';
			ofsNextLB = indexOfUntilAny( rdr, new char[] { '[', '\n', '\r' }, ofsNextLB + 1, ofsNextRB )
		) {}
		// A ']' right at ofsMin gives an empty link, and the reader still skips past the ']'.
		if ( ofsNextLB == -1 && ofsNextRB != -1 ) {
			String str;
			if ( ofsNextRB > ofsMin ) {
				str = rdr.stringize( ofsMin, ofsNextRB - ofsMin );
			} else {
				str = new String("");
			}
			rdr.skip( ofsNextRB + 1 );
			return new WikiLink(str);
		}
		return null;
	}

	public String toString() {
		return "[" + str + "]";
	}
}
