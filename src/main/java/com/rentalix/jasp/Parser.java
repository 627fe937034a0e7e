package com.rentalix.jasp;

import com.rentalix.jasp.element.BareTag;
import com.rentalix.jasp.element.Element;
import com.rentalix.jasp.element.ElementManager;
import com.rentalix.jasp.element.Tag;
import com.rentalix.jasp.element.TagStackEnumeration;
import com.rentalix.jasp.element.TagStructureException;
import com.rentalix.jasp.reader.ReaderException;
import com.rentalix.jasp.reader.XmlChar;
import com.rentalix.jasp.reader.XmlReader;
import com.rentalix.util.notification.NotificationManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import tsi.debug.Debug;

/**
* A non-validating XML parser.
* It reports what it reads (tags, text, PIs, comments, white space)
* as notifications to the registered visitors.
* Element definitions may be read from an ODT file.
*/

public class Parser {
   /**
    * Receives error and warning text; the constructor never leaves it null, falling back to an
    * auto-flushing writer on System.err.
    */
   protected PrintWriter msgWriter;

   /**
   * Sets whether the notifications may be resent.
   * @param isToEnable true to make the notifications resendable.
   */
   public final void setNotifsResendable(boolean isToEnable) {
      notifmgr.setNotifsResendable(isToEnable);
   }

   /**
    * Applies the same upper-casing as start tags, so a caller's lookup matches names the parser
    * stored.
    */
   public final Element getExistingElementOrCreateOne(String name) {
      return elmmgr.getExistingElementOrCreateAWildOne(
         (opts.isOption(opts.bTagNameUpperCased) ? name.toUpperCase() : name));
   }

   /**
    * Builds a tag not read from input; the name is upper-cased first when bTagNameUpperCased is
    * set, so element and bare tag carry the same spelling.
    */
   public final Tag createTag(String newTagName) {
      if (opts.isOption(opts.bTagNameUpperCased)) {
         newTagName = newTagName.toUpperCase();
      }
      return new Tag(
         elmmgr.getExistingElementOrCreateAWildOne(newTagName),
         new BareTag(newTagName),
         (byte) 0,
         (byte) 0);
   }

   /**
   * Parses an InputStream and notify the Visitors.
   * @param is the InputStream to parse.
   * @param docToDeclEncoding the encoding used to read the stream.
   */
   public void parse(InputStream is, String docToDeclEncoding) {
      XmlReader rdr;
      try {
         // An unknown encoding name does not stop parsing: the fallback below reads with the
         // platform default charset instead.
         rdr = new XmlReader(new InputStreamReader(is, docToDeclEncoding));
      }
      catch(UnsupportedEncodingException e) {
         Debug.parser.println("*** hmmm.  parser can't construct input stream ***");
         rdr = new XmlReader(new InputStreamReader(is));
      }
      // At instance start no CR/LF is dropped on its own; only white space right before a tag may
      // be skipped.
      skipSuperfluousReRs(rdr,
         WhiteSpaceNotification.INSTANCE_START,
         null);
      parseInstance(rdr);
   }

   /**
   * Adds a visitor interested in the notifications
   * sent out by the parser.
   * @param ntfyVstr the visitor to add.
   */
   public void addNotificationVisitor(NotificationVisitor ntfyVstr) {
      notifmgr.addNotificationVisitor(ntfyVstr);
   }

   /**
   * Removes a visitor no more interested in the notifications
   * sent out by the parser.
   * @param ntfyVstr the visitor to remove.
   */
   public void removeNotificationVisitor(NotificationVisitor ntfyVstr) {
      notifmgr.removeNotificationVisitor(ntfyVstr);
   }

   /**
   * Returns the number of notifs accumulated in the mgr.
   * @return the number of registered notifs.
   */
   public final int getNotifsCount() {
      return notifmgr.getNotifsCount();
   }

   /**
   * Returns the element manager of the parser.
   * @return the element manager of the parser.
   */
   public final ElementManager getElementManager() {
      return elmmgr;
   }

   /**
   * Returns the tag stack enumeration of the element manager.
   * @return the tag stack enumeration.
   */
   public final TagStackEnumeration getTagStackEnumeration() {
      return elmmgr.getTagStackEnumeration();
   }

   // private stuff

   private final void parseInstance(XmlReader rdr) {
      // Each pass handles one construct chosen by peeking at most two chars ahead, then flushes
      // queued notifications; only end of input (-1) exits.
      for (;;) {
         switch(rdr.peek(0)) {
         case -1: // end input
            try {
               // Closes whatever is still open so visitors get end notifications even for
               // unterminated elements; a structure error is only reported.
               elmmgr.endAllElements(notifmgr);
            }
            catch(TagStructureException e) {
               printError(rdr, e.getMessage()); // missing end tag(s)
            }
            notifmgr.send();
            return;
         case '<':
            switch (rdr.peek(1)) {
            case '!':
               processMarkupDecl(rdr);
               break;
            case '/':
               processEndTag(rdr);
               break;
            case '?':
               processPi(rdr);
               break;
            // Anything after '<' other than '!', '/' or '?' is tried as a start tag; a failed read
            // falls back to text.
            default: // default must be a Start Tag 
               processStartTag(rdr);
            }
            break;
         default: // data chars
            processText(rdr);
         }
         notifmgr.send();
      }
   }

   /**
    * Text where data is not allowed is still reported after the error; welcomeElement(null) may
    * first start or end elements implicitly.
    */
   void processText(XmlReader rdr) {
      if (!elmmgr.isDataAllowed()) {
         try {
            elmmgr.welcomeElement(null, notifmgr);
         }
         catch(TagStructureException e) {
            printError(rdr, e.getMessage()); // PCDATA not allowed
         }
      }
      // Text runs up to the next '<'. When text begins with '<' (a markup read that failed), the
      // search starts at 1 so that '<' is consumed and the loop cannot stall on it.
      int iToSkip = rdr.indexOf(
         '<',
         (rdr.peek(0) == '<' ? 1 : 0));
      if (opts.isOption(opts.bTextReportedViaReader)) {
         notifmgr.add(
            new TextNotification(
               rdr.makeReaderFromSkipping(iToSkip)));
      }
      else {
         notifmgr.add(
            new TextNotification(
               rdr.makeStringFromSkipping(iToSkip)));
      }
   }

   void processStartTag(XmlReader rdr) {
      // Steps over '<'; the catch below moves back one so the tag text is re-read as data.
      rdr.skip(1);
      try {
         BareTag btag = rdr.readStartTag(opts);
         Element elm = elmmgr.getExistingElementOrCreateAWildOne(btag.getName());
         try {
            elmmgr.welcomeElement(elm, notifmgr);
         }
         catch(TagStructureException e) {
            printError(rdr, e.getMessage()); // element not allowed here
         }
         // The element is started even when welcomeElement refused it, so end tags keep matching
         // the stack.
         elmmgr.startElement(
            new Tag(
               elm,
               btag,
               (byte) 0,
               (byte) 0), notifmgr);
         skipSuperfluousReRs(rdr,
            WhiteSpaceNotification.AFTER_START_TAG,
            elm);
      }
      catch(ReaderException e) { // cannot read a tag
         rdr.skip(-1);  // text is allowed after '<'
         msgWriter.println(e.getMessage() + "\nTaken as text");
         processText(rdr);
      }
   }

   /**
    * An unknown or mismatched end tag is only warned about; parsing carries on and the stack is
    * left as is.
    */
   private final void processEndTag(XmlReader rdr) {
      // Steps over "</"; the catch moves back two to re-read them as text.
      rdr.skip(2);
      try {
         String tagName = rdr.readEndTag(opts);
         Element elm = elmmgr.getElement(tagName);
         if (elm != null) { // else the element is unknown
            try {
               elmmgr.endGivenElement(elm, notifmgr);
            }
            catch(TagStructureException e) {
               elm = null; // invalid end tag
            }
         }
         // Also covers the mismatch case, where the catch above set elm to null.
         if (elm == null) { // unknown end tag or tag pair mismatch - warning only
            printError(rdr, "Warning: invalid end tag: \"" + tagName + "\"");
         }
         skipSuperfluousReRs(rdr,
            WhiteSpaceNotification.AFTER_END_TAG,
            elm);
      }
      catch(ReaderException e) { // cannot read a tag
         rdr.skip(-2);  // text is allowed after '</'
         msgWriter.println(e.getMessage() + "\nTaken as text");
         processText(rdr);
      }
   }

   private final void processPi(XmlReader rdr) {
      // Steps over "<?"; on failure the same two chars are re-read as text.
      rdr.skip(2);
      try {
         notifmgr.add(
            new PiNotification(
               rdr.readPi()));
         skipSuperfluousReRs(rdr,
            WhiteSpaceNotification.AFTER_PI, null);
      }
      catch(ReaderException e) { // cannot read a Pi
         rdr.skip(-2);  // text is allowed after '<?'
         msgWriter.println(e.getMessage() + "\nTaken as text");
         processText(rdr);
      }
   }

   private final void processMarkupDecl(XmlReader rdr) {
      // Comments are reported; any other declaration is skipped.
      if (rdr.peek(2) == '-' &&
          rdr.peek(3) == '-') {
         processComment(rdr);
      }
      else {
         try {
            // Skips to the closing delimiter of the declaration, then one more char past it; an
            // unterminated declaration is only reported.
            rdr.skipToEtago();
            rdr.skip();
            skipSuperfluousReRs(rdr,
               WhiteSpaceNotification.AFTER_DECL, null);
         }
         catch(ReaderException e) {
            msgWriter.println(e.getMessage());
         }
      }
   }

   private final void processComment(XmlReader rdr) {
      // Steps over "<!--"; on failure these four chars go back to be taken as text.
      rdr.skip(4);
      try {
         notifmgr.add(new CommentNotification(rdr.readComment()));
         skipSuperfluousReRs(rdr,
            WhiteSpaceNotification.AFTER_COMMENT, null);
      }
      catch(ReaderException e) { // cannot read a comment
         rdr.skip(-4);  // text is allowed after '<!--'
         msgWriter.println(e.getMessage() + "\nTaken as text");
         processText(rdr);
      }
   }

   /**
   * Skips superfluous CR/LF and white space, reporting them
   * as a WhiteSpaceNotification.
   * <ul><li>skip a possible CR/LF (except at start of instance,
   * and unless ReRs are kept)
   * </li><li>depending on the content of the current element,
   * also skip further white space if the next non-white char
   * starts a tag.
   * </li></ul>
   */
   private final void skipSuperfluousReRs(
      XmlReader rdr, byte inWhat, Element elm) {
      // Offset, from the current position, of the first char not to be reported as superfluous;
      // stays 0 when nothing is skipped.
      int iSkipAt = 0;
      if (!opts.isOption(opts.bKeepReRs) && inWhat != WhiteSpaceNotification.INSTANCE_START) {
         // Drops at most one line break, in CR, LF or CR LF form.
         if (rdr.peek(iSkipAt) == '\r')
            ++iSkipAt;
         if (rdr.peek(iSkipAt) == '\n')
            ++iSkipAt;
      }
      // ROOT falls through to YES when ReRs are not kept, so both look past white space for a
      // following tag. E.g. "\n  <b>" with iSkipAt 1: the scan finds '<' at 3, so all three chars
      // are skipped.
      switch (elmmgr.isElementContent()) {
      case ElementManager.ROOT:
         if (opts.isOption(opts.bKeepReRs)) return;
      case ElementManager.YES:
         // find if superfluous whitespace precedes a tag
         int iMoreSkipAt = rdr.indexOfNoneOf(XmlChar.whiteSpaces, iSkipAt);
         // White space is skipped further only when a tag follows it; before data it stays as
         // text.
         if (iMoreSkipAt > iSkipAt && rdr.peek(iMoreSkipAt) == '<') {
            iSkipAt = iMoreSkipAt;
         }
         break;
      case ElementManager.DUNNO:
         if (opts.isOption(opts.bKeepReRs)) return;
         break;
      default:
         if (opts.isOption(opts.bKeepReRs)) return;
         break;
      }
      // Skipped chars are not dropped silently: visitors get them with context and element and may
      // keep them.
      if (iSkipAt > 0) {
         notifmgr.add(new WhiteSpaceNotification(inWhat, rdr.stringize(0, iSkipAt), elm));
         rdr.skip(iSkipAt);
      }
   }

   private final void printError(XmlReader rdr, String s) {
      StringBuffer sb = new StringBuffer(s);
      rdr.locateError(/*inout*/sb); // append the error location
      msgWriter.println(sb);
   }

   // contructors

   /**
   * Creates a new Parser using the definitions
   * read from the ODT file, if any. If the ODT file cannot be
   * accessed, a warning is printed and an empty element manager
   * is used.
   * @param msgWriter where messages go; System.err if null
   * @param opts the parser options
   */
   public Parser(PrintWriter msgWriter, ParserOptions opts) {
      this.opts = opts;
      if (msgWriter == null)
         this.msgWriter = new PrintWriter(System.err, true); // map to sys err (Auto-FLUSH)
      else
         this.msgWriter = msgWriter;
      if (opts.odtPath == null) {
         elmmgr = new ElementManager(); // no template for element definitions
      }
      else {
         try {
            elmmgr = ElementManager.makeElementManagerFromOdt(opts.odtPath);
         }
         catch(IOException e) { // can't access the ODT
            this.msgWriter.println("Warning: cannot access ODT file: \"" + opts.odtPath + "\"");
            elmmgr = new ElementManager();
         }
      }
      notifmgr = new NotificationManager();
   }

   /**
    * Default options: value 3 sets bTagNameUpperCased and bAttNameLowerCased, with no ODT file.
    */
   public Parser() {
      this(null, new ParserOptions(null, 3));
   }

   private ParserOptions opts;
   private ElementManager elmmgr;
   private NotificationManager notifmgr;
}
