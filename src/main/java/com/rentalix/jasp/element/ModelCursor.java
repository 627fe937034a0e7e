/*
 * Tracks where an element's content stands within its content model as children arrive. tknCurr is
 * the token now expected, and hbits keeps one bit per token that has been matched. isValidStart
 * tests a child start tag and advances the cursor; isValidEnd tests whether the element may close.
 * Both answer with the status constants below. peekMissing and hitMissing let a caller see and
 * accept a required element that was left out. Copies clone hbits, so a copied cursor can be tried
 * and then dropped without touching the original.
 */
package com.rentalix.jasp.element;

import java.util.BitSet;

public final class ModelCursor implements Cloneable {

    //values of status returned by 'isValidStart()',
    //and 'isValidEnd()'
    //
    static final int HIT = 0;//element fits model
    static final int MISSING = 1;//element needs insertion of unknown content
    static final int INCLUDED = 2;//treat as if was successfully tested
    static final int EXCLUDED = 3;//element fits model but must be contained
    static final int CLOSED = 4;//end tag valid, child closes
    static final int UNCLOSABLE = 5;//end tag forces close a child

    //status of content model
    private Model mdl;
    /**
     * Null when the model has no tokens.
     */
    private BitSet hbits;
    /**
     * Becomes null once the model is satisfied and closed; start tests then report CLOSED.
     */
    private ModelToken tknCurr;

    public final Object clone() {
        return new ModelCursor(this);
    }

    public final int isValidStart(Element elm, boolean isExclusion, boolean isInclusion) {
        int st;
        // A model without tokens accepts every start. Only an ANY model reports EXCLUDED, and only
        // for an exclusion; the inclusion flag is not applied here.
        if (!mdl.isModel()) {
            if (mdl.isAny()) {
                return isExclusion ? EXCLUDED : HIT;
            }
            return HIT;
        }
        else if (tknCurr == null) {
            st = CLOSED;
        }
        else {
            int ixElm = Element.getIx(elm);
            // Each pass moves tknCurr to the primitive that getFirstPrimitive picks for the
            // current hits. On a match, the token is marked hit and the cursor advances. Otherwise
            // findAnotherCandidate(false) moves on, and the loop ends on the first status other
            // than HIT.
            for (st = HIT; ;) {
                tknCurr = tknCurr.getFirstPrimitive(hbits);
                if (tknCurr.isElement(ixElm)) {
                    if (isExclusion && tknCurr.isValidExclusion()) {
                        st = EXCLUDED;
                    }
                    findAnotherCandidate(true);
                    return st;
                }
                if ((st = findAnotherCandidate(false)) != HIT) break;
            }
        }
        // An inclusion turns any failing outcome, including CLOSED, into INCLUDED; direct matches
        // have already returned.
        return isInclusion ? INCLUDED : st;
    }

    /**
     * Index of the element token the cursor stands on, or -1 once closed. hitMissing then accepts
     * that token as if it had been seen.
     */
    public final int peekMissing() {
        if (tknCurr != null) {
            return tknCurr.getElementIx();
        }
        return -1;
    }

    public final boolean hitMissing() {
        if (tknCurr != null && tknCurr.isElement()) {
            findAnotherCandidate(true);
            return true;
        }
        return false;
    }

    public final boolean isBestCandidate(Element elm) {
        return (tknCurr != null) ? tknCurr.isBestCandidate(elm) : mdl.isAny();
    }

    /**
     * Climbs from the current token to the root, passing hits upward. A sequence or AND group that
     * has some hits but still lacks a required child stops the climb with MISSING or UNCLOSABLE.
     * An OR group only inherits its child's hit.
     */
    public final int isValidEnd() {

        ModelToken tknParent;
        if (tknCurr == null || !mdl.isModel()) return CLOSED;

        for (tknParent = tknCurr.parent(); tknParent != null; tknParent = tknParent.parent()) {
            if (tknParent.isOrGroup()) {
                if (tknCurr.isHit(hbits)) {
                    tknParent.setHit(hbits);
                }
            }
            else if (tknParent.isSeqGroup()) {
                if (tknParent.isSomeHits(hbits)) {
                    tknCurr = tknCurr.getRequiredSibling(hbits);
                    if (tknCurr != null) {
                        return findMissingElement();
                    }
                    tknParent.setHit(hbits);
                }
            }
            else {
                if (tknParent.isSomeHits(hbits)) {
                    tknCurr = tknParent.getRequiredChildInAnd(hbits);
                    // getRequiredChildInAnd returning the group itself means the AND group cannot
                    // be completed from here.
                    if (tknCurr == tknParent) return UNCLOSABLE;
                    if (tknCurr != null) {
                        return findMissingElement();
                    }
                    tknParent.setHit(hbits);
                }
            }
            tknCurr = tknParent;
        }
        // At the root, an omissible or already-hit model lets the element close and clears the
        // cursor. An unmet OR root cannot name one missing child.
        if (tknCurr.isOmissibleOrHit(hbits)) {
            tknCurr = null;
            return CLOSED;
        }
        if (tknCurr.isOrGroup()) {
            return UNCLOSABLE;
        }
        return findMissingElement();
    }

    /**
     * A hit marks the token, and a repeatable token stays current so that it can match again. A
     * miss first jumps to the outermost parent that getOldestParent picks, then climbs looking for
     * another candidate in each enclosing group.
     */
    private final int findAnotherCandidate(boolean isCurrentHit) {
        ModelToken tknParent;
        if (isCurrentHit) {
            tknCurr.setHit(hbits);
            if (tknCurr.isRepeatable()) return HIT;
        }
        else {
            tknCurr = tknCurr.getOldestParent(hbits);
        }
        for (tknParent = tknCurr.parent(); tknParent != null; tknParent = tknParent.parent()) {
            if (tknParent.isOrGroup()) {
                if (findAnotherOrCandidate()) return HIT;
            }
            else if (tknParent.isSeqGroup()) {
                if (findAnotherSeqCandidate()) return HIT;
                if (tknCurr != null) {
                    return findMissingElement();
                }
            }
            else {
                if (findAnotherAndCandidate(tknParent)) return HIT;
                if (tknCurr != null) {
                    return findMissingElement();
                }
            }
            // The group's content is done, so the group is marked hit and becomes current. A
            // repeatable group returns HIT so its content can start over.
            tknParent.setHit(hbits);
            tknCurr = tknParent;
            if (tknParent.isRepeatable()) return HIT;
        }
        if (tknCurr.isOmissibleOrHit(hbits)) {
            tknCurr = null;
            return CLOSED;
        }
        if (tknCurr.isOrGroup()) {
            return UNCLOSABLE;
        }
        return findMissingElement();
    }

    private final boolean findAnotherOrCandidate() {
        tknCurr = tknCurr.getOptionalSiblingInOr(hbits);
        if (tknCurr == null) return false;
        return true;
    }

    private final boolean findAnotherSeqCandidate() {
        ModelToken tknTemp = tknCurr.getOptionalSiblingInSeq(hbits);
        // Getting the current token back counts as no new candidate, yet tknCurr is still updated,
        // so the caller can report it missing.
        boolean isNewCandidate = (tknTemp != null) && (tknTemp != tknCurr);
        tknCurr = tknTemp;
        return isNewCandidate;
    }

    private final boolean findAnotherAndCandidate(ModelToken tknParent) {
        tknCurr = tknCurr.getOptionalSiblingInAnd(tknParent, hbits);
        if (tknCurr == null) return false;
        // Getting the parent back means no optional sibling is left. tknCurr becomes the group's
        // required child so that the caller reports it as missing.
        if (tknCurr != tknParent) return true;
        tknCurr = tknParent.getRequiredChildInAnd(hbits);
        return false;
    }

    /**
     * Descends through sequence and AND groups to the first required primitive and reports it
     * MISSING. An OR group, or an AND group with no required child, gives UNCLOSABLE.
     */
    private final int findMissingElement() {
        while (tknCurr.isGroup()) {
            if (tknCurr.isOrGroup()) {
                return UNCLOSABLE;
            }
            if (tknCurr.isSeqGroup()) {
                tknCurr = tknCurr.getRequiredChild(hbits);
                // A sequence group reached here must have a required child; InternalError is
                // thrown if it does not.
                if (tknCurr == null) throw new InternalError();
            }
            else if (tknCurr.isAndGroup()) {
                ModelToken tknTemp = tknCurr.getRequiredChildInAnd(hbits);
                if (tknTemp == tknCurr) throw new InternalError();
                if (tknTemp == null) return UNCLOSABLE;
                tknCurr = tknTemp;
            }
        }
        return MISSING;
    }

    public ModelCursor(Model mdlSrc) {
        int count = mdlSrc.getTokenCount();
        mdl = mdlSrc;
        // hbits is created only for a model with tokens, and the cursor starts at the model's base
        // token.
        if (count > 0) hbits = new BitSet(count);
        tknCurr = mdlSrc.getBase();
    }

    public ModelCursor(ModelCursor src) {
        mdl = src.mdl;
        tknCurr = src.tknCurr;
        if (src.hbits != null) {
            // The model and current token are shared, but the hit bits are cloned so each cursor
            // records its own hits.
            hbits = (BitSet) src.hbits.clone();
        }
    }
}
