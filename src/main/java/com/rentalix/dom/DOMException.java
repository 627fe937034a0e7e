/*
 * Package-private subclass that passes code and message straight to org.w3c.dom.DOMException.
 */
package com.rentalix.dom;

class DOMException
extends org.w3c.dom.DOMException
  {

  DOMException (short code, String message)
    {
    super (code, message);
    }
  }
