package com.rentalix.util;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Parses a command parameter list (<code>String[] args</code>, supposedly the 
 * <code>String[]</code> argument passed to the running JVM for built-in applications).
 * Each recognized argument is nulled out of the list.
 * <ul>
 *  <li>positional parameters (not starting with <code>-</code>) are accessed
 *	by integer argument <code>valueOf(int)</code>;
 *  </li>
 *  <li>named parameters (<code>-name</code> followed by their value) are accessed
 *	by a string <code>valueOf(String)</code> and its loose variants;
 *	their value is remembered for later calls.
 *  </li>
 *  <li>compressed options are the ones which look like this: <code>-vlw</code>. They are 
 *	accessed with <code>valueOfOption(char)</code>.
 *  </li>
 * </ul>
 */
public class CommandArgs
{
	Hashtable	named;
	Vector		positional;
	String[]	args;

	/** Named Parameters. The named arguments are the base processing;
	 * they can be called a number of times each. */
	public String valueOf( String trigger ) {
		return valueOf( trigger, 0 );
	}
	/** The value may also be the next argument when none is attached. */
	public String valueOfPossiblyLoose( String trigger ) {
		return valueOf( trigger, 1 );
	}
	/** The value must be the next argument, not an attached one. */
	public String valueOfStrictlyLoose( String trigger ) {
		return valueOf( trigger, 2 );
	}
	/**
	 * howLoose 0: value attached only, e.g. "-ofile"; 1: attached, or the next argument if none
	 * attached; 2: the argument must be bare and the value is the next one. Results are cached by
	 * trigger.
	 */
	private final String valueOf( String trigger, int howLoose )
	{
		String value;

		if ( named == null ) {
			named = new Hashtable();
		} else if ( (value = (String)named.get( trigger )) != null ) {
			return value;
		}
		for ( 
			int i = 0, iMax = args.length; 
			i < iMax; ++i 
		) {
			// Prefix match: a trigger "o" also matches "-output", leaving "utput" as value.
			if (
				args[i] != null && args[i].startsWith("-") &&
				args[i].startsWith( trigger, 1 )
			) {
				value = args[i].substring( 1 + trigger.length() ).trim();
				if ( howLoose > 0 ) {
					// With nothing attached and no usable next argument, the value found is the
					// empty string.
					if ( value.length() == 0 ) {
						if ( 
							i + 1 < iMax && 
							args[i + 1] != null &&
							!args[i + 1].startsWith("-")
						) {
							value = args[ i + 1 ];
							args[ i + 1 ] = null;
						}
					} else if ( howLoose > 1 ) {
						// In strict mode an argument with attached text is skipped and the scan
						// goes on.
						continue; 
					}
				}
				named.put( trigger, value );
				args[i] = null;
				return value;
			}
		}
		return null;
	}


	/** Not-Named Parameters.
	 * The positional arguments are the lowest priority element being scanned.
	 * Make sure you processed all the named parameters and options before
	 * accessing a positional one; otherwise you could confuse a parameter
	 * (or option) for another. 
	 */
	public String valueOf( int pos ) {
		String	value;
		int	count;

		if ( positional == null ) {
			positional = new Vector();
			count = 0;
		} else {
			count = positional.size();
		}
		// Positionals are collected in order across calls; earlier ones found are answered from
		// the cache.
		if ( pos < count ) {
			return (String)positional.elementAt( pos );
		}
		for ( int i = 0, iMax = args.length; i < iMax; ++i ) {
			if ( args[i] != null ) {
				if ( !args[i].startsWith("-") ) {
					positional.addElement( 
						(value = args[i].trim())
					);
					args[i] = null;
					// Scanning stops at the wanted position, leaving later positionals in args for
					// a later call.
					if ( pos == count ++ ) {
						return value;
					} 
				}
			}
		}
		return null;
	}


	/** Options.
	 * Compressed options, like for instance <code>-abc</code>, are individual
	 * flags with no associated data. A found option is removed from its
	 * argument and remembered, so that later calls still return true.
	 */
	public boolean valueOfOption( char opt )
	{
		String	trigger = String.valueOf(opt);

		if ( named == null ) {
			named = new Hashtable();
		} else if ( named.get( trigger ) != null ) {
			return true;
		}
		for ( int i = 0, iMax = args.length; i < iMax; ++i ) {
			int ix;
			if ( 
				args[i] != null && 
				args[i].startsWith("-") && 
				(ix = args[i].indexOf(opt, 1)) > 0 
			) {
				// "-x" is removed entirely; in "-abc" only the letter is cut out, keeping the rest
				// for other options.
				if ( args[i].length() <= 2 ) {
					args[i] = null;
				} else {
					args[i] = new String (
						args[i].substring(0, ix) + 
						args[i].substring(ix + 1)
					);
				}
				// Options share the named cache with named parameters, keyed by the one-letter
				// string.
				named.put( trigger, "" );
				return true;
			}
		}
		return false;
	}


	/** 
	 * Check.
	 * All the arguments should have been recognized: the first one left
	 * is cleared and reported by a NoSuchElementException.
	 */
	public boolean check() {
		// Throws on the first leftover argument after nulling it, so repeated calls report each
		// leftover in turn.
		for ( int i = 0; i < args.length; ++i ) {
			if ( args[i] != null ) {
				String value = args[i];
				args[i] = null;
				throw new NoSuchElementException( value );
			}
		}
		return true;
	}
		

	/** Ctor. */
	public CommandArgs( String[] args ) {
		this.args = args;
	}
}
