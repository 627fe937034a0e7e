/*
 * A console harness for Ranges and RangeExpressionParser. It first prints the word range, then two
 * Ranges built from it with the flag true and false, and one of them after adding the words again.
 * It then reads lines from a ScriptReader made from the command-line arguments, with echo on. Each
 * line starting with "[" is parsed without that bracket; the result is printed, added into one
 * running Ranges, and that is printed too. A parse error prints its stack trace and the loop goes
 * on. End of input ends the loop.
 */
package com.rentalix.regexp;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;

class RangeExpTest
{
	public static void main (String[] arg)
	{
		StringBuffer buf = new StringBuffer();
		Ranges r1 = new Ranges();
		Ranges r2 = new Ranges();
		Ranges.getWords().debugRange(buf);
		buf.append("\n");
		r1.add(Ranges.getWords(), true);
		r1.debugRange(buf);
		buf.append("\n");
		r2.add(Ranges.getWords(), false);
		r2.debugRange(buf);
		buf.append("\n");
		r1.add(Ranges.getWords());
		r1.debugRange(buf);
		buf.append("\n");
		System.out.println(buf.toString());

		RangeExpressionParser test = new RangeExpressionParser();
		Ranges ranges = new Ranges();
		ScriptReader rdr = new ScriptReader(arg);
		rdr.echo(true);

		for (;;)
			try
			{
				String str = rdr.getInputAsString();
				// Lines not starting with "[", empty ones too, are skipped.
				if (!str.startsWith("["))
				{
					continue;
				}
				try
				{
					StringBuffer buf1 = new StringBuffer();
					Ranges temp = test.parse(new Tokenizee(str.substring(1)));
					temp.debugRange(buf1);
					buf1.append('\n');
					ranges.add(temp);
					ranges.debugRange(buf1);
					buf1.append("\n\n");
					System.out.println(buf1.toString());
				}
				catch (RegularExpressionException x)
				{
					x.printStackTrace();
				}
			}
			catch (EOFException e)
			{
				System.out.println("Bye!");
				break;
			}
	}
}
