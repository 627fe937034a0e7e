/*
 * Script function that looks up a value in the per-thread variable map.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class GetVarFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    if (args.length != 1) { throw new JSException("getVar() needs 1 argument"); }
    // A name never set yields null, and a thread with no environment yet gets a JSException.
    return XFormer.ServiceEnvironment.getVar(args[0].toString());
  }

  GetVarFunction(XFormer former) { this.former = former; }
}
