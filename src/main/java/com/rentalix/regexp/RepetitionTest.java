/*
 * Reads script lines with echo on, parses each as a quantifier and prints its rendered form, so
 * "{0,1}" prints as "?"; errors are printed and end of input prints a farewell.
 */
package com.rentalix.regexp;

import com.rentalix.io.ScriptReader;

import java.io.EOFException;

class RepetitionTest {
    public static void main(String arg[]) {
        RepetitionParser test = new RepetitionParser();
        ScriptReader rdr = new ScriptReader(arg);
        rdr.echo(true);

        while (true) {
        try {
                System.out.println("==> \"" + test.parse(new Tokenizee(rdr.getInputAsString())) + "\"");
        } catch (RegularExpressionException x) {
                System.out.println("** error: " + x.getMessage());
        } catch (EOFException x) {
                System.out.println("Bye!");
                break;
        }
        }
    }
}
