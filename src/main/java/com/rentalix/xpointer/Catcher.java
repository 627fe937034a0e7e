package com.rentalix.xpointer;

import com.rentalix.jasp.reader.ReaderException;
import com.rentalix.jasp.reader.XmlReader;
import com.rentalix.util.tree.Hits;
import com.rentalix.util.tree.Scanner;
import com.rentalix.util.tree.Tree;

import java.io.Reader;

// ===========================================================================
/** This class is binded to <code>Tree</code> to perform the 
* location path matchings.
* "scan" is the "working document". It's changed when the lexer calls
* the acceptXyz callbacks, which drive the tree scanner.
*/

public final class Catcher {

	/* Performs the xpointer needed by "elements".
	* @return the accumulator
	*/
	public final Hits elements() throws ReaderException {
		// Each call starts from a fresh scanner, so an earlier result never leaks in.
		scan = tree.scanner();

		// Lexing calls back into the accept methods, which move scan; the answer is read only
		// after lexing ends.
		lexer.lex();
		
		return scan.elements();
	}


	/* Performs the xpointer needed by "elements", starting from base.
	*/
	public final Hits elements(Hits base, int iBy, int iTo) throws ReaderException {
		// Same, but the scan starts from the given hits, and the result is limited by iBy and iTo.
		scan = tree.scanner(base);

		lexer.lex();
		
		return scan.elements(iBy, iTo);
	}


	// === CALLBACKS:

	/* "xpointer(" begins a pointer... acceptRoot/acceptOrigin furnished 
	*              the starting point
	*/
	final void acceptXPtrStart() {
	}


	/** /       means to search from the document root.
	*               See also acceptOrigin!
	*/
	final void acceptRoot() {
		scan.moveToRoot();
	}


	/** Moves the scan to its origin.
	*               (see also acceptRoot!)
	*/
	final void acceptOrigin() {
		scan.moveToOrigin();
	}


	/** Searches, from the root, the element whose "id" attribute is id.
	*/
	final void acceptId(String id) {
		attMatch.setArgs(null, "id", id);
		// An id search always restarts at the root, whatever the current position.
		scan.moveToRoot();
		scan.getFrwdDescendantMatching(attMatch);
	}


	final void acceptHtml(String anchName) {
		attMatch.setArgs("a", "name", anchName);
		// As in acceptId, the anchor is searched in the whole document.
		scan.moveToRoot();
		scan.getFrwdDescendantMatching(attMatch);
	}


	final void acceptChild(RelativeArgs rargs) {
		relargsMatch.setArgs(rargs);
		// The direction is decided by the arguments just set, so setArgs must come first.
		if (relargsMatch.isForwardScan())
			scan.getFrwdChildMatching(relargsMatch);
		else
			scan.getBkwdChildMatching(relargsMatch);
	}


	final void acceptDescendant(RelativeArgs rargs) {
		relargsMatch.setArgs(rargs);
		if (relargsMatch.isForwardScan())
			scan.getFrwdDescendantMatching(relargsMatch);
		else
			scan.getBkwdDescendantMatching(relargsMatch);
	}


	final void acceptAncestor(RelativeArgs rargs) {
		relargsMatch.setArgs(rargs);
		if (relargsMatch.isForwardScan())
			scan.getFrwdAncestorMatching(relargsMatch);
		else
			scan.getBkwdAncestorMatching(relargsMatch);
	}


	final void acceptPreceding(RelativeArgs rargs) {
		relargsMatch.setArgs(rargs);
		if (relargsMatch.isForwardScan())
			scan.getFrwdPrecedingMatching(relargsMatch);
		else
			scan.getBkwdPrecedingMatching(relargsMatch);
	}


	final void acceptFollowing(RelativeArgs rargs) {
		relargsMatch.setArgs(rargs);
		if (relargsMatch.isForwardScan())
			scan.getFrwdFollowingMatching(relargsMatch);
		else
			scan.getBkwdFollowingMatching(relargsMatch);
	}


	final void acceptPsibling(RelativeArgs rargs) {
		relargsMatch.setArgs(rargs);
		if (relargsMatch.isForwardScan())
			scan.getFrwdPsiblingMatching(relargsMatch);
		else
			scan.getBkwdPsiblingMatching(relargsMatch);
	}


	final void acceptFsibling(RelativeArgs rargs) {
		relargsMatch.setArgs(rargs);
		if (relargsMatch.isForwardScan())
			scan.getFrwdFsiblingMatching(relargsMatch);
		else
			scan.getBkwdFsiblingMatching(relargsMatch);
	}


	final void acceptString(StringArgs string) throws CatcherException {
		throw new CatcherException("** Not Yet Implemented! ");
	}

	final void acceptAttr(String attrName)  throws CatcherException {
		throw new CatcherException("** Not Yet Implemented! ");
	}


	final void acceptXPtrEnd() {
	}


	/** The class constructor builds an acceptor object from:
		* @param tree is the input xml document (binded to)
		* @param urdr is the input xpointer (low level)
	*/
	public	Catcher(Tree tree, Reader urdr) {
		this.tree = tree;
		// The lexer is wired to this catcher for its callbacks, so one lexer belongs to one
		// catcher.
		this.lexer = new Lexer(new XmlReader(urdr), this);
	}


	/** Same, with the input xpointer given as a string.
	*/
	public Catcher(Tree tree, String xpointer) {
		this.tree = tree;
		this.lexer = new Lexer(new XmlReader(xpointer), this);
	}

	
	/** The searched document and the low level lexer.
	 */

	private Tree tree;
	private Lexer lexer;

	/** Reusable matchers for relative args and attributes.
	 */
	private RelativeArgsMatcher relargsMatch = new RelativeArgsMatcher();
	/**
	 * The matchers are reused, so a Catcher must not run two scans at once.
	 */
	private AttributeMatcher attMatch = new AttributeMatcher();

	/** The scanner is the scannable service from the tree
	*/
	private Scanner scan;
}
