/*
 * Comment node holding its text in CharacterData. toString wraps the data as <!--data-->, locators
 * match through describesComment, and it accepts no children. copy goes through a private
 * constructor that takes the source's text.
 */
package com.rentalix.dom;

public
class Comment
extends CharacterData
  implements org.w3c.dom.Comment
  {

  public static final String MY_NAME = "#comment";



  public short getNodeType ()
    { return COMMENT_NODE; }

  public String getNodeName ()
    { return MY_NAME; }



  public String toString ()
    {
    return new StringBuffer()
      .append("<!--").append(getData()).append("-->")
      .toString();
    }


  public boolean matchLocator (NodeLocator locator)
    { return locator.describesComment(this); }


  boolean isWillingToAdopt (org.w3c.dom.Node nd)
    { return false; }

  Node copy () // cloning
    { return new Comment (this); }


  public Comment (String comment)
    {
    super (comment);
    }


  private Comment (Comment source) // cloning
    {
    super (source);
    }
  }
