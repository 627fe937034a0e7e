/*
 * Parses the XFormIt command line (-i, -o, -v, -x, -e, -h), opens the log and the transform file,
 * and builds the list of input/output pairs that nextStreams hands out one at a time. Messages
 * raised before the log exists are buffered and flushed once it is chosen. On missing or
 * unreadable arguments it prints usage or a hint, closes what it opened and throws
 * IllegalArgumentException.
 */
package com.rentalix.xform;

import com.rentalix.io.LogWriter;
import com.rentalix.io.PairedStreamsList;
import com.rentalix.io.TempLogWriter;
import com.rentalix.util.CommandArgs;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;

class XFormItParams extends CommandArgs {
  private PairedStreamsList ioList;
  String   xformPath, odtPath;
  InputStream xformStream;
  LogWriter log;

  private static final void usage(String commandName, LogWriter log) {
    log.println("usage: java " + commandName + " -i (input) -v odt -x (xform) -o (output) -e (err) -h\n" +
                "where:\n" +
                "  input  is the path to the input file\n" +
                "  odt is the path to compiled dtd if any\n" +
                "  xform  is the path to the file transforming the input file\n" +
                "  output is the path to the output file (default to System.out)\n" +
                "  err is the path to the error file (default to System.err)" +
                "  -h option displays this help" +
    
                " Note:" +
                "  The input/output files can be specified as \"dir\\*.ext\"" +
                "  These args must be enclosed in double quotes." 
                );
  }

  /**
   * XFormIt treats a NoSuchElementException from here as the end of the inputs.
   */
  PairedStreamsList.Item nextStreams() {
    return (PairedStreamsList.Item)ioList.nextElement();
  }
  
  XFormItParams(String commandName, String[] args) throws IllegalArgumentException {
    super(args);
    // No arguments, or a lone "?", prints usage to standard error and aborts before any option is
    // read.
    if (args.length == 0 || args.length == 1 && args[0].equals("?")) {
      usage(commandName, new LogWriter(System.err, true));
      throw new IllegalArgumentException();
    }
    String outArg = valueOfPossiblyLoose("o");
    String inArg  = valueOfPossiblyLoose("i");
    odtPath  = valueOfPossiblyLoose("v");
    xformPath = valueOfPossiblyLoose("x");
    String msgPath = valueOfPossiblyLoose("e");
boolean isHelpWanted = valueOfOption('h');

    boolean isAbleToRun = true;
    TempLogWriter tempLog = new TempLogWriter();

    // Extraneous arguments are reported and skipped
    for (;;) {
      // check() is retried until it returns true. Each extraneous argument it reports by throwing
      // is logged, and the scan resumes.
      try {
        while (!check());
        break;
      } catch (NoSuchElementException x) {
        tempLog.println("Extraneaous argument: " + x.getMessage() + ".  Ignored.");
      }
    }
    
    // Without -e, or when the -e file cannot be opened, the log goes to standard error. msgPath
    // then holds the "(Standard Error)" marker, which later keeps that log from being closed.
    if (msgPath == null) {
      msgPath = "(Standard Error)";
      log = new LogWriter(System.err, true);
    } else {
      try {
        log = new LogWriter(new FileWriter(msgPath), true);
      } catch (java.io.IOException e) {
        tempLog.println("Cannot write: " + msgPath + " (" + e.getMessage() + ").");
        tempLog.println("Defaulted to standard error output.");
        msgPath = "(Standard Error)";
        log = new LogWriter(System.err, true);
      }
    }
    // Buffered messages are written only now that the log target is known.
    tempLog.flushTo(log);

    if (inArg == null) {
      isAbleToRun = false;
      // With -h, missing paths are not reported one by one; usage is printed instead below.
      if (!isHelpWanted) log.println("An input file must be specified.");
    }
    if (xformPath == null) {
      isAbleToRun = false;
      if (!isHelpWanted) log.println("A transform file must be specified.");
    } else {
      try {
        xformStream = new FileInputStream(xformPath);
      } catch (java.io.IOException e) {
        log.println("Cannot read: " + xformPath + " (" + e.getMessage() + ")");
        isAbleToRun = false;
      }
    }
    // An absent -o reaches PairedStreamsList as an empty string.
    if (outArg == null) {
      outArg = "";
    } 
    if (!isAbleToRun) {
      if (isHelpWanted) {
        usage(commandName, log);
      } else {
        log.println("Abandon.  Use \"-h\" option for help.");
      }
      // The transform stream and a log file are closed, since nobody gets them.
      if (xformStream != null) try { xformStream.close(); } catch (IOException e) { }
      if (!msgPath.equals("(Standard Error)")) log.close();
      throw new IllegalArgumentException();
    }
    // The list is built last, only after every check has passed.
    ioList = new PairedStreamsList(inArg, outArg);
  }
}
