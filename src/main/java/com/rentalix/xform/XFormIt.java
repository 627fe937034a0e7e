/*
 * Command-line driver: one XFormer is built from the transform stream, then each paired
 * input/output stream is parsed into a Document and transformed into its output. A script exit is
 * logged and the run goes on with the next pair. A JSException or ReaderException reaching the
 * outer catch ends the whole run with one log line.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;

import com.rentalix.dom.Document;
import com.rentalix.http.InterruptionException;
import com.rentalix.io.PairedStreamsList;
import com.rentalix.jasp.ParserOptions;
import com.rentalix.jasp.reader.ReaderException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.NoSuchElementException;
import java.util.Properties;

public class XFormIt {

	XFormer xformer;

	public static void main(String[] args) {
		// The JVM's system properties are the defaults of XF.getProp, so -Dname=value reaches scripts.
		XFormer.setProperties(new Properties(System.getProperties()));
		new XFormIt(args);
	}

	public XFormIt(XFormItParams parms) {
		try {
			parms.log.println("\n---> Initializing the Script Interpreter");
			xformer = new XFormer(parms.xformStream, parms.log);
			for (;;) {
				OutputStreamWriter output;
				PairedStreamsList.Item streams;
				try {
					// A NoSuchElementException marks the end of the pairs; an
					// IllegalArgumentException is logged and also stops the loop.
					streams = parms.nextStreams();
				} catch (NoSuchElementException e) { break; }
				  catch (IllegalArgumentException e) {
						parms.log.println(e.getMessage());
						break;
					}
				parms.log.println("\n---> Parsing \"" + streams.inPath + "\"");
// Input is decoded as UTF-8 and parsed with the -v path.
Document inputDoc = new Document(streams.in, parms.log, new ParserOptions(parms.odtPath, 3), "UTF-8");
				parms.log.println("\n---> Transforming the input to " + streams.outPath);
				// This writer uses the platform default charset, not UTF-8.
				output = new OutputStreamWriter(streams.out);

				try {
					xformer.xform(inputDoc, output);
				} catch (XfScriptExitException e) {
					// A script error is logged and the run goes on with the next input.
					try { e.reThrowOriginal(); } catch (InterruptionException | JSException x) { parms.log.println(x); }
				}
				parms.log.println("\n---> Done.");
				try {
					// Standard output is only flushed, so later pairs can still write to it.
					if (streams.out != System.out) {
						output.close();
					} else {
						output.flush();
					}
				} catch (IOException e) {
					parms.log.println(e);
				}
			}
		} catch (JSException e) {
			parms.log.println(e);
		} catch (ReaderException e) {
			parms.log.println(e);
		}
	}

	/**
	 * Bad arguments raise IllegalArgumentException from XFormItParams before any transform starts.
	 */
	public XFormIt(String[] args) throws IllegalArgumentException {
		this(new XFormItParams("XFormIt", args));
	}
}
