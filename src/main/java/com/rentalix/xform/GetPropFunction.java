/*
 * Script function that reads one entry from the per-thread Properties given to
 * XFormer.setProperties.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class GetPropFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    if (args.length != 1) { throw new JSException("getProp() needs 1 argument"); }
    // The key is the string form of the single argument, and a missing key yields null.
    return XFormer.getProperties().getProperty(args[0].toString());
  }

  GetPropFunction(XFormer former) { this.former = former; }
}
