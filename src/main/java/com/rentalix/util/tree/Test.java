/*
 * Builds a small document-shaped tree, prints it, then runs each matching axis of Scanner in turn,
 * printing a separator after every step. One selection is made once and cloned for the axes that
 * need a start below the root, while the child and descendant axes start from the root itself.
 * Each scanner call replaces the scanner's hit set with the nodes found from it, so repeated calls
 * walk one step at a time until no hits remain.
 */
package com.rentalix.util.tree;

public class Test {

  public static void main(String[] args) {
    Tree tree = new Tree("#root");
    makeTreeSample(tree);
    // Printing goes through Tree.toString, which renders the tree starting from its root node.
    System.out.println(tree);
    testAll(tree);
  }

  /**
   * Each addNode is balanced by one closeNode (fourteen of each), and the final closeNode matches
   * the first addNode; the indentation shows the intended nesting, so keep that pairing when
   * adding or removing nodes.
   */
  private static final void makeTreeSample(final Tree tree) {
    Builder builder = tree.builder();
    builder.addNode("<doc>");
      builder.addNode("<frontm>");
        builder.addNode("<author>");
          builder.addLeaf("Jordan");
        builder.closeNode();
        builder.addNode("<date>");
          builder.addNode("<day>");
            builder.addLeaf("Monday");
          builder.closeNode();
          builder.addNode("<month>");
            builder.addLeaf("November");
          builder.closeNode();
          builder.addNode("<dayno>");
            builder.addLeaf("9");
          builder.closeNode();
          builder.addNode("<year>");
            builder.addLeaf("1998");
          builder.closeNode();
        builder.closeNode();
      builder.closeNode();
      builder.addNode("<body>");
        builder.addNode("<chapter>");
          builder.addNode("<title>");
            builder.addLeaf("Short Story");
          builder.closeNode();
          builder.addNode("<p>");
            builder.addLeaf("Once upon a time");
            builder.addLeaf("There was a lady selling goose levers.");
            builder.addLeaf("She was leaving in");
            builder.addNode("<i>");
              builder.addLeaf("Foix");
            builder.closeNode();
            builder.addLeaf(".");
          builder.closeNode();
          builder.addNode("<p>");
            builder.addLeaf("Funny, hey?");
          builder.closeNode();
        builder.closeNode();
      builder.closeNode();
    builder.closeNode();
  }

	private static final void testAll(final Tree tree) {
		Scanner		scanSelected=Test.selectElements(tree);
		System.out.println("Selected: "+ scanSelected);
		MyMatcher	myMatcher=new MyMatcher();
		Scanner		scanner;		
		System.out.println("--------------------- FrwdChildMatching --");
		// A fresh scanner from tree.scanner() has an empty hit set and its origin at the root;
		// moveToRoot makes the root the sole hit, and without it hitCount is 0 and the loop body
		// never runs.
		scanner=tree.scanner();
		scanner.moveToRoot();
		// A step on an empty hit set changes nothing, so this loop ends only once some step leaves
		// no hits.
		while (scanner.hitCount()>0) {
			scanner.getFrwdChildMatching(myMatcher);
			System.out.println("------");
		}
		System.out.println("--------------------- BkwdChildMatching --");
		scanner=tree.scanner();
		scanner.moveToRoot();
		while (scanner.hitCount()>0) {
			scanner.getBkwdChildMatching(myMatcher);
			System.out.println("------");
		}
		System.out.println("--------------------- FrwdDescendantMatching --");
		scanner=tree.scanner();
		scanner.moveToRoot();
		while (scanner.hitCount()>0) {
			scanner.getFrwdDescendantMatching(myMatcher);
			System.out.println("------");
		}
		System.out.println("--------------------- BkwdDescendantMatching --");
		scanner=tree.scanner();
		scanner.moveToRoot();
		while (scanner.hitCount()>0) {
			scanner.getBkwdDescendantMatching(myMatcher);
			System.out.println("------");
		}
    System.out.println("--------------------- FrwdAncestorMatching --");
    // clone copies the hit vector, so stepping this scanner leaves scanSelected unchanged for the
    // later axes, though both still hold the same node objects.
    scanner=(Scanner)scanSelected.clone();
		System.out.println("In: "+ scanner);
		while (scanner.hitCount()>0) {
			scanner.getFrwdAncestorMatching(myMatcher);
			System.out.println("------");
		}
    System.out.println("--------------------- BkwdAncestorMatching --");
    scanner=(Scanner)scanSelected.clone();
		System.out.println("In: "+ scanner);
		while (scanner.hitCount()>0) {
			scanner.getBkwdAncestorMatching(myMatcher);
			System.out.println("------");
		}
    // Preceding and following steps are applied once each instead of being looped until empty;
    // their backward forms also hand the tree root to each node.
    System.out.println("--------------------- FrwdPrecedingMatching --");
    scanner=(Scanner)scanSelected.clone();
		System.out.println("In: "+ scanner);
    scanner.getFrwdPrecedingMatching(myMatcher);
    System.out.println("--------------------- BkwdPrecedingMatching --");
    scanner=(Scanner)scanSelected.clone();
		System.out.println("In: "+ scanner);
    scanner.getBkwdPrecedingMatching(myMatcher);
    System.out.println("--------------------- FrwdFollowingMatching --");
    // From the root nothing follows, so these two start from the selection too.
    scanner=(Scanner)scanSelected.clone();
		System.out.println("In: "+ scanner);
    scanner.getFrwdFollowingMatching(myMatcher);
    System.out.println("--------------------- BkwdFollowingMatching --");
    scanner=(Scanner)scanSelected.clone();
		System.out.println("In: "+ scanner);
    scanner.getBkwdFollowingMatching(myMatcher);
    System.out.println("------");
		
    // The sibling axes loop like the ancestor axes, each starting from its own copy of the
    // selection.
    System.out.println("--------------------- FrwdPsiblingMatching --");
    scanner=(Scanner)scanSelected.clone();
    System.out.println("In: "+ scanner);
    while (scanner.hitCount()>0) {
      scanner.getFrwdPsiblingMatching(myMatcher);
      System.out.println("------");
    }
    System.out.println("--------------------- BkwdPsiblingMatching --");
    scanner=(Scanner)scanSelected.clone();
    System.out.println("In: "+ scanner);
    while (scanner.hitCount()>0) {
      scanner.getBkwdPsiblingMatching(myMatcher);
      System.out.println("------");
    }
    System.out.println("--------------------- FrwdFsiblingMatching --");
    scanner=(Scanner)scanSelected.clone();
    System.out.println("In: "+ scanner);
    while (scanner.hitCount()>0) {
      scanner.getFrwdFsiblingMatching(myMatcher);
      System.out.println("------");
    }
    System.out.println("--------------------- BkwdFsiblingMatching --");
    scanner=(Scanner)scanSelected.clone();
    System.out.println("In: "+ scanner);
    while (scanner.hitCount()>0) {
      scanner.getBkwdFsiblingMatching(myMatcher);
      System.out.println("------");
    }
  }

	/**
	 * The hits left after these steps become the shared start set for the ancestor, preceding,
	 * following and sibling tests, so changing the step count moves where all of those tests
	 * begin.
	 */
	private static final Scanner selectElements(final Tree tree) {
		MyQuietMatcher	myQuietMatcher=new MyQuietMatcher();
		Scanner			scanner;

		// four child steps down from the root
		scanner=tree.scanner();
    scanner.moveToRoot();
    scanner.getFrwdChildMatching(myQuietMatcher);
    scanner.getFrwdChildMatching(myQuietMatcher);
    scanner.getFrwdChildMatching(myQuietMatcher);
    scanner.getFrwdChildMatching(myQuietMatcher);
		return scanner;
	}
};
