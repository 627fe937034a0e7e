package com.rentalix.xform;

import FESI.jslib.JSException;

import com.rentalix.jasp.ParserOptions;
import com.rentalix.jasp.element.Attlist;
import com.rentalix.jasp.element.Attr;
import com.rentalix.jasp.element.BareTag;
import com.rentalix.jasp.reader.ReaderException;
import com.rentalix.jasp.reader.XmlReader;
import com.rentalix.xform.pattern.PatternException;
import com.rentalix.xform.pattern.PatternParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Reads the templates and scripts of a transform file and selects the
 * template that applies to a given node.
 *
 * Node types without a matching template and without a built-in default
 * get no template at all.
 */
final class TemplateManager { 

  private final static String tplEndTag = "</xf:template>";
  private final static String docEndTag = "</xf:doc>";
  private final static String scrEndTag = "</xf:scripts>";
  /**
   * Strips "</" and ">" from the end tag, so "</xf:doc>" gives "xf:doc"; the same holds for the
   * two names below.
   */
  private final static String docTagName = docEndTag.substring(2, docEndTag.length()-1);
  private final static String tplTagName = tplEndTag.substring(2, tplEndTag.length()-1);
  private final static String scrTagName = scrEndTag.substring(2, scrEndTag.length()-1);

  private final static String xfNameName = "name";
  private final static String inContentTypeName = "in-content-type";
  private final static String outContentTypeName = "out-content-type";
  private final static String defaultContentType = "text/html";

  private final static String matchName = "match";
  private final static String nameName = "name";

  private Vector templates = new Vector();
  private Attlist docAttlist;

  public TemplateManager(InputStream xformStream, ScriptInterpreter scrInterpret) 
    throws ReaderException, JSException {
    try {
      XmlReader rdr = new XmlReader(new InputStreamReader(xformStream));
      parseInstance(rdr, scrInterpret);
      rdr.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * @param node is the node to be processed
   * @return the last declared template that matches the node, else the
   *         built-in default for its node type, or null if none
   */
  final Template getBestTemplate(Node node) {
    /* Templates declared later take precedence */
    int iMax = templates.size();
    // Walks backwards so that among several matching templates the one declared last wins.
    while (iMax-- > 0) {
      Template tplBest = (Template) templates.elementAt(iMax);
      if (tplBest.matcher.matches(node)) {
        return tplBest;
      }
    }
    // Reached only when no declared template matches; document and element nodes share the element
    // default.
    switch (node.getNodeType()) {
    case Node.DOCUMENT_NODE:
    case Node.ELEMENT_NODE: return tplDefaultElement;
    case Node.TEXT_NODE: return tplDefaultText;
    default: return null;
    }
  }


  /**
   * Shared by all managers and built by the first parse, so they are null until a transform file
   * has been read once.
   */
  private static volatile Template tplDefaultElement;
  private static volatile Template tplDefaultText;

  /**
   * Reads the transform file.  Its lexical structure is simple enough for
   * being parsed ad hoc.
   *
   * <?xml version="1.0" encoding="iso-8859-1"?>
   * <xf:doc in-content-type="text/html"
   *         out-content-type="application/vnd.sun.xml.writer"
   * >
   * <xf:scripts>
   *   bla bla bla
   * </xf:scripts>
   * <xf:template match="element1..." name="template1" />
   * <xf:template match="element10..." name="template10">
   *   bla bla bla bla bla bla
   * </xf:template>
   * ...
   * </xf:doc>
   *
   * @param rdr is the reader encapsulating the transform file
   * @param scrInterpret is the script interpreter that manages the transform
   *                     file
   * @throws JSException if the file content contains script errors
   * @throws ReaderException if the file content contains lexical or syntactic
   *                         errors.
   */
  private void parseInstance(XmlReader rdr, ScriptInterpreter scrInterpret) 
    throws ReaderException, JSException {
    // Only checks '<' followed by 'x'; any other first tag fails the name test below with the same
    // "missing" message.
    ParserOptions opts = new ParserOptions(0);
    rdr.skipSpacesOrComments();
    // A leading XML declaration is passed over.
    if (rdr.skipOver("<?")) { rdr.readPi(); rdr.skipSpacesOrComments(); }
    BareTag btag;
    if (rdr.peek() == '<' && rdr.peek(1) == 'x') {
      rdr.skip();
      btag = rdr.readStartTag(opts);
    } else {
      btag = null;
    }
    // An empty doc tag is refused because the loop below needs a matching end tag to return
    // normally.
    if (btag == null || !docTagName.equals(btag.getName()) || btag.isSpecifiedAsEmpty()) 
      throw new ReaderException("Start tag for \"" +
                                docTagName + "\" is missing.", rdr);

    this.docAttlist = btag.getAttlist();
    PatternParser pparser = new PatternParser();
    // The guard tests the default assigned last, so a manager sees either both defaults or builds
    // them itself; later managers reuse the instances already made.
    if (tplDefaultText == null) {
      // Match expression and script text can be simple strings so we
      // don't need the XML parser here.
      try {
        tplDefaultElement = new Template(
          pparser.parse("*|/"),
          "XF.applyTemplates(\"origin().child(all,#all)\");",
          "Default Element Template"
        );
        tplDefaultText = new Template(
          pparser.parse("text()"),
          "XF.result().write(this.getNodeValue());",
          "Default Text Template"
        );
      } catch (PatternException e) {
        // Which built-in failed is told by whether the element template was already assigned when
        // the parser threw.
        throw new ReaderException("Invalid match expression in built-in for \"" +
            (tplDefaultElement == null? "element" : "text") + "\":\n" + e.getMessage());
      }
    }

    for (;;) {
      rdr.skipSpacesOrComments();
      // The only normal exit is the return on the doc end tag; every other way out falls through
      // to the final exception.
      if (rdr.peek() != '<') break;
      if (rdr.peek(1) == '/') {
        rdr.skip(2);
        if (docTagName.equals(rdr.readEndTag(opts))) return;
        break;
      } else {
        rdr.skip();
        btag = rdr.readStartTag(opts);
        if (btag.getName().equals(tplTagName)) {
          Attr attr = btag.getAttr(matchName);
          Attr name = btag.getAttr(nameName);
          if (attr == null) throw new ReaderException("Attribute " + matchName +
                                                      " of tag " + tplTagName + " is required",
                                                      rdr);
          try {
            // readTo stops before the end tag, and a missing end tag surfaces as
            // StringIndexOutOfBoundsException, caught below.
            String script = btag.isSpecifiedAsEmpty() ? null : rdr.readTo(tplEndTag);
            // Bodies shorter than three characters, such as a bare newline, are treated as having
            // no script.
            if (script != null && script.length() < 3) script = null;
            // Steps past the end tag itself, since readTo left the reader positioned on it.
            if (!btag.isSpecifiedAsEmpty()) rdr.skip(tplEndTag.length()); 
            // Appended last, so it is tried before the templates declared earlier
            templates.addElement(
              new Template(
                pparser.parse(attr.getRawValue()),
                script, (name == null? "(Unknown)" : name.getRawValue())
              )
            );
          } catch(StringIndexOutOfBoundsException e) {
            throw new ReaderException("End tag for \"" + tplTagName +
                                      "\" is missing.", rdr);
          } catch (PatternException e) {
            throw new ReaderException("Invalid match expression in \"" +
                                      attr.getRawValue() + "\":\n" + e.getMessage());
          }
        } else if (btag.getName().equals(scrTagName)) {
          if (!btag.isSpecifiedAsEmpty()) {
            try {
              // Scripts are evaluated as soon as they are read, so a scripts block only sees
              // definitions from blocks placed before it.
              scrInterpret.eval(rdr.readTo(scrEndTag));
            } catch(StringIndexOutOfBoundsException e) {
              throw new ReaderException("End tag for \"" + scrTagName + "\" is missing.", 
                                        rdr);
            }
            rdr.skip(scrEndTag.length());
          } 
        } else {
          // unexpected start tag
          break;
        }
      }
    } 
    throw new ReaderException("Either a start tag for \"" + tplTagName +
                              "\", \"" + scrTagName + "\", or an end tag for \"" + 
                              docTagName + "\" is missing.", rdr);
  }

  /**
   * Retrieves the value of the transform file's specified input content type.
   * Defaults to "text/html".
   */
  final String getInputMimeType() {
    return getAttValue(inContentTypeName, defaultContentType);
  }

  /**
   * Retrieves the value of the transform file's specified output content type.
   * Defaults to "text/html."
   */
  final String getOutputMimeType() {
    return getAttValue(outContentTypeName, defaultContentType);
  }

  final String getXfScriptName() {
    return getAttValue(xfNameName, null);
  }
  /**
   * Retrieves the named transform file attribute.
   * @param name is the name of the attribute
   * @param defVal is the default value to be used when the attribute is
   *               unspecified.
   */
  private final String getAttValue(String name, String defVal) {
    // Null only if parsing failed before the doc tag was read.
    if (docAttlist == null) return defVal;
    String val = docAttlist.getValue(name);
    if (val == null) return defVal;
    return val;
  }
}
