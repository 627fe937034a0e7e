/*
 * Attribute node whose value is held as a Text child under its util tree node ndReal rather than
 * in a field. getNodeValue reads the first child, and setNodeValue updates that child or creates
 * one. status is a bit set of isInUse (1), managed by Attlist, and isSpecified (2), set on every
 * value change. sep is the quote character that toStringBuffer writes around the value, or 0 for
 * none.
 */
package com.rentalix.dom;

public final
class Attr
extends Node
    implements org.w3c.dom.Attr
  {
  static final short isInUse      = 1;
  static final short isSpecified  = 2;

  private String name;
  char sep;
  short status;


  public final short getNodeType ()
    { return Node.ATTRIBUTE_NODE; }

  public final String getNodeName ()
    { return name; }

  public final String getNodeValue ()
    {
    org.w3c.dom.Node child = getFirstChild();
    if (child == null)
      return null;
    else
      return child.getNodeValue();
    }

  /**
   * Any call, even with the current value, marks the attribute as specified.
   */
  public final void setNodeValue (String nodeValue)
    {
    org.w3c.dom.Node child = getFirstChild();
    if (child != null)
      child.setNodeValue(nodeValue);
    else
      {
      // With no child yet, the value goes into a new Text whose tree node is created against this
      // attribute's ndReal, the same way the constructors attach the initial value.
      Node node = new Text(nodeValue);
      node.ndReal = new com.rentalix.util.tree.Node(node, ndReal, null);
      }
    status |= isSpecified;
    }


  public final String getName ()
    { return name; }

  public final boolean getSpecified ()
    { return (status & isSpecified) != 0; }

  public final String getValue ()
    { return getNodeValue(); }

  public final void setValue (String value)
    throws DOMException
    { setNodeValue(value); }



  /**
   * Only text and entity-reference children are accepted as parts of an attribute value.
   */
  final boolean isWillingToAdopt (org.w3c.dom.Node nd)
    {
    switch (nd.getNodeType())
      {
      case Node.TEXT_NODE:
      case Node.ENTITY_REFERENCE_NODE:
        return true;
      }
    return false;
    }

  final Node copy () // cloning
    { return new Attr (this); }


  public final String toString ()
    {
    StringBuffer sb = new StringBuffer();
    toStringBuffer(sb);
    return sb.toString();
    }


  public final void toStringBuffer (StringBuffer sb)
    {
    // An empty name writes just the value, with no '='. With name a, sep '"' and value 1 the
    // output is a="1".
    if (name.length() > 0)
      {
      sb.append(name); sb.append('=');
      }
    if (sep != 0)
      { sb.append(sep); sb.append(getNodeValue());  sb.append(sep); }
    else
      sb.append(getNodeValue());
    }


  public final boolean matchLocator (NodeLocator locator)
    { return false; }





  // package constructors
  Attr (String name, String value, short status, Document creator)
    {
    this.name = name;
    this.creator = creator;
    ndReal = new com.rentalix.util.tree.Node (this);

    // The caller chooses the flags; Document.createAttribute passes 0, so a new attribute starts
    // neither specified nor in use.
    this.status = status;

    // A null value leaves the attribute without a child, so getNodeValue returns null until a
    // value is set.
    if (value != null)
      {
      Node node = new Text(value);
      node.ndReal = new com.rentalix.util.tree.Node(node, ndReal, null);
      }
    }


  Attr (com.rentalix.jasp.element.Attr attr, Document creator)
    {
    this.name = attr.getName();
    this.creator = creator;
    ndReal = new com.rentalix.util.tree.Node (this);

    // Parsed attributes start with both flags set, giving status 3.
    status = isInUse | isSpecified;
    sep = attr.getValueSepa ();

    Node node = new Text(attr.getRawValue());
    node.ndReal = new com.rentalix.util.tree.Node(node, ndReal, null);
    }


  private
  Attr (Attr source) // cloning
    {
    name = source.name;
    sep = source.sep;
    // Only the specified flag survives: a source status of 3 gives 2, so Attlist.isWillingToAdopt
    // will not reject the copy as in use.
    status = (short) (source.status & isSpecified);
    }


  // DOM level 2 and 3 members: not supported.
  public final org.w3c.dom.Element getOwnerElement ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public final org.w3c.dom.TypeInfo getSchemaTypeInfo ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public final boolean isId ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  }
