/*
 * Script function that creates a Java object from a class name, passing any further arguments as
 * strings to a constructor.
 */
package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSFunctionAdapter;
import FESI.jslib.JSObject;

final class NewInstanceFunction  extends JSFunctionAdapter {
  private final XFormer former;

  public final Object doCall(JSObject jsThis, Object [] args) throws JSException {
    try {
      if (args.length == 0) { throw new JSException("newInstance needs >0 argument"); }
      // With one argument, the no-argument constructor is used.
      if (args.length == 1) {return Class.forName(args[0].toString()).newInstance(); }
      String [] objArgs = new String[args.length-1];
      Class [] objArgsClass = new Class[args.length-1];
      for (int i=1; i<args.length; i++) {
        final String arg = args[i].toString();
        objArgs[i-1] = arg;
        // Every parameter type is String, so newInstance("C", 1, 2) needs a constructor C(String,
        // String).
        objArgsClass[i-1] = arg.getClass();
      }
      return Class.forName(args[0].toString()).getConstructor(objArgsClass).newInstance(objArgs);
    } catch (Exception e) {
      throw new JSException("newInstance: " + e);
    }
  }

  NewInstanceFunction(XFormer former) { this.former = former; }
}
