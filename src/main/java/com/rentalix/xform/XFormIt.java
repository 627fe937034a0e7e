package com.rentalix.xform;

import FESI.jslib.JSException;

import com.rentalix.dom.Document;
import com.rentalix.io.PairedStreamsList;
import com.rentalix.jasp.ParserOptions;
import com.rentalix.jasp.reader.ReaderException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.NoSuchElementException;

public class XFormIt {

	XFormer xformer;

	public static void main(String[] args) {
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
					// NoSuchElementException marks the end of the input list;
					// IllegalArgumentException reports a bad path pattern and stops.
					streams = parms.nextStreams();
				} catch (NoSuchElementException e) { break; }
				  catch (IllegalArgumentException e) {
						parms.log.println(e.getMessage());
						break;
					}
				parms.log.println("\n---> Parsing \"" + streams.inPath + "\"");
// The compiled DTD path and level 3 go to the parser; input is decoded as UTF-8.
Document inputDoc = new Document(streams.in, parms.log, new ParserOptions(parms.odtPath, 3), "UTF-8");
				parms.log.println("\n---> Transforming the input to " + streams.outPath);
				output = new OutputStreamWriter(streams.out);

				xformer.xform(inputDoc, output);
				parms.log.println("\n---> Done.");
				try {
					// Standard output is only flushed so it remains usable for later files and the
					// rest of the program.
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

	public XFormIt(String[] args) throws IllegalArgumentException {
		this(new XFormItParams("XFormIt", args));
	}
}
