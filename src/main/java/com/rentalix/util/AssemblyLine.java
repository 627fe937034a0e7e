package com.rentalix.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;

/**
 * Implements a ThreadGroup that is designed to exchange/change streams.
 * Assembly line objects behave like thread groups that launch their
 * constituents themselves, according to an Enumeration
 * that should return ManufactureStep objects.
 */
public class AssemblyLine extends ThreadGroup
{
	/**
	 * For each Step, getWorkers() is called and the target is launched.
	 * Consecutive steps are connected through pipes.
	 */
	public AssemblyLine( 
		InputStream in, 
		OutputStream out, 
		Enumeration steps
	) throws IOException {
		// Each step runs in its own thread of this group; every step but the last writes into a
		// pipe read by the next step, the last writes to out.
		super( "AssemblyLine-" + nextGroupId() );
		if ( steps.hasMoreElements() ) {
			InputStream	tmpIn = in;
			for ( ; ; ) {
				ManufactureStep mfs = (ManufactureStep)steps.nextElement();
				// Captured before tmpIn is replaced by the pipe feeding the next step.
				InputStream inCurrent = tmpIn;
				OutputStream outCurrent;
				if ( steps.hasMoreElements() ) {
					PipedOutputStream o = new PipedOutputStream();
					outCurrent = o;
					tmpIn = new PipedInputStream( o );
				} else {
					outCurrent = out;
					tmpIn = null;
				}
				Runnable r = mfs.getWorkers( inCurrent, outCurrent );
				Thread t = new Thread( this, r, "Step-" + nextThreadId() );
				t.start();
				// tmpIn is null only after the last step has been launched.
				if ( tmpIn == null ) {
					break;
				}
			}
		}
	}


	/**
	 * Convenience constructor that launches one single thread. 
	 */
	public AssemblyLine( 
		InputStream in, 
		OutputStream out, 
		ManufactureStep mfs
	) throws IOException {
		super( "AssemblyLine-" + nextGroupId() );
		Runnable r = mfs.getWorkers( in, out );
		Thread t = new Thread( this, r, "Step-" + nextThreadId() );
		t.start();
	}

	/**
	 * Waits until all the threads of this line are finished.
	 */
	public final void waitForCompletion() throws InterruptedException {
		int	i;
		// threadId counts started threads, so the array can hold every thread that enumerate could
		// return.
		Thread[] list = new Thread[ threadId ];
		int iMax = enumerate( list, false );
		for ( i = 0; i < iMax; ++i ) {
			Thread	t = list[i];
			if ( t.isAlive() ) {
				// join(0) waits without a time limit.
				t.join( 0 );
			} 
                }
	}


	/** Signals a stop for all. */
	public void 	uncaughtException( Thread t, Throwable e ) {
		System.err.println( getName() + " stopped: " + t.getName() + " threw \"" + e.toString() + "\"" );
		// Any uncaught exception in one step stops every thread of the line, so pipe partners do
		// not block forever.
		stop();
	}


	/** Implements thread group generator. */
	private static synchronized int nextGroupId() {
		return groupId ++;
	}

	/** Implements thread counter. */
	private int nextThreadId() {
		return threadId ++;
	}

	/** Class Variables. */
	private static int groupId;

	/** Instance Variables. */
	private int	threadId;
	private int	threadCount;
}
