/*
 * Script function that reads a whole file, named by its first argument, into a string through
 * XFormer.load.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

import java.io.IOException;

final class LoadFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    String fileName = null;
    if (args.length > 0) {
      fileName = args[0].toString();
    }
    // fileName is null only when no argument was passed.
    if (fileName == null)
      throw new JSException("load: missing file name");
    try {
      return former.load(fileName);
    } catch (IOException e) {
      throw new JSException("load: IO Error " + e);
    }

  }

  LoadFunction(XFormer former) { this.former = former; }
}
