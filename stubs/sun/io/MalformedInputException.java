// Stand-in for the JDK's long-removed sun.io exception.
package sun.io;

import java.io.CharConversionException;

public class MalformedInputException extends CharConversionException
{
  public MalformedInputException(String message)
  {
    super(message);
  }
}
