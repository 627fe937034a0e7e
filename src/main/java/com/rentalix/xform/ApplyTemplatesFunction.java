/*
 * Script-callable function that passes its whole argument array to the owning XFormer's
 * applyTemplates and returns an empty string.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class ApplyTemplatesFunction extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    former.applyTemplates(args);
    return "";
  }

  ApplyTemplatesFunction(XFormer former) { this.former = former; }
}
