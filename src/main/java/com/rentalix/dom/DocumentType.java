/*
 * Document type node whose name, entities, notations and identifiers all throw NOT_SUPPORTED_ERR.
 * It has no value, matches no locator and accepts no children. copy fails the same way.
 */
package com.rentalix.dom;

public
class DocumentType
extends Node
  implements org.w3c.dom.DocumentType
  {



  public short getNodeType()
    { return DOCUMENT_TYPE_NODE; }


  public String getNodeName ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }


  public String getNodeValue ()
    { return null; }


  /**
   * Delegates to getNodeName, so it also throws NOT_SUPPORTED_ERR.
   */
  public String getName()
    { return getNodeName(); }


  public
  org.w3c.dom.NamedNodeMap getEntities()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }

  public
  org.w3c.dom.NamedNodeMap getNotations()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }



  public boolean matchLocator (NodeLocator locator)
    { return false; }


  boolean isWillingToAdopt (org.w3c.dom.Node node)
    { return false; }


  Node copy () // cloning
    {
    return new DocumentType (this);
    }


  /**
   * Throws before copying anything, so copy never returns a node.
   */
  private DocumentType (DocumentType source) // cloning
    {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
    }


  // DOM level 2 and 3 members: not supported.
  public String getPublicId ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public String getSystemId ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public String getInternalSubset ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  }
