/*
 * Script function that stores a value under a name in the per-thread variable map, returning the
 * previous value or null.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class SetVarFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    if (args.length != 2) { throw new JSException("setVar() needs 2 arguments"); }
    // The value is kept as passed, not converted to a string.
    return XFormer.ServiceEnvironment.setVar(args[0].toString(), args[1]);
  }

  SetVarFunction(XFormer former) { this.former = former; }
}
