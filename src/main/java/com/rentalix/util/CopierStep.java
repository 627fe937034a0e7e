package com.rentalix.util;

import java.io.InputStream;
import java.io.OutputStream;

/** This ManufactureStep worker copies its input stream to its output stream. */
class CopierStep implements ManufactureStep
{
	public Runnable getWorkers( InputStream in, OutputStream out ) {
		return new StreamCopier( in, out );
	}
}
