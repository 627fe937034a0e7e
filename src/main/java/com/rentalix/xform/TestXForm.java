/*
 * Asks for the input, transform and compiled-DTD paths, then runs XFormIt with them as -i, -x and
 * -v. End of input prints a farewell.
 */
package com.rentalix.xform;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;
import java.util.Properties;

public class TestXForm
{
	public static void main(String[] arg)
	{
	  ScriptReader rdr = new ScriptReader(arg);
		XFormer.setProperties(new Properties(System.getProperties()));
		final String[] argv = new String[6];

		try {
			argv[0] = "-i";
			argv[1] = rdr.getInputAsString("Enter path to input");
			argv[2] = "-x";
			argv[3] = rdr.getInputAsString("Enter path to xf file");
			argv[4] = "-v";
			argv[5] = rdr.getInputAsString("Enter path to odt file");
  		// Since no -o is passed, XFormItParams hands PairedStreamsList an empty output argument.
  		new XFormIt(argv);
		} catch (EOFException e) {
			System.out.println("Bye!");
		}

	}
}
