package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.io.ScriptReader;

import java.io.EOFException;
import java.net.MalformedURLException;

public final class URL implements Signalizable
{
	private String			str;
	private boolean			impliedHTTP;
	/**
	 * Must stay sorted by first letter, because getProtocolLength stops as soon as an entry sorts
	 * past the input.
	 */
	private static final String[]	protocols = {
		"about",
		"castanet",
		"data",
		"file",
		"ftp",
		"gopher",
		"http",
		"https",
		"javascript",
		"ldap",
		"ldaps",
		"mailbox",
		"mailto",
		"news",
		"rlogin",
		"snews",
		"telnet",
		"tn3270",
		"view-source",
		"wais",
		"wysiwyg"
	};

	public URL( String str, boolean impliedHTTP ) {
		this.str = str;
		this.impliedHTTP = impliedHTTP;
	}

	public static URL make( PeekAndSkipReader rdr, int ofsMin )
	{
		int	ofsCurr;
		int	ofsPossibleEnd;
		int	lenProtocol;
		boolean	impliedHTTP = false;
		int	c;

		// A ':' or '/' just before the start means the position lies inside a larger URL, so no
		// match starts here.
		c = rdr.peek( ofsMin - 1 );
		if ( c == ':' || c == '/' ) {
			return null;
		}
		ofsCurr = ofsPossibleEnd = ofsMin;
		// With a protocol, ofsPossibleEnd stays at ofsMin, so "http:" followed by no URL character
		// yields null.
		if ( (lenProtocol = getProtocolLength(rdr, ofsCurr)) > 0 ) {
			ofsCurr += lenProtocol;
		} else {
			if ( Character.toLowerCase((char)rdr.peek(ofsCurr + 0)) != 'w' ) {
				return null;
			}
			if ( Character.toLowerCase((char)rdr.peek(ofsCurr + 1)) != 'w' ) {
				return null;
			}
			if ( Character.toLowerCase((char)rdr.peek(ofsCurr + 2)) != 'w' ) {
				return null;
			}
			if ( Character.toLowerCase((char)rdr.peek(ofsCurr + 3)) != '.' ) {
				return null;
			}
			ofsCurr = ofsPossibleEnd = ofsCurr + 4;
			impliedHTTP = true;
		}
		// Non-trailing characters are consumed, but only letters, digits and other URL characters
		// move ofsPossibleEnd, so any run of non-trailing characters at the end is cut from the
		// result.
		for ( ; ; ) {
			switch ( CharType.getUrlType(rdr.peek(ofsCurr++)) ) {
			case CharType.URL_LETTER:
			case CharType.URL_DIGIT:
			case CharType.URL_OTHER:
				ofsPossibleEnd = ofsCurr;
				continue;
			case CharType.URL_NON_TRAILING:
				continue;
			case CharType.URL_ENDING_CHAR:
				if (
					rdr.peek(ofsCurr) == -1 &&
					CharType.getUrlType(rdr.peek(ofsCurr - 2)) == CharType.URL_NON_TRAILING
				) {
					ofsCurr = ofsPossibleEnd - 1;
				}
				ofsCurr = ofsPossibleEnd;
				break;
			// An ending character, like any unlisted type, stops the scan at the last possible
			// end.
			default:
				ofsCurr = ofsPossibleEnd;
				break;
			}
			break;
		}
		if ( ofsCurr > ofsMin ) {
			String str = rdr.stringize(ofsMin, ofsCurr - ofsMin);
			rdr.skip( ofsCurr );
			return new URL( str, impliedHTTP );
		}
		return null;
	}

	public String toString() {
		return str;
	}

	public void signal( Notifiable notifiee ) {
		notifiee.notifyURL( this );
	}

	/**
	 * getProtocolLength : finds protocol length (colon included), if any
	 */
	private static int getProtocolLength( PeekAndSkipReader rdr, int ofs )
	{
		char firstChar = Character.toLowerCase((char)rdr.peek( ofs ));
		for ( int i = 0; i < protocols.length; ++i ) {
			int	l;
			int	c;

			if ( firstChar < protocols[i].charAt(0) ) {
				return -1;
			}
			if ( firstChar == protocols[i].charAt(0) ) {
				if ( (char)rdr.peek(ofs + protocols[i].length()) != ':' ) {
					continue;
				}
				l = 0;
				do {
					// The first character matched already. For example, "HTTPS:" skips "http"
					// (offset 4 is not a colon) and then matches "https", returning 6 with the
					// colon.
					if ( ++l == protocols[i].length() ) {
						return l + 1;
					}
					c = Character.toLowerCase((char)rdr.peek(ofs + l));
				} while ( (c -= protocols[i].charAt(l)) == 0 );
				// The input sorts before this entry, so no later entry can match.
				if ( c < 0 ) {
					break;
				}
			}
		}
		return 0;
	}

	public boolean isImplied() {
		return impliedHTTP;
	}

	public static void main( String[] args )
	{
		boolean isTextPrinted = false;
		ScriptReader rdr = new ScriptReader( args );
		URL url = null;

		try {
			for ( ; ; ) {
				rdr.readInput();
				while ( true ) {
					if ( rdr.peek() == -1 ) {
						if ( isTextPrinted ) {
							isTextPrinted = false;
							System.out.println( "|" );
						}
						break;
					}
					try {
						// No URL is looked for right after a letter or digit. make runs only
						// otherwise, and it consumes the URL when it succeeds.
						if ( 
							CharType.getType(rdr.peek(-1)) == CharType.LETTER || 
							CharType.getType(rdr.peek(-1)) == CharType.DIGIT || 
							(url = URL.make( rdr, 0 )) == null
						) {
							if ( !isTextPrinted ) {
								isTextPrinted = true;
								System.out.print( "Text:   |" );
							}
							System.out.print( (char)rdr.read() );
						} else {
							if ( isTextPrinted ) {
								isTextPrinted = false;
								System.out.println( "|" );
							}
							System.out.print( "URL:    " );
							java.net.URL urlObj = new java.net.URL( url.toString() );
							System.out.println( urlObj );
						}
					}
					catch ( MalformedURLException e ) {
						System.out.println( url + " (but malformed for JVM!)" );
					}
				}
			}
		}
		catch ( EOFException e ) {
		}
	}
}
