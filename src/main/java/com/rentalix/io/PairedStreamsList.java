package com.rentalix.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *  Enumerates pairs of input and output file paths built from two arguments.
 *
 *  An input argument whose name starts with "*." selects all the files of its folder
 *  ending with that extension. An output argument of the same form maps each of them
 *  to a file of the output folder having the same base name and the output extension.
 *  Any other output argument is used as is for every input; an empty one means System.out.
 *
 * Each element is an Item containing an input path, an input stream, an output path, an output stream.
 */
public class PairedStreamsList implements Enumeration
{
  private String[] pairedPaths;
  /**
   * Always even between calls: each element consumes one input slot and one output slot.
   */
  int ix = 0;

  public boolean hasMoreElements()
  { return ix < pairedPaths.length;
  }

/**
* Get the next item, opening its input and output streams.
*/
  public Object nextElement()
  {
    if (ix >= pairedPaths.length)
    { throw new NoSuchElementException();
    }

    // pairedPaths holds the input path at even indices and the output path at the following odd
    // index.
    String inPath = pairedPaths[ix++];
    String outPath = pairedPaths[ix++];

    InputStream in;
    try
    { in = new FileInputStream(inPath);
    }
    catch (IOException ex)
    { throw new IllegalArgumentException("Cannot read: " + inPath + " (" + ex.getMessage() + ")");
    }

    OutputStream out;
    // An empty output path maps to System.out. The item then carries a readable name in place of
    // the empty path.
    if (outPath.length() == 0)
    { outPath = "(System.out)"; // for the messages
      out = System.out;
    }
    else
    {
      try
      { // An output shared with the previous item is appended to, so it keeps every result.
        out = new FileOutputStream(outPath, ix > 2 && outPath.equals(pairedPaths[ix - 3]));
      }
      catch (IOException ex)
      { try
        { in.close();
        }
        catch (IOException ex2)
        {
        }
        throw new IllegalArgumentException("Cannot write: " + outPath + " (" + ex.getMessage() + ")");
      }
    }

    return new Item(in, inPath, out, outPath);
  }

/**
* Gather the specified command line args identifying input and output file names.
*/
  public PairedStreamsList(String inArg, String outArg)
  {
    final File inFile = new File(inArg);
    final File outFile = new File(outArg);
    int numberOfEntries;
    String[] inputPaths = null;

    if (inFile.getName().startsWith("*."))
    {
      // The filter adds entries in the same order as the names list returns them, so element i
      // matches inputPaths[i].
      final Vector outPaths = new Vector();  // base names of the matching input files (extension removed)
      // list returns null when the folder cannot be read, and the length read below then throws
      // NullPointerException.
      inputPaths = inFile.getAbsoluteFile().getParentFile().list(new FilenameFilter()
      { String inExt = inFile.getName().substring(1);

        // The match is on the extension including its dot. For "*.xml", inExt is ".xml" and
        // "a.xml" gives the base name "a".
        public final boolean accept(File ldir, String lname)
        {
          if (lname.endsWith(inExt))
          { outPaths.addElement(new String(lname.substring(0, lname.length() - inExt.length())));
            return true;
          }
          return false;
        }
      });
      numberOfEntries = inputPaths.length;
      pairedPaths = new String[2 * numberOfEntries];

      String inParent = inFile.getAbsoluteFile().getParent(); // will be the first half of each input path
      for (int i = 0; i < numberOfEntries; i++)
      { pairedPaths[2 * i] = inParent + File.separatorChar + inputPaths[i];
      }

      // Now build the output paths
      if (outFile.getName().startsWith("*."))
      { String outParent = outFile.getAbsoluteFile().getParent(); // will be the first half of each output path
        String outExt = outFile.getName().substring(1);           // will be the second half of each output path
        for (int i = 0; i < numberOfEntries; i++)
        { pairedPaths[2 * i + 1] = outParent + File.separatorChar + outPaths.elementAt(i) + outExt;
        }
      }
      else
      { // Use the output path, as is....
        // An empty output argument stays empty, and nextElement then maps it to System.out. Every
        // input then shares one output.
        if (outArg.length() > 0)
        { outArg = outFile.getAbsolutePath();
        }
        for (int i = 0; i < numberOfEntries; i++)
        { pairedPaths[2 * i + 1] = outArg;
        }
      }
    }
    else
    { pairedPaths = new String[2];
      pairedPaths[0] = inFile.getAbsolutePath();
      if (outArg.length() > 0)
      { pairedPaths[1] = outFile.getAbsolutePath();
      }
      else
      { pairedPaths[1] = "";
      }
    }
  }

/**
 * The corresponding item type...
 */
  public static class Item
  {
    public final InputStream in;
    public final String inPath;
    public final OutputStream out;
    public final String outPath;

    Item(InputStream in, String inPath, OutputStream out, String outPath)
    { this.in = in;
      this.inPath = inPath;
      this.out = out;
      this.outPath = outPath;
    }
  }
}
