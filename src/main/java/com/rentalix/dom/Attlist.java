/*
 * Holds an element's attributes in the inherited vector v and keeps each attribute's in-use flag
 * in step with membership. setNamedItem sets the flag on the added attribute and clears it on the
 * one replaced, and removeNamedItem clears it. isWillingToAdopt refuses an attribute flagged in
 * use unless this list already holds it. Lists are built either from parsed source attributes or
 * by deep-copying another list.
 */
package com.rentalix.dom;

import java.util.Vector;

public
class Attlist
extends NamedNodeMap
  {

  /**
   * Appends without any name check or status change, creating the vector on first use; the
   * constructors use it.
   */
  void addAttr (Attr attr)
    {
    if (v == null)
      v = new Vector();
    v.addElement(attr);
    }


  /**
   * Accepts attribute nodes only; throws if the attribute is already in use in another list.
   */
  boolean isWillingToAdopt (org.w3c.dom.Node node)
    throws DOMException
    {
    if (node.getNodeType() != org.w3c.dom.Node.ATTRIBUTE_NODE)
      return false;    
    // An attribute already in this list may be added again, but one in use without being in this
    // list raises INUSE_ATTRIBUTE_ERR.
    if ((((Attr)node).status & Attr.isInUse) != 0 && (v == null || !v.contains(node)))
      throw new DOMException(DOMException.INUSE_ATTRIBUTE_ERR, "");
    return true;
    }


  /**
   * Adds or replace a given node.
   */
  public org.w3c.dom.Node setNamedItem (org.w3c.dom.Node newAttr)
    throws DOMException
    {
    Attr oldAttr = (Attr) super.setNamedItem(newAttr);
    if (oldAttr != null) oldAttr.status &= ~Attr.isInUse;
    ((Attr)newAttr).status |= Attr.isInUse;
    
    return oldAttr;
    }


  /**
   * Removes the node associated with the given name.
   */
  public org.w3c.dom.Node removeNamedItem (String keyName)
    throws DOMException
    {
    Attr oldAttr = (Attr) super.removeNamedItem(keyName);
    oldAttr.status &= ~Attr.isInUse;
    return oldAttr;
    }


  public String toString ()
    {
    StringBuffer sb = new StringBuffer();
    toStringBuffer(sb);
    return sb.toString();
    }


  public final void toStringBuffer (StringBuffer sb)
    {
    for (int i = 0, iMax = getLength(); i < iMax; i++)
      {
      // Each attribute is preceded by a space, giving output such as " a='1' b='2'".
      sb.append(' ');
      ((Attr)v.elementAt(i)).toStringBuffer(sb);
      }
    }



  // package constructors
  Attlist (com.rentalix.jasp.element.Attlist source, Document creator)
    {
    super(creator);
    if (source != null)
      {
      for (int i = 0, iMax = source.getCount(); i < iMax; i++)
        addAttr(new Attr(source.getAttr(i), creator));
      }
    }


  Attlist (Attlist source) // cloning
    {
    super(source.creator);
    if (source.v != null)
      {
      v = new Vector();
      for (int i = 0, iMax = source.v.size(); i < iMax; i++)
        {
        Attr clonee = ((Attr)source.v.elementAt(i));
        Attr cloned = (Attr) clonee.cloneNode(true);
        v.addElement(cloned);
        // Overwrites whatever flags cloneNode left, so each copy carries the source's flags, the
        // in-use flag included.
        cloned.status = clonee.status;
        }
      }
    }
  }
