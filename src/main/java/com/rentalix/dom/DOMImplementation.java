package com.rentalix.dom;

public
class DOMImplementation
  implements org.w3c.dom.DOMImplementation
  {
  /**
  * Supports the XML feature, version 1.0 or unspecified.
  */
  public boolean hasFeature (String feature, String version)
    {
    // The feature name ignores case; the version must match exactly or be null.
    return
      feature.equalsIgnoreCase("XML") &&
      (version == null || version.equals("1.0"));
    }
  }
