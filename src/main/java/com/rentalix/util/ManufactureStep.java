package com.rentalix.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Produces workers which consume and produce information in a pipeline.
 */
public interface ManufactureStep
{
  /**
   * Prepares tasks which consume input from one stream and produce
   * output to another stream.
   * <p>
   *  For example, a compress step prepares a task which reads some
   *  data from an input stream and write compressed content to an
   *  output stream.
   * <p>
   * @param in the input stream.
   * @param out the output stream.
   * @return a Runnable object.
   */
  public Runnable getWorkers(InputStream in, OutputStream out);
}
