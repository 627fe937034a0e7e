package com.rentalix.regexp;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;

/**
 * Script driver: one line gives a pattern, the next lines are matched against it, and a line
 * starting with '-' asks for a new pattern.
 */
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
                System.out.println(new StringBuffer().append("---- matching \"").append(input).append("\"").toString());
	        regexp = new RegularExpression(input);
	        System.out.println(new StringBuffer().append("Token  ==>    \"").append(regexp).append("\"").toString());
	    } else if (input.startsWith("-")) {	// own script command
		isWaitingForRegexp = true;
	    } else {
	        RegularExpressionResult result = regexp.match(input);
                if (result.matches()) {
                    System.out.println(new StringBuffer().append("\"").append(input).append("\" matches \"").append(result).append("\"").toString());
                    int count = regexp.getMaxSubexpressionCount();
                    for (int i=0; i < count; i++) {
	                // A negative index means the subexpression took no part in the match, or
	                // matched empty.
	                if ((result.getIndexFirst(i)) < 0)
	                    System.out.println(" ** no match **");
	                else
    	                    try {
                                System.out.println(new StringBuffer().append("subMatchVar [").append(result.getIndexFirst(i)).append(",").append(result.getIndexLast(i)).append("] = \"").append(result.toString(i)).append("\"").toString());
	                    } catch (Exception x) {
                                System.out.println(new StringBuffer().append("subMatchVar [").append(result.getIndexFirst(i)).append(",").append(result.getIndexLast(i)).append("] = ").append(" ** ").append(x).append(" **").toString());
                                System.out.println(new StringBuffer().append("stopped at #").append(i).append(" out of ").append(count).append(".").toString());
	                        break;
    	                    }
                    }
	        } else {
                    System.out.println(new StringBuffer().append("\"").append(input).append("\": no match").toString());
	        }
            }
	} catch (RegularExpressionException x) {
            System.err.println(new StringBuffer().append("Bad REGEXP: ").append(x.getMessage()).toString());
	    // After a bad pattern, a pattern that always compiles lets the following input lines still
	    // be matched.
	    regexp = new RegularExpression(".");	// dummy reg exp
        } catch (EOFException e) {
            break;
        }
	}
    }
}
