/*
 * Interactive test for CommandArgs that alternates two kinds of input line. The first line is
 * split into tokens that become a fresh argument array. The next line holds queries answered
 * against that array, after which any unconsumed arguments are reported and a new argument line is
 * expected. Reading ends quietly on EOFException.
 */
package com.rentalix.util;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;
import java.util.NoSuchElementException;
import java.util.Vector;

/** CommandArgs Test Class. */
class CommandArgsTest
{
	/**
	 * This is to test <code>CommandArgs</code> from user interface.
	 */
	public static void main( String[] args ) 
	{
		String input;
		ScriptReader rdr = new ScriptReader( args );
		CommandArgs cargs = null;
		boolean isWaitingForNewArgs = true;
		
		System.out.println (
"First: enter a series of arguments"  +
"\nThen: enter all what you are looking for:" +

"\n - a number to retrieve positionals; and/or," +
"\n - a name starting with [a-k]\" to call valueOf(); and/or," +
"\n - a name starting with [l-r]\" to call valueOfPossiblyLoose(); and/or," +
"\n - a name starting with [s-u]\" to call valueOfStrictlyLoose(); and/or," +
"\n - a name starting with [v-z]\" to call valueOfOption()\n"
		);
		try {
			for ( ; ; ) {
				input = rdr.getInputAsString();
				if ( isWaitingForNewArgs ) {
					isWaitingForNewArgs = false;
					StringTokenizer st = new StringTokenizer(input);
					Vector temp = new Vector();
					while ( st.hasMoreTokens() ) {
						temp.addElement( st.nextToken() );
					}
					String[] strings = new String[ temp.size() ];
					for ( int i = 0; i < temp.size(); ++i ) {
						strings[i] = (String)temp.elementAt( i );
					}
					System.out.println("---- " + strings.length + " args: \"" + input + "\"");
					cargs = new CommandArgs( strings );

				} else {

					StringTokenizer st = new StringTokenizer( input );
					while ( st.hasMoreTokens() ) {
						String 	trigger = st.nextToken();
						String	value;
						String	what;
						try {
							// A token that parses as an integer is a positional index, and
							// anything else falls into the letter ranges below.
							int pos = Integer.parseInt(trigger);
							value = cargs.valueOf(pos);
							what = "positional";
						} catch ( NumberFormatException e ) {
							// Dispatch goes by the first character, checked from the highest range
							// down. For an option only that character is used, so "verbose" asks
							// for option 'v'.
							if ( trigger.charAt(0) >= 'v' ) {
								char opt = trigger.charAt(0);
								if ( cargs.valueOfOption(opt) ) {
									value = "true";
								} else {
									value = "false";
								}
								trigger = String.valueOf(opt);
								what = "option";
							} else if ( trigger.charAt(0) >= 's' ) {
								value = cargs.valueOfStrictlyLoose( trigger );
								what = "strictly loose";
							} else if ( trigger.charAt(0) >= 'l' ) {
								value = cargs.valueOfPossiblyLoose( trigger );
								what = "possibly loose";
							} else {
								value = cargs.valueOf( trigger );
								what = "not loose";
							}
						}
						System.out.println( 
							trigger + " = \t" + value + "\t(" + what + ")"
						);
					}
					// Each call to check clears one leftover argument and throws for it, so
					// looping reports them all. For example, leftovers "-x" and "a" give two
					// reports, then check returns true.
					for ( ; ; ) {
						try {
							if ( cargs.check() ) {
								break;
							}
						} catch ( NoSuchElementException x ) {
							System.out.println( "Extraneaous argument: " + x.getMessage() );
						}
					}
					isWaitingForNewArgs = true;
					cargs = null;
				}
			}
		}
		catch ( EOFException e ) {
		}
	}
}
