package com.rentalix.io;

import com.rentalix.util.Messageable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;

/**
* The <code>LogWriter </code> extends the PrintWriter base class
*     by adding (see <code>tee</code>) the ability to forward all
*     messages to a secondary output stream.
*     This feature can be used to simultaneously send followed actions
*     to both the terminal and a transcript file.
*
*     Also, objects implementing <code>Messageable</code> produce log messages honoring a details level.
**/



public class LogWriter
    extends PrintWriter
{
  /**
   * Receives every line written through println(String), even while the primary output is
   * disabled.
   */
  protected PrintStream transcript;
  private boolean isStamped;
  private boolean isDisabled;
  private int detailsLevel;

  public void setTimeStamping(boolean enable)
  { isStamped = enable;
  }

/**
* Indicates which level of details is actually expected.
**/
  public void setDetailsLevel(int detailsLevel)
  { this.detailsLevel = detailsLevel;
  }

  public int getDetailsLevel()
  { return detailsLevel;
  }

/**
* Explicitly specify a secondary PrintStream to receive all messages.
**/
  public void tee(PrintStream transcript)
        throws IOException
  {
    this.transcript = transcript;
  }

/**
* Check if no message would be written anywhere.
**/
  public boolean isUnproductive()
  { return isDisabled && transcript == null;
  }

  /**
   * A null obj raises NullPointerException when getMessage is called, and "(null)" is printed
   * instead. A null message returned by getMessage prints nothing.
   */
  public void println(Messageable obj)
  { try
    { String str = obj.getMessage(detailsLevel);
      if (str != null)
      { println(str);
      }
    }
    catch (NullPointerException ex)
    { println("(null)");
    }
  }

  public void println(String str)
  { if (isUnproductive())
    { return;
    }
    // The stamp is added once, so the primary output and the transcript receive the same text.
    if (isStamped)
    { str = stamp(str);
    }
    if (!isDisabled)
    { super.println(str);
    }
    if (transcript != null)
    { transcript.println(str);
    }
  }

  public void printLine(String str)
  { println(str);
  }

  /**
   * Writes to the transcript only, with no stamp, and does nothing when no transcript is set.
   */
  public void printSimpleLine(String str)
  { if (transcript != null)
    { transcript.println(str);
    }
  }

  private final static String stamp(String str)
  { StringBuffer sb = new StringBuffer();
    sb.append("[");
    // Date.toString() begins with the weekday and a space, for example "Mon Jan 05 10:20:30 CET
    // 2004". Dropping the first 4 chars leaves "Jan 05 10:20:30 CET 2004".
    sb.append(new Date(System.currentTimeMillis()).toString().substring(4));
    sb.append("] ");
    sb.append(str);
    return sb.toString();
  }

  public LogWriter(Writer out)
  { super(out, false);
  }

  public LogWriter(Writer out, boolean autoFlush)
  { super(out, autoFlush);
  }

  public LogWriter(OutputStream out)
  { super(out);
  }

  /**
   * Writes to a NullOutputStream and is disabled, so only a transcript set with tee receives
   * messages.
   */
  public LogWriter()
  { super(new NullOutputStream());
    isDisabled = true;
  }

  public LogWriter(OutputStream out, boolean autoFlush)
  { super(out, autoFlush);
  }

  /**
   * Autoflush is on, so each println reaches the file at once.
   */
  public LogWriter(String filename, boolean append)
    throws IOException
  { super(new FileOutputStream(filename, append), true);
  }

  /**
   * Appends to an existing file by default.
   */
  public LogWriter(String filename)
    throws IOException
  { this(filename, true);
  }
}
