/*
 * Reports feature support and rejects each DOM level 2 and 3 factory call with NOT_SUPPORTED_ERR.
 */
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
    // The feature name is compared case-insensitively and the version exactly: ("xml", null) and
    // ("XML", "1.0") are true, while ("XML", "2.0") and ("Core", "1.0") are false.
    return
      feature.equalsIgnoreCase("XML") &&
      (version == null || version.equals("1.0"));
    }


  // DOM level 2 and 3 members: not supported.
  public org.w3c.dom.DocumentType createDocumentType (String qualifiedName, String publicId, String systemId)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.Document createDocument (String namespaceURI, String qualifiedName, org.w3c.dom.DocumentType doctype)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public Object getFeature (String feature, String version)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  }
