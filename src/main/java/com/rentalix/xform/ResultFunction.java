/*
 * Script function that ignores its arguments and returns the output writer that xform or evaluate
 * stored in this thread's environment.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class ResultFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
   return XFormer.ServiceEnvironment.getOutput();
  }

  ResultFunction(XFormer former) { this.former = former; }

}
