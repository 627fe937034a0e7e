package com.rentalix.util;

import com.rentalix.io.LogWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Extends an usual {@link StreamCopier} with the ability to stop the copy
 * after at most <i>n</i> bytes have been issued.
 * <p>
 *  The copy also stops when the end of the input stream is reached
 *  before <i>n</i> bytes have been copied.
 * </p>
*/
public class SizedStreamCopier extends StreamCopier
{
  private int iRemains;
  private boolean isEofRequiredAtEnd;


  /**
   * Copies at most the remaining number of bytes, then closes the
   * output stream.
   *
   * @exception IOException if something goes wrong
   */
  public void copy() throws IOException
  {
    int i, iToRead = buffer.length;
    while (iRemains > 0)
    {
      if (iToRead > iRemains)
      {
        iToRead = iRemains;
      }
      switch (i = in.read(buffer, 0, iToRead))
      {
      case -1:  iRemains = 0; break;
      // A read of zero bytes flushes the output and tries again without changing the remaining
      // count.
      case 0:   out.flush(); break;
      default:  out.write(buffer, 0, i); iRemains -= i; break;
      }
    }
    out.close();
  }


  /**
   * Constructs a sized stream copier object.
   *
   * @param in the input stream where the data has to be read from.
   * @param out the output stream where the data has to be written to.
   * @param iMax the maximum numbers of bytes to send.
   */
  public SizedStreamCopier(InputStream in, OutputStream out, int iMax)
  {
    super(in, out);
    iRemains = iMax;
  }


  /**
   * Constructs a sized stream copier object and trace the actions
   * through the log writer.
   *
   * @param in the input stream where the data has to be read from.
   * @param out the output stream where the data has to be written to.
   * @param iMax the maximum numbers of bytes to send.
   * @param log the log writer to trace to messages. Pass null for none.
   *
   * @see LogWriter
   */
  public SizedStreamCopier(InputStream in, OutputStream out, int iMax, LogWriter log)
  {
    super(in, out, log);
    iRemains = iMax;
  }
}
