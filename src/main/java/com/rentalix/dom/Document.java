/*
 * Root DOM node that either starts empty or builds its content by parsing a stream. The parsing
 * constructor registers a TreeFactory as a notification visitor on a new Parser, runs the parse,
 * unregisters the factory and keeps the factory's tree. During the parse, createElement(Tag, int,
 * Builder) attaches elements through the builder. The other create methods make detached nodes,
 * each with this document as creator and its own util tree node in ndReal. getDocumentElement
 * walks the children of ndReal.
 */
package com.rentalix.dom;

import com.rentalix.jasp.Parser;
import com.rentalix.jasp.ParserOptions;
import com.rentalix.jasp.element.Tag;
import com.rentalix.util.tree.Builder;
import com.rentalix.util.tree.Tree;

import java.io.InputStream;
import java.io.PrintWriter;

public
class Document
extends Node
  implements org.w3c.dom.Document
  {

  public static final String MY_NAME = "#document";


  /**
   * Set only by the parsing constructor; the empty and cloning constructors leave it null.
   */
  private Tree tree;
  private DOMImplementation implementation;
  private DocumentType doctype;
  /**
   * Used both to parse input and, in createElement(String), to build tags; the cloning constructor
   * does not set it.
   */
  private Parser parser;


  /**
   * Package-visible flag that the parsing constructor sets to true; the other constructors leave
   * it false.
   */
  boolean // package
    isListInvalidated;


  // getters

  public Tree getTree ()
    { return tree; }

  public short getNodeType ()
    { return DOCUMENT_NODE; }

  public String getNodeName ()
    { return MY_NAME; }

  public String getNodeValue ()
    { return null; }


  public org.w3c.dom.DocumentType getDoctype ()
    { return doctype; }

  /**
   * A document is not owned by another document, so this returns null.
   */
  public org.w3c.dom.Document getOwnerDocument ()
    { return null; }

  public org.w3c.dom.DOMImplementation getImplementation ()
      { return implementation; }

  /**
   * Returns the first element child, scanning ndReal's children from the eldest through right
   * siblings. Non-element children such as comments are skipped, and if no element is found the
   * result is null.
   */
  public org.w3c.dom.Element getDocumentElement ()
    {
    for (com.rentalix.util.tree.Node nd = ndReal.eldest();
         nd != null;
         nd = nd.rightSibling())
      {
      Node node = (Node) nd.getObject();
      if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
        return (org.w3c.dom.Element) node;
      }
    return null;
    }



  /**
   * Create an element of given name
   */
  public org.w3c.dom.Element createElement(String tagName)
    throws DOMException
    {
    // The tag is built by this document's parser. The element gets -1 as its source index and a
    // tree node of its own, attached nowhere.
    Element node = new Element (parser.createTag(tagName), -1, this);
    node.ndReal = new com.rentalix.util.tree.Node(node);
    return node;
    }


  /**
   * Create an Element of given tag
   * If tag has empty content, it is added as a leaf
   */
  public org.w3c.dom.Element createElement(Tag tag, int iSourceIndex, Builder builder)
    {
    Element node = new Element (tag, iSourceIndex, this);
    // The builder returns the element's tree node, which is stored in ndReal so the element can be
    // reached from the tree.
    if (tag.isEmptyContent())
      node.ndReal = builder.addLeaf(node);
    else
      node.ndReal = builder.addNode(node);
    return node;
    }


  /**
   * Not implemented
   */
  public org.w3c.dom.DocumentFragment createDocumentFragment()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }


  /**
   * Text, comment, CDATA and processing-instruction nodes are all made the same way: this document
   * becomes the creator, and each node gets a fresh, unattached util tree node.
   */
  public org.w3c.dom.Text createTextNode(String data)
    {
    Text node;
    node = new Text(data);
    node.creator = this;
    node.ndReal = new com.rentalix.util.tree.Node(node);
    return node;
    }


  public org.w3c.dom.Comment createComment(String data)
    {
    Comment node;
    node = new Comment(data);
    node.creator = this;
    node.ndReal = new com.rentalix.util.tree.Node(node);
    return node;
    }


  public org.w3c.dom.CDATASection createCDATASection(String data)
    throws DOMException
    {
    CDATASection node;
    node = new CDATASection(data);
    node.creator = this;
    node.ndReal = new com.rentalix.util.tree.Node(node);
    return node;
    }


  public org.w3c.dom.ProcessingInstruction createProcessingInstruction (String target, String data)
    throws DOMException
    {
    ProcessingInstruction node;
    // The target is fixed at construction; the data is set afterwards through setData.
    node = new ProcessingInstruction(target);
    node.setData(data);
    node.creator = this;
    node.ndReal = new com.rentalix.util.tree.Node(node);
    return node;
    }


  /**
   * The attribute has no value and status 0: it has no Text child and is neither specified nor in
   * use, so an Attlist will accept it.
   */
  public org.w3c.dom.Attr createAttribute(String name)
    throws DOMException
    { return new Attr(name, null, (short)0, this); }


  public org.w3c.dom.EntityReference createEntityReference(String name)
    throws DOMException
    {
      throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "");
    }


  public org.w3c.dom.NodeList getElementsByTagName(String tagName)
    {
    // Each call returns a new TagNameNodeList over this document.
    return new TagNameNodeList(this, tagName);
    }



  public boolean matchLocator (NodeLocator locator)
    { return false; }



  /**
   * Document adopts a single element, plus doctypes, processing
   * instructions and comments.
   */
  boolean isWillingToAdopt (org.w3c.dom.Node nd)
    {
    switch(nd.getNodeType())
      {
      case Node.DOCUMENT_TYPE_NODE:
      case Node.PROCESSING_INSTRUCTION_NODE:
      case Node.COMMENT_NODE:
        return true;

      case Node.ELEMENT_NODE:
        // A second element is refused once getDocumentElement finds one among the children.
        if (getDocumentElement() != null)
          return false;
        return true;
        
      default:
      }
    return false;
    }


  /**
   * Goes through the cloning constructor, which copies only implementation, creator and doctype.
   */
  Node copy ()  // cloning
    { return new Document (this); }


  /**
   * Document ctor ...
   */
  public
  Document()
    {
    // A document is its own creator. This constructor builds a tree node and a default Parser but
    // no tree.
    creator = this;
    ndReal = new com.rentalix.util.tree.Node(this);
    parser = new Parser();
    implementation = new DOMImplementation();
    }



  /**
   * Document ctor
   */
  public
  Document(InputStream input, PrintWriter msgWriter, String odtFile, String encoding)
    {
    // Wraps odtFile and the value 7 in ParserOptions, then delegates to the parsing constructor.
    this(input, msgWriter, new ParserOptions(odtFile, 7), encoding);
    }


  /**
   * Document ctor
   */
  public
  Document(InputStream input, PrintWriter msgWriter, ParserOptions opts, String encoding)
    {
    creator = this;
    implementation = new DOMImplementation();
    isListInvalidated = true;

    parser = new Parser(msgWriter, opts);

    TreeFactory factory = new TreeFactory(this);
    // The factory is registered before parse so it receives the parse notifications, and removed
    // afterwards so it gets no more. Its tree is read only after that.
    parser.addNotificationVisitor(factory);

    parser.parse(input, encoding);

    parser.removeNotificationVisitor(factory);

    tree = factory.getTree();
    }



  public Document (Document source) // cloning
    {
    // The clone shares the implementation and doctype objects with the source and keeps the
    // source's creator. No tree, parser or ndReal is set here.
    implementation = source.implementation;
    creator = source.creator;
    doctype = source.doctype;
    }


  // DOM level 2 and 3 members: not supported.
  public org.w3c.dom.Node importNode (org.w3c.dom.Node importedNode, boolean deep)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.Element createElementNS (String namespaceURI, String qualifiedName)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.Attr createAttributeNS (String namespaceURI, String qualifiedName)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.NodeList getElementsByTagNameNS (String namespaceURI, String localName)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.Element getElementById (String elementId)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public String getInputEncoding ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public String getXmlEncoding ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public boolean getXmlStandalone ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public void setXmlStandalone (boolean xmlStandalone)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public String getXmlVersion ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public void setXmlVersion (String xmlVersion)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public boolean getStrictErrorChecking ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public void setStrictErrorChecking (boolean strictErrorChecking)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public String getDocumentURI ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public void setDocumentURI (String documentURI)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.Node adoptNode (org.w3c.dom.Node source)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.DOMConfiguration getDomConfig ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public void normalizeDocument ()
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  public org.w3c.dom.Node renameNode (org.w3c.dom.Node n, String namespaceURI, String qualifiedName)
    { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, ""); }
  }
