/*
 * Text subclass reported as a CDATA section node named "#cdata-section". It accepts no children,
 * matches locators through describesCdata, and copies itself by building a new section from the
 * current value.
 */
package com.rentalix.dom;

class CDATASection
extends Text
  implements org.w3c.dom.CDATASection
  {

  public static final String MY_NAME = "#cdata-section";



  public short getNodeType ()
    { return CDATA_SECTION_NODE; }

  public String getNodeName ()
    { return MY_NAME; }



  public boolean matchLocator (NodeLocator locator)
    { return locator.describesCdata(this); }


  boolean isWillingToAdopt (org.w3c.dom.Node nd)
    { return false; }


  Node copy () // cloning
    { return new CDATASection (getNodeValue()); }


  public CDATASection (String data)
    { super (data); }
  }
