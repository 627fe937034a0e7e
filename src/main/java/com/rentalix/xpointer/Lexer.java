/*
 * Parses an XPointer expression from an XmlReader and reports each recognized term to a Catcher,
 * bracketed by acceptXPtrStart and acceptXPtrEnd. lex first tries one optional absolute term
 * (root, origin, id, html), then loops over relative, attr and string terms separated by dots.
 * Helper methods read the arguments into Instance, Attribute lists, RelativeArgs and StringArgs
 * objects, which are handed to the catcher. When no absolute term opens the expression, acceptRoot
 * is sent before the first later term, so the catcher always gets a starting point. Every syntax
 * error is raised as a ReaderException that carries the reader.
 */
package com.rentalix.xpointer;

import com.rentalix.jasp.reader.ReaderException;
import com.rentalix.jasp.reader.XmlReader;
import com.rentalix.xform.pattern.PatternException;
import com.rentalix.xform.pattern.PatternParser;

import java.util.Vector;

final class Lexer {
// ----------
//  Keywords
// ----------
private static final String ROOT_KW       = "root";
private static final String ORIGIN_KW     = "origin";
private static final String ID_KW         = "id";
private static final String HTML_KW       = "html";

private static final String CHILD_KW      = "child";
private static final String DESCENDANT_KW = "descendant";
private static final String ANCESTOR_KW   = "ancestor";
private static final String PRECEDING_KW  = "preceding";
private static final String FOLLOWING_KW  = "following";
private static final String PSIBLING_KW   = "psibling";
private static final String FSIBLING_KW   = "fsibling";
private static final String ALL_KW        = "all";

private static final String ELEMENT_KW    = "element";
private static final String PI_KW         = "pi";
private static final String COMMENT_KW    = "comment";
private static final String TEXT_KW       = "text";
private static final String CDATA_KW      = "cdata";

private static final String IMPLIED_KW    = "#IMPLIED";

private static final String SPAN_KW       = "span";
private static final String ATTR_KW       = "attr";
private static final String STRING_KW     = "string";
private static final String END_KW        = "end";

// ---------------------------------------------
//  XPtr relative keywords identification codes
// ---------------------------------------------
private static final byte NO_KWRT         = 0;
private static final byte CHILD_KWRT      = 1;
private static final byte DESCENDANT_KWRT = 2;
private static final byte ANCESTOR_KWRT   = 3;
private static final byte PRECEDING_KWRT  = 4;
private static final byte FOLLOWING_KWRT  = 5;
private static final byte PSIBLING_KWRT   = 6;
private static final byte FSIBLING_KWRT   = 7;

// ---------------   catcher must be called back
//  Member fields
// ---------------
private Catcher catcher;
private XmlReader rdr;


// ---------------------------------------------------------------------
//  Accepts an XPointer definition, invoking the appropriate callbacks
// ---------------------------------------------------------------------
final void lex () throws ReaderException {
   catcher.acceptXPtrStart();
   boolean isSomethingFound = lexAbsTermIfAny();
   byte kwrt = NO_KWRT;

   while (!isSomethingFound || rdr.skipOver('.')) {
//    a term starting with an open paren reuses the previous relative keyword
      if (kwrt != NO_KWRT && rdr.peek() == '(') {}
      else if (rdr.skipOver(CHILD_KW))      { kwrt = CHILD_KWRT; }
      else if (rdr.skipOver(DESCENDANT_KW)) { kwrt = DESCENDANT_KWRT; }
      else if (rdr.skipOver(ANCESTOR_KW))   { kwrt = ANCESTOR_KWRT; }
      else if (rdr.skipOver(PRECEDING_KW))  { kwrt = PRECEDING_KWRT; }
      else if (rdr.skipOver(FOLLOWING_KW))  { kwrt = FOLLOWING_KWRT; }
      else if (rdr.skipOver(PSIBLING_KW))   { kwrt = PSIBLING_KWRT; }
      else if (rdr.skipOver(FSIBLING_KW))   { kwrt = FSIBLING_KWRT; }
      else if (rdr.skipOver(SPAN_KW))       {
         kwrt = NO_KWRT;
         throw new ReaderException("Sorry: span is not yet supported.", rdr);
      }
      else if (rdr.skipOver(ATTR_KW))   { kwrt = NO_KWRT; lexAttrTerm(isSomethingFound); }
      else if (rdr.skipOver(STRING_KW)) { kwrt = NO_KWRT; lexStringTerm(isSomethingFound); }
      else {
         kwrt = NO_KWRT;
         throw new ReaderException(
            "Syntax expects one of: '" + CHILD_KW + "', '" + DESCENDANT_KW + "', '"
            + ANCESTOR_KW + "', '" + PRECEDING_KW + "', '" + FOLLOWING_KW + "', '"
            + PSIBLING_KW + "', '" + FSIBLING_KW + "', '" + SPAN_KW + "', '"
            + ATTR_KW + "', '" + STRING_KW + "'.", rdr);
      }

      // Only relative keywords reach this block; attr and string terms have already consumed their
      // own parentheses.
      if (kwrt != NO_KWRT) {
         skipReqdOpenParen();
         RelativeArgs relargs = lexRelArgs();
         skipReqdCloseParen();
         // acceptRoot is sent only after the arguments parse, so a malformed first term produces
         // no root callback.
         if (!isSomethingFound) { catcher.acceptRoot(); }

         switch (kwrt) {
         case CHILD_KWRT:      catcher.acceptChild(relargs); break;
         case DESCENDANT_KWRT: catcher.acceptDescendant(relargs); break;
         case ANCESTOR_KWRT:   catcher.acceptAncestor(relargs); break;
         case PRECEDING_KWRT:  catcher.acceptPreceding(relargs); break;
         case FOLLOWING_KWRT:  catcher.acceptFollowing(relargs); break;
         case PSIBLING_KWRT:   catcher.acceptPsibling(relargs); break;
         case FSIBLING_KWRT:   catcher.acceptFsibling(relargs); break;
         default: throw new ReaderException("Invalid keyword", rdr);
         }
      }
      // Set after any term, so every further term needs a leading '.'.
      isSomethingFound = true;
   }
   catcher.acceptXPtrEnd();
}


/**
 * Reads the arguments of a relative term: an instance, then an optional second argument. With no
 * comma the result matches any element and has a null attribute list. '#' selects a node type, '('
 * starts a pattern, and anything else is an element name followed by attribute pairs. Example:
 * 2,para,role,* gives a NamedElementRelativeArgs for para with one attribute whose value is
 * ANY_AVT.
 */
private final RelativeArgs lexRelArgs () throws ReaderException {
   Instance instance = makeInstanceOrAll();
   if (!rdr.skipOver(',')) { return new AnyElementRelativeArgs(instance, null); }
   if (rdr.skipOver('#')) {
           if (rdr.skipOver(ELEMENT_KW))   { return new AnyElementRelativeArgs(instance, makeAttributeList()); }
      else if (rdr.skipOver(TEXT_KW))      { return new TextRelativeArgs(instance); }
      else if (rdr.skipOver(CDATA_KW))     { return new CdataRelativeArgs(instance); }
      else if (rdr.skipOver(PI_KW))        { return new PiRelativeArgs(instance); }
      else if (rdr.skipOver(COMMENT_KW))   { return new CommentRelativeArgs(instance); }
      else if (rdr.skipOver(ALL_KW))       { return new AllNodesRelativeArgs(instance, makeAttributeList()); }
      else { throw new ReaderException("Syntax expects one of: '#" + ELEMENT_KW
                   + "', '#" + TEXT_KW
                   + "', '#" + CDATA_KW
                   + "', '#" + PI_KW
                   + "', '#" + COMMENT_KW
                   + "', '#" + ALL_KW + "'.", rdr); }
   }
   else if (rdr.skipOver('(')) {
      try { return new PatternRelativeArgs(instance, new PatternParser().parseToParen(rdr)); }
      catch (PatternException exc) {
         // The PatternException becomes a ReaderException, so callers handle a single exception
         // type tied to the reader position.
         throw new ReaderException("Invalid match expression: " + exc.getMessage(), rdr);
      }
   }
   return new NamedElementRelativeArgs(instance, rdr.getName(), makeAttributeList());
}


private final void skipReqdOpenParen () throws ReaderException {
   if (!rdr.skipOver('(')) { throw new ReaderException("Syntax expects an open parenthesis.", rdr); }
}


private final void skipReqdCloseParen () throws ReaderException {
   if (!rdr.skipOver(')')) { throw new ReaderException("Syntax expects a closing parenthesis: no more arguments are allowed.", rdr); }
}


/**
 * root and origin take no arguments, so exactly "()" must follow them.
 */
private final void skipReqdParens () throws ReaderException {
   if (!rdr.skipOver('(') || !rdr.skipOver(')')) {
      throw new ReaderException("Syntax requires absolute terms to be followed by '()'.", rdr);
   }
}


private final void skipReqdComma () throws ReaderException {
   if (!rdr.skipOver(',')) {
      throw new ReaderException("More arguments are required, preceded by a comma.", rdr);
   }
}


/**
 * Example: "all" gives ALL_IRL with offset 0, "-3" gives MINUS_IRL with offset 3, and "5" gives
 * NONE_IRL with offset 5. A missing number is mapped to 0 and rejected together with an explicit
 * 0.
 */
private final Instance makeInstanceOrAll () throws ReaderException {
   byte irl = Instance.NONE_IRL;
   int iOffset;

   if (rdr.skipOver(ALL_KW)) {
      iOffset = 0;
      irl = Instance.ALL_IRL;
   }
   else {
      switch (rdr.peek()) {
      case '+':
         irl = Instance.PLUS_IRL;
         rdr.skip();
         break;
      case '-':
         irl = Instance.MINUS_IRL;
         rdr.skip();
         break;
      }
      try {
         iOffset = rdr.readUnsignedInteger();
      }
      catch (NumberFormatException nfexc) {
         iOffset = 0;
      }
      if (iOffset == 0) {
         throw new ReaderException("Syntax requires an Instance (non zero number), or '"
                                  + ALL_KW + "' for the 1st argument", rdr);
      }
   }

   return new Instance(iOffset, irl);
}


/**
 * Reads one name/value pair. The name is either '*' (ANY_ANT, with name left null) or a name. A
 * comma is required, and the value is then checked in order as #IMPLIED, '*', a literal, or else a
 * name.
 */
private final Attribute makeAttribute () throws ReaderException {
   String name=null, value=null;
   byte tName, tValue;

   if (rdr.skipOver('*')) { tName = Attribute.ANY_ANT; }
   else {
      name = rdr.getName();
      tName = Attribute.NAMED_ANT;
   }
   skipReqdComma();
   if (rdr.skipOver(IMPLIED_KW)) { tValue = Attribute.IMPLIED_AVT; }
   else if (rdr.skipOver('*')) { tValue = Attribute.ANY_AVT; }
   else if ((value = rdr.readSkipLit()) != null) { tValue = Attribute.LIT_AVT; }
   else {
      value = rdr.getName();
      tValue = Attribute.NAMED_AVT;
   }

   return new Attribute(name, tName, value, tValue);
}


/**
 * Each leading comma starts one name/value pair, and the list ends when no comma follows. Example:
 * ,a,*,b,'x' yields two attributes; with no comma the result is an empty Vector, never null.
 */
private final Vector makeAttributeList () throws ReaderException {
   Vector list = new Vector();

   while (rdr.skipOver(',')) {
      Attribute attr = makeAttribute();
      if (attr == null) { break; }
      list.addElement(attr);
   }

   return list;
}


/**
 * Root is implied first when the term opens the expression. The catcher may refuse the attribute,
 * and its CatcherException is rethrown as a ReaderException. The closing paren is checked only
 * after the callback.
 */
private final void lexAttrTerm (boolean isSomethingFound) throws ReaderException {
   skipReqdOpenParen();
   String name = rdr.getName();
   if (!isSomethingFound) catcher.acceptRoot();
   try { catcher.acceptAttr(name); }
   catch (CatcherException cexc) {
      throw new ReaderException(cexc.getMessage(), rdr);
   }
   skipReqdCloseParen();
}


/**
 * Unlike relative terms, this sends acceptRoot before any argument is parsed. The arguments are an
 * instance, a required literal, an optional position ("end" or a signed non-zero number) and an
 * optional positive length that can appear only after a position. Example: string(2,"ab",+3,4)
 * gives PLUS_PRL with position 3 and length 4. Without a third argument, prl stays NO_PRL and both
 * numbers stay 0.
 */
private final void lexStringTerm (boolean isSomethingFound) throws ReaderException {
   skipReqdOpenParen();
   if (!isSomethingFound) { catcher.acceptRoot(); }
   Instance instance = makeInstanceOrAll();
   skipReqdComma();

   String str = rdr.readSkipLit();
   int iPosition = 0, iLength = 0;
   byte prl = StringArgs.NO_PRL;

   if (str == null) {
      throw new ReaderException("'" + STRING_KW
                + "' syntax requires a literal for 2nd argument.", rdr);
   }

   if (rdr.skipOver(',')) {
      if (rdr.skipOver(END_KW)) {
         prl = StringArgs.END_PRL;
      }
      else {
         if (rdr.peek() == '+') {
            prl = StringArgs.PLUS_PRL;
            rdr.skip();
         }
         else if (rdr.peek() == '-') {
            prl = StringArgs.MINUS_PRL;
            rdr.skip();
         }
         else { prl = StringArgs.NONE_PRL; }

         try { iPosition = rdr.readUnsignedInteger(); }
         catch (NumberFormatException nfexc) { iPosition = 0; }
         if (iPosition == 0) {
            throw new ReaderException("'" + STRING_KW
                  + "' syntax requires a non-zero number (position) for optional 3rd argument", rdr);
         }
      }
      if (rdr.skipOver(',')) {
         try { iLength = rdr.readUnsignedInteger(); }
         catch (NumberFormatException nfexc) { iLength = 0; }
         if (iLength == 0) {
            throw new ReaderException("'" + STRING_KW
                  + "' syntax requires a positive number (length) for optional 4th argument", rdr);
         }
      }
   }
   skipReqdCloseParen();

   try { catcher.acceptString(new StringArgs(instance, str, prl, iPosition, iLength)); }
   catch (CatcherException cexc) {
      throw new ReaderException(cexc.getMessage(), rdr);
   }
}


/**
 * Returns true only when one of the four absolute keywords was read together with its arguments
 * and reported; lex uses the result to decide whether the first relative term needs a dot and an
 * implied root.
 */
private final boolean lexAbsTermIfAny () throws ReaderException {
   if (rdr.skipOver(ROOT_KW)) {
      skipReqdParens();
      catcher.acceptRoot();
   }
   else if (rdr.skipOver(ORIGIN_KW)) {
      skipReqdParens();
      catcher.acceptOrigin();
   }
   else if (rdr.skipOver(ID_KW)) {
      skipReqdOpenParen();
      String id = rdr.getName();
      skipReqdCloseParen();
      catcher.acceptId(id);
   }
   else if (rdr.skipOver(HTML_KW)) {
      skipReqdOpenParen();
      String str = rdr.readSkipLit();
      if (str == null) {
         throw new ReaderException("'" + HTML_KW
               + "' syntax requires an HTML address for argument.", rdr);
      }
      skipReqdCloseParen();
      catcher.acceptHtml(str);
   }
   else {
      return false;
   }

   return true;
}


/**
 * Only stores the reader and catcher; nothing is read until lex is called.
 */
Lexer (XmlReader input, Catcher catcher) {
   this.catcher = catcher;
   this.rdr = input;
} // Lexer ()
}; // Lexer
