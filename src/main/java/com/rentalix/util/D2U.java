package com.rentalix.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/** Rewrites the file given as first argument with '\n' line endings, through a temporary copy. */
class D2U
{
	public static void main(String[] arg)
	{
		// The file is written twice: to this path in the system's temporary folder, then back over
		// the original; readLine drops any line ending, and each line is rewritten with '\n'.
		String	temp = new File( System.getProperty("java.io.tmpdir"), "D2U" ).getPath();
		try {
			BufferedReader in = new BufferedReader( new FileReader(arg[0]) );
			FileWriter out = new FileWriter( temp );
			String s;
			while ( (s = in.readLine()) != null) {
				out.write( s + "\n" );
			}
			out.close();
			in.close();

			in = new BufferedReader( new FileReader(temp) );
			out = new FileWriter( arg[0] );
			String buf;
			while ( (buf = in.readLine()) != null) {
				out.write( buf + "\n" );
			}
			out.close();
			in.close();
		}
		catch ( IOException e ) {
			System.err.println( "IO Error: " + e );
		}
	}
}
