/*
 * Checks that a LogWriter built with no file is unproductive yet still copies lines to a stream
 * added with tee. A file log appends after the file's existing content, writes Messageables at the
 * set detail level, and takes the lines a TempLogWriter held, stamped with the time.
 */
package com.rentalix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.util.Messageable;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogWriterTest
{
  @Test
  void disabledLogWritesOnlyToItsTranscript() throws Exception
  {
    LogWriter log = new LogWriter();
    assertTrue(log.isUnproductive());
    ByteArrayOutputStream transcript = new ByteArrayOutputStream();
    log.tee(new PrintStream(transcript, true));
    log.println("one");
    log.flush();
    assertEquals("one" + System.lineSeparator(), transcript.toString());
  }

  @Test
  void fileLogAppendsMessagesStampsAndTempLogLines(@TempDir Path dir) throws Exception
  {
    Path f = dir.resolve("log.txt");
    Files.writeString(f, "kept\n");
    LogWriter log = new LogWriter(f.toString());
    log.setDetailsLevel(2);
    // The lambda picks its text by level, so with details level 2 it writes "detail". The expected
    // lines after "kept" show that a Messageable returning null writes nothing, while a null
    // Messageable writes "(null)".
    log.println(level -> level == 2 ? "detail" : "brief");
    log.println(level -> null);
    log.println((Messageable) null);
    TempLogWriter temp = new TempLogWriter();
    temp.println("held");
    // Stamping is turned on only after temp has taken its line, yet the flushed line carries a
    // bracketed stamp, so the stamp is added when the line is flushed.
    log.setTimeStamping(true);
    temp.flushTo(log);
    List<String> lines = Files.readAllLines(f);
    assertEquals(List.of("kept", "detail", "(null)"), lines.subList(0, 3));
    assertTrue(lines.get(3).matches("\\[\\w{3} .*\\] held"), lines.get(3));
    log.close();
  }
}
