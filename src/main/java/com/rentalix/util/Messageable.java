package com.rentalix.util;

/**
 * Generic interface for objects, such as exceptions, which supply
 * a message for a given locale.
 */
public interface Messageable
{
  /**
   * Returns the message for the current object.
   *
   * @param iLocale the locale of the message to retrieve.
   * @return the message.
   */
  public String getMessage(int iLocale);
}
