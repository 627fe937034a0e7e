/*
 * Script function that switches trace logging on or off for the owning XFormer.
 */
package com.rentalix.xform;

import FESI.Data.ESBoolean;
import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class TraceFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    // With no argument tracing turns on; otherwise the first argument must be a script boolean or
    // the cast fails.
    former.isDebugOn = args.length == 0 || ((ESBoolean)args[0]).booleanValue();
    return "";
  }

  TraceFunction(XFormer former) { this.former = former; }

}
