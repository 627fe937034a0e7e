package com.rentalix.util;

import com.rentalix.io.LogWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies from one stream to another stream, essentially for byte
 * transparency.
 * <p>
 *  You should invokes method {@link #copy()} to synchronously run
 *  the copy or use the {@link #run()} method of implied {@link Runnable}
 *  to do the copy in a separate thread.
 * </p>
 * <p>
 *  Traces are available if they collected in a {@link LogWriter}.
 * </p>
 */
public class StreamCopier implements Runnable
{
  private static final int DEFAULT_SIZE = 512;

  InputStream   in;
  OutputStream  out;
  LogWriter     log;
  byte[] buffer;


  /**
   * Copies the input stream to the output stream until the end of the
   * input, then closes the output stream.
   *
   * @exception IOException if the copy fails to complete due to a local
   *  or remote error.
   *
   * @see #run
   */
  public void copy() throws IOException
  {
    int i;
    while (true)
    {
      switch (i = in.read(buffer, 0, buffer.length))
      {
      case -1:
        out.close();
        return;
      case 0:
        out.flush();
        break;
      default:
        out.write(buffer, 0, i);
        break;
      }
    }
  }


  /**
   * Runs the copy and, if an IO exception occurs, closes the output
   * stream, then appends a trace in the log writer or
   * throws a runtime exception if no log writer is available.
   *
   * @see #copy
   */
  public void run()
  {
    try {
      copy();
    }
    catch (IOException exOrig)
    {
      try {
        out.close();
      }
      catch (IOException exJunk) {
      }
      final RuntimeException ex = Util.makeRuntimeException(exOrig);
      if (log == null) {
        throw ex;
      }
      // The thread name identifies which copier failed when several run at once.
      log.println(Thread.currentThread().getName() + " [copy]: " + ex);
    }
  }


  /**
   * Constructs a stream copier object and trace messages in
   * a local log writer.
   *
   * @param in the input stream where the data has to be read from.
   * @param out the output stream where the data has to be written to.
   * @param logSession the log writer to trace to messages. Pass null for none.
   * @param iInputBufferSize the buffer size of the copy loop.
   *
   * @see LogWriter
   */
  public StreamCopier(InputStream in, OutputStream out, LogWriter logSession, int iInputBufferSize)
  {
    this.in = in;
    this.out = out;
    this.log = logSession;
    this.buffer = new byte[iInputBufferSize];
  }


  /**
   * Constructs a stream copier object.
   * <p>
   *   The default value {@link #DEFAULT_SIZE} is used for the size
   *   of the local buffer which transfers data from the input stream
   *   to the output.
   *
   * @param in the input stream where the data has to be read from.
   * @param out the output stream where the data has to be written to.
   */
  public StreamCopier(InputStream in, OutputStream out)
  {
    // Uses a 512-byte buffer and no log.
    this(in, out, null, DEFAULT_SIZE);
  }


  /**
   * Constructs a stream copier object and trace messages in
   * a local log writer.
   *
   * @param in the input stream where the data has to be read from.
   * @param out the output stream where the data has to be written to.
   * @param logSession the log writer to trace to messages. Pass null for none.
   *
   * @see LogWriter
   */
  public StreamCopier(InputStream in, OutputStream out, LogWriter logSession)
  {
    this(in, out, logSession, DEFAULT_SIZE);
  }
}
