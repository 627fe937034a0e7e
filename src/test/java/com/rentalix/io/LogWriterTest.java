package com.rentalix.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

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
}
