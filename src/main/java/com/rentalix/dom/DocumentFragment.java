/*
 * Fragment node that serves only as a container: it has no value and matches no locator. It
 * accepts element, comment, processing-instruction, text, CDATA and entity-reference children, and
 * it cannot be copied.
 */
package com.rentalix.dom;

public
class DocumentFragment
extends Node
  implements org.w3c.dom.DocumentFragment
  {

  public static final String MY_NAME = "#document-fragment";


  private Document owner;



  public short getNodeType ()
    { return DOCUMENT_FRAGMENT_NODE; }

  public String getNodeName ()
    { return MY_NAME; }


  public String getNodeValue ()
    { return null; }


  public org.w3c.dom.Document getOwnerDocument()
    { return owner; }


  public boolean matchLocator (NodeLocator locator)
    { return false; }


  boolean isWillingToAdopt (org.w3c.dom.Node node)
    {
    switch(node.getNodeType())
      {
      case ELEMENT_NODE:
      case COMMENT_NODE:
      case PROCESSING_INSTRUCTION_NODE:
      case TEXT_NODE:
      case CDATA_SECTION_NODE:
      case ENTITY_REFERENCE_NODE:
        return true;
      }
    return false;
    }


  Node copy () // cloning
    { return new DocumentFragment(this); }


  /**
   * Copying always fails: copy calls this constructor, which throws NOT_SUPPORTED_ERR before
   * anything is copied.
   */
  private DocumentFragment (DocumentFragment source) // cloning
    {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
    }
  }
