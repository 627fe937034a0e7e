/*
 * Base for text-like nodes that keeps its content in a single string and implements the DOM
 * editing calls by rebuilding that string with substring and concatenation. Offsets are checked
 * against the current length. Counts that reach past the end are clipped to the end rather than
 * rejected.
 */
package com.rentalix.dom;

public abstract
class CharacterData
extends Node
  {


  private String value;



  public String getNodeValue ()
    { return value; }

  public void setNodeValue (String nodeValue)
    { value = nodeValue; }


  public String getData ()
    throws DOMException
    { return value; }


  public void setData (String data)
    throws DOMException
    { value = data; }


  public int getLength ()
    { return value.length(); }


  /**
   * For the value "hello": offset 1 with count 10 is clipped to end 5 and gives "ello", while
   * offset 6 makes substring throw, which becomes INDEX_SIZE_ERR.
   */
  public String substringData (int offset, int count)
    throws DOMException
    {
    // Out-of-range offset or negative count becomes INDEX_SIZE_ERR; a count running past the end
    // gives the text up to the end.
    try
      { return value.substring(offset, count > value.length()-offset ? value.length() : offset+count); }
    catch (StringIndexOutOfBoundsException e)
      { throw new DOMException(DOMException.INDEX_SIZE_ERR, ""); }
    }


  public void appendData (String arg)
    throws DOMException
    { value = value + arg; }


  public void insertData (int offset, String arg)
    throws DOMException
    {
    // offset may equal the length, in which case arg is appended.
    if (offset < 0  ||  offset > value.length())
      throw new DOMException(DOMException.INDEX_SIZE_ERR, "");
    value = value.substring(0, offset) + arg + value.substring(offset);
    }


  public void deleteData (int offset, int count)
    throws DOMException
    {
    if (offset < 0  ||  offset > value.length()  ||  count < 0)
      throw new DOMException(DOMException.INDEX_SIZE_ERR, "");
    // For "hello" at offset 2: count 10 leaves "he", and count 1 leaves "helo".
    if (count >= value.length() - offset)
      value = value.substring(0, offset);
    else
      value = value.substring(0, offset) + value.substring(offset+count);
    }


  public void replaceData (int offset, int count, String arg)
    throws DOMException
    {
    if (offset < 0  ||  offset > value.length()  ||  count < 0)
      throw new DOMException(DOMException.INDEX_SIZE_ERR, "");
    // For "hello" at offset 1 with arg "X": count 2 gives "hXlo", and count 9 gives "hX".
    if (count >= value.length() - offset)
      value = value.substring(0, offset) + arg;
    else
      value = value.substring(0, offset) + arg + value.substring(offset+count);
    }



  /**
   * Returns the raw character data.
   */
  public String toString ()
    { return value; }


  CharacterData (String value)
    { super(); this.value = value; }



  protected CharacterData (CharacterData source)
    {
    super();
    value = source.value;
    }
  }
