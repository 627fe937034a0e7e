package com.rentalix.jasp.element;

import com.rentalix.util.notification.NotificationManager;

import java.io.IOException;
import java.util.EmptyStackException;

/**
 * Maintains the stack of open elements and decides, from the content models, which start and end
 * tags were omitted.
 */
public final class ElementManager {

    // results of welcomeElement() and isElementContent()
    public static final byte NO   = 0;
    /**
     * YES, DUNNO and ROOT follow NO; their numeric values are what the public methods return.
     */
    public static final byte YES  = 1;
    public static final byte DUNNO = 2;
    public static final byte ROOT = 3;

    private final ElementList   list;
    private Tag tagRoot;
    private InstanciatedElementStack stack;
    private int iFloorDepth;

    public static final ElementManager makeElementManagerFromOdt(String fileName)
        throws IOException
    {
        return new ElementManager(ElementList.makeElementListFromOdt(fileName));
    }

    /**
     * Welcomes a new element as the next one, inferring
     * omitted start or end tags on the stack where needed.
     *
     * @param      elmNew  the new element, could be null.
     * @throws     TagStructureException
     * @returns    NO, YES, DUNNO or ROOT
     */
    public final int welcomeElement(Element elmNew, NotificationManager notifmgr)
        throws TagStructureException
    {
        // A TagStructureException is held until after the PCDATA marking below, so the stack is
        // left consistent before it is thrown.
        TagStructureException escToThrow = null;
        int welcomeCond;
        InstanciatedElement ielmActive = stack.getLastInstanciatedElement();
        if (elmNew != null && elmNew.getModel() == null) {
            // Rule B)
            // Explanation:
            // Rule B concerns elements names that are undeclared.
            // These undeclared names should not be errors.
            // So this is how we treat them:
            // We welcome these elements again, but only if
            // the sgmlArts deliver the name of the same unknown element.
            // So here: first welcome of a new undeclared element is accepted.
            // Send back false -> this element is not recognized !

            // --------------------------------------------
            welcomeCond = NO;
            // --------------------------------------------

            // only real unrecognized elements come here!
            int iDist = stack.getDistanceToWildElement();
            // iDist > 0 means an open wild element; if it is the same name, everything above it,
            // itself included, is closed.
            if (iDist > 0
                // it's an unknown element but it is the same !
                // then we can close all elements below!
                // and we say that is an NO
                && stack.getInstanciatedElementAt(iDist).tag.getElement() == elmNew
            ) {
                try {
                    // all inner elements closed because of omitted end
                    // else exception!
                    endEnoughElements(iDist, Tag.msOmitted, notifmgr);
                    // here it is not necessary to check if it's really an omitted end.
                    // so we hope for the best and pray :-)
                } catch (TagStructureException e) {
                    welcomeCond = ROOT;
                    escToThrow = e;
                }
            }
        } else
            if ((ielmActive.mcrs) == null) {
            // parent tag something special
            // mcrs is null !
            // on paper we have a DataElementCursor,
            // that means we welome all elements !
            // including NUTVs (&name wich would be &#38name)
            // let's just advance
            welcomeCond = NO;
        } else {
            // Rule A)
            // Explanation:
            // Welcome means 'accept as next element' and depends
            // entirely on the tag we are actually in.
            // This is called: start of element !
            InstanciatedElement ielmSave = (InstanciatedElement) ielmActive.clone();
            int iDistExcluded = stack.getDistanceToExcluder(elmNew);
            // Inclusion counts only when no open element excludes the new one.
            boolean bIncluded = iDistExcluded <= 0
                                && stack.getDistanceToIncluder(elmNew) != 0;
            welcomeCond = ROOT;
            // disable pcdata (another element closes really something!)
            int iResp = ielmActive.mcrs.isValidStart(elmNew, iDistExcluded > 0, bIncluded);
            // Cases with inferred tags only and ROOT
            switch (iResp) {
                case ModelCursor.HIT:
                    // a NO opening tag
                    // set to NO !
                    welcomeCond = NO;
                    break;
                case ModelCursor.INCLUDED:
                    // a DUNNO
                    // only NUTV possible!
                    // set to DUNNO
                    welcomeCond = DUNNO;
                    stack.replace(ielmSave);
                    break;
                case ModelCursor.CLOSED:
                    // only if we have more than one tag in stack !
                    // stack.getCount() == 1 , means all defined !
                    if (stack.getCount() > 1 && isEnoughDepth()) {
                        // is it participating in omission ?
                        // <table><tr><td><td>
                        if (isBestCandidateInParent(elmNew)) {
                            // Closes the current element so the new one becomes its sibling, as
                            // with successive table cells.
                            endElement(true, Tag.msOmitted, notifmgr);
                            // now we want to start this element
                            // as next/last child in that new ielmLast !
                            welcomeCond = NO;
                            break;
                        }
                        // no tricks
                        // some check to see if it feels right
                        // to at least close one tag
                        // to see if the __CRITICAL__ previous could
                        // happen there.
                        if (isAlreadyInvalidInParent(elmNew)) {
                            // close the parent
                            endElement(true, Tag.msOmitted, notifmgr);
                            // check if the directly parent accepts it
                            // (we are in instanciatedElementSecond)
                            // <a><b/><c></c><b></b></a>
                            welcomeCond = YES;
                            break;
                        }
                        // let him go down !
                        // welcomeCond stays at ROOT !
                    }
                    break;
            }
            if (welcomeCond == ROOT) { // let him go down !
                // Copy of the whole stack taken before the recursive search, so a failed attempt
                // can restore it and drop pending notifications.
                InstanciatedElementStack stackSave = new InstanciatedElementStack(stack);
                stackSave.replace(ielmSave);
                try {
                    welcomeCond = welcomeElement(elmNew, iResp, iDistExcluded, notifmgr);
                } catch (TagStructureException e) {
                    stack = stackSave;
                    notifmgr.clear();
                    welcomeCond = ROOT;
                    escToThrow = e;
                }
            }
        }
        // A null element marks the end of PCDATA, and data becomes allowed again in the current
        // element.
        if (elmNew == null) {
            // mark the end of PCDATA
            stack.getLastInstanciatedElement().isDataAllowed = true;
        }
        if (escToThrow != null) {
            throw escToThrow;
        }
        return welcomeCond;
    }

    /**
     * Loops until the new element fits: case 1 pushes an inferred required element, cases 3 and 4
     * pop the current one; each change updates the exclusion distance and includer state before
     * asking the cursor again.
     */
    private final int welcomeElement(Element el, int iResp, int iDistExcluded, NotificationManager notifmgr)
        throws TagStructureException
    {
        InstanciatedElement ielmActive = stack.getLastInstanciatedElement();
        InstanciatedElement ielmSave = null;
        boolean bFoundDeclaredElement = false, bIncluded = false;
        // 0: neutral state (just responded) / 1: just pushed / -1: just popped
        int iStackChange = 0;

        // we do not have grey zones
        // in many cases the situation may be ambiguous, even if we use
        // sheduled lifting, we still may not distinguish from a given element
        // if we have to lift or to dig or to promote because:
        // 1. the element fits as well into an inferred element
        //    as into any of the (future) subelements of this.
        // 2. the element fits where it is but is explicetely excluded
        //    by the currently open element.
        // 3. the element is maximalOccurring and it does exceed
        //    its minimal occurring.
        // those are no real grey zones because any decision from
        // those circumstances will lead to either error
        // or to good results. This all depends on the supposition you made
        // concerning the rest of the document.
        while (true) {
            switch (iResp) {
                case ModelCursor.HIT:
                    // first case: everything normal!
                    // elements anyway allowed here
                    return NO;
                case ModelCursor.MISSING:
                    Element elmPip = list.get(ielmActive.mcrs.peekMissing());
                    // An inferred element that must be empty, or one with CDATA content, cannot
                    // contain the new element.
                    if (elmPip.getModel().isEmpty()) {
                        throw new TagStructureException(TagStructureException.INVSTGEMPTY, el, elmPip);
                    }
                    if (elmPip.getModel().isDcdata() && el != null) {
                        throw new TagStructureException(TagStructureException.INVSTGCDATA, el, elmPip);
                    }
                    Tag tagNew = new Tag(elmPip, null, (byte) 0, Tag.msOmitted);
                    ielmActive.mcrs.hitMissing();
                    startElement(tagNew, notifmgr); // new inferred tag
                    iStackChange = 1;
                    break;
                    case ModelCursor.INCLUDED:
                    // due to back tracking (too bad, we started backtracking too early)
                    // this may lead to invalid documents in rare situations !
                    stack.replace(ielmSave);
                    return DUNNO;
                    case ModelCursor.EXCLUDED:
                    // current and previous one does not fit
                    // we can not even fit in current element
                    // element with startok=P will appear here !
                    // self copy of P !
                    if (!isEnoughDepth()) {
                        throw new TagStructureException(TagStructureException.STGNOTSYNCH, el, null);
                    }
                    if (!endElement(false, Tag.msOmitted, notifmgr)) {
                        throw new TagStructureException(TagStructureException.INVSTGCLOSE, el, ielmActive.tag.getElement());
                    }
                    iStackChange = -1;
                    break;
                    case ModelCursor.CLOSED:
                   // given element does fit into one or more inferred subelements
                   if (stack.getCount() <= 2) {
                       throw new TagStructureException(TagStructureException.INVSTGOOC, el, null);
                   }
                   if (bFoundDeclaredElement) {
                       // could accept start tag but we already have welcomed
                       // a declared element !
                       throw new TagStructureException(TagStructureException.INVSTGNOCNT, el, ielmActive.tag.getElement());
                   }
                   if (!isEnoughDepth()) {
                       throw new TagStructureException(TagStructureException.STGNOTSYNCH, el, null);
                   }
                   if (isAlreadyInvalidInParent(el)) {
                       endElement(true, Tag.msOmitted, notifmgr);
                       return YES;
                   }
                   endElement(true, Tag.msOmitted, notifmgr);
                   iStackChange = -1;
                   break;
                    default:
                   throw new TagStructureException(TagStructureException.INVSTGCLOSE, el, ielmActive.tag.getElement());
            }

            ielmActive = stack.getLastInstanciatedElement();
            if (iStackChange != 0) {
                if (iStackChange > 0) {
                    bFoundDeclaredElement = true;
                    if (el != null) {
                        // When a push happens, an existing excluder is now one level further away.
                        if (iDistExcluded > 0) {
                            iDistExcluded++;
                        } else {
                            Element elmLast = ielmActive.tag.getElement();
                            if (elmLast.isExcluding(el)) {
                                // current element is now excluder
                                iDistExcluded = 1;
                            } else {
                                if (bIncluded = elmLast.isIncluding(el)) {
                                    // current element is now includer
                                    // must be set in mcrs.submitStart() !
                                    ielmSave = (InstanciatedElement) ielmActive.clone();
                                }
                            }
                        }
                    }
                } else {
                    if (ielmActive.mcrs == null) {
                        return NO;
                    } else {
                        // A pop can remove the excluder; when the distance reaches 0, search the
                        // stack again for another excluder or an includer.
                        if (iDistExcluded > 0 && --iDistExcluded == 0) {
                            iDistExcluded = stack.getDistanceToExcluder(el);
                            if ( iDistExcluded == 0
                                && (bIncluded = stack.getDistanceToIncluder(el) > 0)
                            ) {
                                ielmSave = (InstanciatedElement) ielmActive.clone();
                            }
                        }
                    }
                }
                iStackChange = 0;
            }

            iResp = ielmActive.mcrs.isValidStart(el, iDistExcluded > 0, bIncluded);
        }
    }

    private final boolean isBestCandidateInParent(Element el) {
        // Index 2 is the parent of the current element, as the table-cell case shows.
        ModelCursor mcrs = stack.getInstanciatedElementAt(2).mcrs;
        return mcrs == null ? true : mcrs.isBestCandidate(el);
    }

    private final boolean isAlreadyInvalidInParent(Element elm) {
        Tag tagLast = stack.getLastInstanciatedElement().tag;
        return elm == tagLast.getElement() && tagLast.isInvalidStart();
    }

    public final void startElement(Tag tagNew, NotificationManager notifmgr) {
        stack.getLastInstanciatedElement().isDataAllowed = false;
        stack.push(tagNew);
        notifmgr.add(new StartTagNotification(tagNew));
    }

    /**
     * Returns false without popping when the end is not valid and bForce is off; with bForce on,
     * the tag is marked as an invalid omitted end and popped anyway.
     */
    private final boolean endElement(boolean bForce, byte msEnd, NotificationManager notifmgr) {
        InstanciatedElement ielm = stack.getLastInstanciatedElement();
        if (ielm == null) {
            throw new EmptyStackException();
        }
        Tag tagCurrent = ielm.tag;
        tagCurrent.setMiniEnd(msEnd);
        ModelCursor mcrs = ielm.mcrs;
        if (mcrs != null) {
            switch (mcrs.isValidEnd()) {
                case ModelCursor.CLOSED:
                    // skip
                    break;
                default:
                      if (!bForce)
                          return false;
                      // else invalid omitted end !
                      tagCurrent.setType(Tag.typeInvalidEnd);
                      break;
            }
        }
        notifmgr.add(new EndTagNotification(tagCurrent));
        stack.pop(tagCurrent);
        return true;
    }

    /**
     * With a floor depth set, it never pops below it; if that limit cuts the request, it pops up
     * to the floor and then throws. Only the last pop records msEnd; the inner ones are marked as
     * omitted.
     */
    private final void endEnoughElements(int iToEnd, byte msEnd, NotificationManager notifmgr)
        throws TagStructureException
    {
        boolean bForcePop = false;
        if (iFloorDepth != 0) {
            int iMaxToEnd = stack.getCount() - iFloorDepth;
            if (iMaxToEnd == 0 || iToEnd > iMaxToEnd) {
                iToEnd = iMaxToEnd;
                bForcePop = true;
            }
        }
        if (iToEnd > 0) {
            // With iToEnd = 3, two pops use 1 and the third uses msEnd.
            while (--iToEnd > 0) {
                endElement(true, Tag.msOmitted, notifmgr);
            }
            endElement(true, msEnd, notifmgr);
        }
        if (bForcePop) {
            throw new TagStructureException(
                TagStructureException.ENDNOTSYNCH,
                null, null);
        }
    }

    public final void endGivenElement(Element elm, NotificationManager notifmgr)
        throws TagStructureException
    {
        int i;
        if ((i = stack.getDistanceToElement(elm)) > 0) {
            endEnoughElements(i, Tag.msRegular, notifmgr);
            return;
        }
        // Background:
        // As long as CDATA is pushed as mixed content
        // we may omit the start of CDATA.
        // But this must lead to an empty CDATA element
        // because CDATA differs from #PCDATA in a very important point
        // concerning its end:
        // CDATA is only ended by comming end tag (or RS, NET in restricted form)
        InstanciatedElement ielm = stack.getLastInstanciatedElement();
        Model mdl;
        // pcdata of cdata like noncdata
        // we have to end this pop because of CDATA omission
        // close the cdata !
        if (ielm != null && (mdl = ielm.tag.getElement().getModel()) != null && mdl.isDcdata()) {
            ielm.tag.setType(Tag.typeFakedEnd);
            endEnoughElements(1, Tag.msOmitted, notifmgr);
        }
        throw new TagStructureException(
            TagStructureException.INVEND,
            elm, null);
    }

    public final void endNetElement(NotificationManager notifmgr)
        throws TagStructureException
    {
        int i;
        if ((i = stack.getDistanceToNetEnabling()) == 0) {
            throw new InternalError("no tag has enabled NET!");
        }
        endEnoughElements(i, Tag.msNet, notifmgr);
    }

    public final void endAllElements(NotificationManager notifmgr)
        throws TagStructureException
    {
        // The root at the bottom of the stack is never ended.
        int i = stack.getCount() - 1;
        if (i > 0) {
            endEnoughElements(i, Tag.msOmitted, notifmgr);
        }
    }

    final void reset() {
        stack.clear();
        stack.push(tagRoot);
        iFloorDepth = 0;
    }

    /**
     * Returns an Element from the list completely defined until now.
     *
     * @param      name  name of the element.
     * @returns    a wellknown (complete) element.
     */
    public final Element getElement(String name) {return list.get(name);}

    public final Element getElement(int idx) {return list.get(idx);}

    /**
     * Returns the Element of that name if it is known,
     * else creates and returns an undeclared ("wild") one.
     *
     * @param      name  name of the element.
     * @returns    the (well)known or unknown element.
     */
    public final Element getExistingElementOrCreateAWildOne(String name) {
        return list.getExistingElementOrCreateAWildOne(name);
    }

    public final Tag getLastTag() {
        InstanciatedElement ielm = stack.getLastInstanciatedElement();
        if (ielm != null) {
            return ielm.tag;
        }
        return null;
    }

    public final Element getLastElementInstanciated() {
        InstanciatedElement ielm = stack.getLastInstanciatedElement();
        if (ielm != null) {
            return ielm.tag.getElement();
        }
        return null;
    }

    public final Element getLastElementClosed() {
        return stack.getLastElementClosed();
    }


    // answers if current element (last closed contained) allows
    // data (pcdata included)
    public final boolean isDataAllowed() {
        return stack.getLastInstanciatedElement().isDataAllowed;
    }

    // answers if current element (last closed contained) is
    // element_content (=no pcdata, no cdata, no rcdata)
    public final byte isElementContent() {
        Model mdl;
        // A count of 1 or less means only the root is open.
        if (stack.getCount() <= 1) { //  == that means ROOT, no real element !
            return ROOT;
        }
        if ((mdl = stack.getLastInstanciatedElement().tag.getElement().getModel()) == null) {
            return DUNNO;                // model not known -> any
        }
        return mdl.isElementContent() ? YES : NO;
    }

    public final int getRecognitionMode() {
        return 0;
    }

    public final boolean isNet() {
        // NET means really last tag started as NET only
        return stack.getLastInstanciatedElement().tag.isNetStart();
    }

    public final boolean isNetEnabled() {
        return stack.isNetEnabled();
    }

    public final int getDepth() {return stack.getCount();}

    public final void setFloorDepth(int i) {iFloorDepth = i;}

    /**
     * A floor of 0 means no floor.
     */
    private final boolean isEnoughDepth() {
        if (iFloorDepth != 0 && (stack.getCount() <= iFloorDepth)) {
            return false;
        } else {
            return true;
        }
    }

    public final TagStackEnumeration getTagStackEnumeration() {
        return new TagStackEnumeration(stack);
    }

    public ElementManager() {
        this(new ElementList());
    }

    private ElementManager(ElementList list) {
        if (list == null) {
            this.list = new ElementList();
        } else {
            this.list = list;
        }
        stack = new InstanciatedElementStack();
        // The root tag is pushed once and stays at the bottom; reset() pushes it again.
        tagRoot = new Tag(this.list.getRootElement(), null, Tag.typeInvalidStart, Tag.msOmitted);
        stack.push(tagRoot);
    }
}
