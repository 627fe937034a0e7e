/*
 * Interactive driver for the regular expression package: it reads script lines in turn, compiles
 * the first as a pattern and prints its rendered form, then matches each later line against it and
 * prints the whole match and each sub-expression span. A line beginning with '-' makes the next
 * line a new pattern, and end of input stops the loop.
 */
package com.rentalix.regexp;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;

class RegExpTest {
    public static void main(String arg[]) {
        RegularExpression regexp = null;
        ScriptReader rdr = new ScriptReader(arg);
        String input;
        boolean isWaitingForRegexp = true;

        while (true) {
        try {
	    input = rdr.getInputAsString();
	    if (isWaitingForRegexp) {
		isWaitingForRegexp = false;
                System.out.println("---- matching \"" + input + "\"");
	        regexp = new RegularExpression(input);
	        System.out.println("Token  ==>    \"" + regexp + "\"");
	    } else if (input.startsWith("-")) {	// own script command
		isWaitingForRegexp = true;
	    } else {
	        RegularExpressionResult result = regexp.match(input);
                if (result.matches()) {
                    System.out.println("\"" + input + "\" matches \"" + result + "\"");
                    int count = regexp.getMaxSubexpressionCount();
                    for (int i=0; i < count; i++) {
	                // A negative start covers both an unmatched group and an empty span, since the
	                // result reports either one as -1.
	                if ((result.getIndexFirst(i)) < 0)
	                    System.out.println(" ** no match **");
	                else
    	                    try {
                                System.out.println("subMatchVar [" + result.getIndexFirst(i) + "," + result.getIndexLast(i) + "] = \"" + result.toString(i) + "\"");
	                    } catch (Exception x) {
                                System.out.println("subMatchVar [" + result.getIndexFirst(i) + "," + result.getIndexLast(i) + "] = " + " ** " + x + " **");
                                System.out.println("stopped at #" + i + " out of " + count + ".");
	                        break;
    	                    }
                    }
	        } else {
                    System.out.println("\"" + input + "\": no match");
	        }
            }
	} catch (RegularExpressionException x) {
            System.err.println("Bad REGEXP: " + x.getMessage());
	    // Once a RegularExpressionException is caught, later lines are matched against "." until a
	    // '-' line asks for a new pattern.
	    regexp = new RegularExpression(".");	// dummy reg exp
        } catch (EOFException e) {
            // The EOFException from the reader is the only normal way out of the endless loop.
            break;
        }
	}
    }
}
