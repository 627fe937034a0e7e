/*
 * Script function that stores a key and value in the per-thread Properties and returns the key's
 * previous value, or null.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class SetPropFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    if (args.length != 2) { throw new JSException("setProp() needs 2 arguments"); }
    // Both arguments are stored as their toString forms.
    return XFormer.getProperties().setProperty(args[0].toString(), args[1].toString());
  }

  SetPropFunction(XFormer former) { this.former = former; }
}
