package com.rentalix.jasp.element;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.BitSet;

/**
 * Contains a single token in the regular expression describing a model.
 * Tokens of a given model are linked together like a tree:
 * a group token points to its first child, each token points to its
 * next sibling, and the last sibling of a group points back to its
 * parent (unless it is the base token).
 * Each token has a unique sequence number (field "seqNo") used to
 * mark it as hit in a bit set held by the model cursor.
 */
final class ModelToken
{
    /** If the current syntax token is omissible */
    private final static char bOmissible  = 0x01;
    /** If the current syntax token is repeatable */
    private final static char bRepeatable = 0x02;
    /** If the current syntax token is connected with next token */
    private final static char bSibbled = 0x04;

    /**
     * Group flag sits above the three low bits, so a group token may also be omissible, repeatable
     * or sibbled.
     */
    private final static char bGroup    = bOmissible  << 3;
    private final static char bTokReqd  = bGroup      << 1;
    private final static char bTokOmit  = bTokReqd    << 1;

    /** Connectors of a group */
    private static final char iConnNone = 0x00;
    private static final char iConnAnd  = 0x01;
    private static final char iConnOr   = 0x02;
    private static final char iConnSeq  = 0x03;
    /**
     * Marks the base token, whose last sibling link is null instead of pointing back to a parent.
     */
    private static final char bBase = bTokOmit << 1;

    /**
     * Element index for the token.
     */
    private int ixElm;


    /**
     * Holds the next sibling when bSibbled is set; otherwise, on the last child, it points to the
     * parent (or is null for the base).
     */
    private ModelToken sibling;
    private ModelToken child;
    /**
     * Unique Seq No for that token
     */
    private short seqNo;

    /** Flag bits of the token (see bOmissible, bRepeatable...) */
    private char is;
    /** Connector of a group (see iConnXxx) */
    private char iConn;


    public final String toString ()
    {
        final StringBuffer buf = new StringBuffer ();
        toStringBuffer (0, buf);
        return buf.toString ();
    }


    /**
     * Writes this token and all its following siblings, one per line, indenting each nesting level
     * by three more spaces.
     */
    final void toStringBuffer (int iRecursion, final StringBuffer buf)
    {
        for (ModelToken tknCurr = this; ;)
        {
            for (int i = iRecursion; i-- > 0;)
            {
                buf.append (' ');
            }
            if (tknCurr.isGroup ())
            {
                buf.append (tknCurr.name_connector ());
                buf.append ('(');
                buf.append (tknCurr.name_occurence ());
                buf.append (')');
                buf.append ('\n');
                tknCurr.child.toStringBuffer (iRecursion + 3, buf);
            }
            else
            {
                if (tknCurr.ixElm == -1)
                {
                    buf.append ("#PCDATA");
                }
                else
                {
                    buf.append (tknCurr.ixElm);
                }
                buf.append ('(');
                buf.append (tknCurr.name_occurence ());
                buf.append (')');
                // A last sibling with no parent link is only expected on the base token, so it is
                // flagged in the dump.
                if ((tknCurr.is & bSibbled) == 0 && tknCurr.sibling == null)
                    buf.append (" **no**");
                buf.append ('\n');
            }
            // The sibling field of a last child is the parent link, so it must not be followed
            // here.
            if ((tknCurr.is & bSibbled) == 0)
            {
                tknCurr = null; // the end of this tree, if any, is met
            }
            else
            {
                tknCurr = tknCurr.sibling;
            }
            if (tknCurr == null)
            {
                break;
            }
        }
    }

    /**
     * Return the parent of this token, unless this is the root.
     */
    final ModelToken parent ()
    {
        ModelToken tkn = this;
        // Walk to the last sibling: only its sibling field is the parent link.
        while ( (tkn.is & bSibbled) != 0)
        {
            tkn = tkn.sibling;
        }
        if ( (tkn.is & bBase) == 0)
        {
            return tkn.sibling;
        }
        return null;
    }


    /**
     * Return the first child of this token that is neither omissible
     * nor hit.
     * Return null if there is none.
     */
    final ModelToken getRequiredChild (final BitSet bits)
    {
        ModelToken tkn = child;
        // Assumes the group has at least one child; a null child would throw here.
        while ( (tkn.is & bOmissible) != 0 || bits.get (tkn.seqNo))
        {
            if ( (tkn.is & bSibbled) == 0)
            {
                return null;
            }
            tkn = tkn.sibling;
        }
        return tkn;
    }


    /**
     * Return this token or its first following sibling that is neither
     * omissible nor hit.
     * Return null if there is none.
     */
    final ModelToken getRequiredSibling (final BitSet bits)
    {
        ModelToken tkn = this;
        while ( (tkn.is & bOmissible) != 0 || bits.get (tkn.seqNo))
        {
            if ( (tkn.is & bSibbled) == 0)
            {
                return null;
            }
            tkn = tkn.sibling;
        }
        return tkn;
    }


    /**
     * Return the next sibling of this token unless this token was hit
     * (to be used in 'or' groups).
     * Return null otherwise.
     */
    final ModelToken getOptionalSiblingInOr (final BitSet bits)
    {
        // Unlike the other lookups, the bSibbled bit is not checked, so on a last child this
        // returns the parent link.
        return bits.get (seqNo) ? null : sibling;
    }


    /**
     * Return this token if it is required and was not hit.
     * Otherwise return its next sibling, or null if there is none.
     * To be used in 'seq' groups.
     */
    final ModelToken getOptionalSiblingInSeq (final BitSet bits)
    {
        if ( (is & bOmissible) != 0 || bits.get (seqNo))
        {
            return (is & bSibbled) == 0 ? null : sibling;
        }
        return this;
    }


    /**
     * Variant of 'getOptionalSiblingInSeq' to be used in 'and' groups.
     * If this token was hit, return the first child of the parent not yet
     * hit (null if none). Otherwise return the next sibling not yet hit,
     * or the parent if there is none.
     */
    final ModelToken getOptionalSiblingInAnd (final ModelToken tknParent, final BitSet bits)
    {
        ModelToken tkn;
        if (bits.get (seqNo))
        {
            // the first child of the parent token not yet hit
            for (tkn = tknParent.child; bits.get (tkn.seqNo); tkn = tkn.sibling)
            {
                if ( (tkn.is & bSibbled) == 0)
                {
                    return null;
                }
            }
        }
        else if ( (is & bSibbled) == 0)
        {
            // return the parent if this is its last child
            return tknParent;
        }
        else
        {
            for (tkn = sibling; bits.get (tkn.seqNo); tkn = tkn.sibling)
            {
                if ( (tkn.is & bSibbled) == 0)
                {
                    return tknParent;
                }
            }
        }
        return tkn;
    }


    /**
     * Return the first child of this 'and' group that is required
     * and not yet hit.
     * Return null if there is none.
     * If another required child not yet hit follows it, return 'this':
     * this special case is handled by the caller.
     */
    final ModelToken getRequiredChildInAnd (final BitSet bits)
    {
        ModelToken tkn = child;
        while ( (tkn.is & bOmissible) != 0 || bits.get (tkn.seqNo))
        {
            if ( (tkn.is & bSibbled) == 0)
            {
                return null;
            }
            tkn = tkn.sibling;
        }

        // When two or more required children remain unhit, 'this' (the group) is returned so the
        // caller can choose among them.
        if ( (tkn.is & bSibbled) != 0)
        {
            // check whether another required token follows
            ModelToken tknB = tkn.sibling;
            while ( (tknB.is & bOmissible) != 0 || bits.get (tknB.seqNo))
            {
                if ( (tknB.is & bSibbled) == 0)
                {
                    return tkn;
                }
                tknB = tknB.sibling;
            }
            return this;
        }
        return tkn;
    }


    /**
     * Descend to the first non-group token of this token tree,
     * resetting the hits of each group passed.
     */
    final ModelToken getFirstPrimitive (final BitSet bits)
    {
        ModelToken tkn = this;
        // Each group passed is entered afresh, so its children's hits are cleared before
        // descending.
        while ( (tkn.is & bGroup) != 0)
        {
            tkn.resetHits (bits);
            tkn = tkn.child;
        }
        return tkn;
    }


    /**
     * Climb up the parents of this token as long as none of their
     * children was hit and the climb is allowed by the connectors.
     */
    final ModelToken getOldestParent (final BitSet bits)
    {
        ModelToken tkn = this;
        ModelToken tknParent = parent ();

        // Climb only while the parent has no hits, and while this token is the last child or a
        // required member of a 'seq' group.
        while (tknParent != null && !tknParent.isSomeHits (bits)
               && ((tkn.is & bSibbled) == 0
                   || tknParent.iConn == iConnSeq && (tkn.is & bOmissible) == 0))
        {
            tkn = tknParent;
            tknParent = tknParent.parent ();
        }
        return tkn;
    }


    /**
     * Set a hit mark for this token.
     */
    final void setHit (final BitSet bits)
    {
        bits.set (seqNo);
    }


    /**
     * Reset the hits for the children of the current token.
     */
    final void resetHits (final BitSet bits)
    {
        ModelToken tkn = child;
        while (true)
        {
            bits.clear (tkn.seqNo);
            if ( (tkn.is & bSibbled) == 0)
            {
                break;
            }
            tkn = tkn.sibling;
        }
    }


    /**
     * Check whether this token was hit.
     */
    final boolean isHit (final BitSet bits)
    {
        return bits.get (seqNo);
    }


    /**
     * Check whether this token is omissible or was hit.
     */
    final boolean isOmissibleOrHit (final BitSet bits)
    {
        return (is & bOmissible) != 0 || bits.get (seqNo);
    }


    /**
     * Check whether at least one child token of the current token
     * has been marked as a hit.
     */
    final boolean isSomeHits (final BitSet bits)
    {
        for (ModelToken tkn = child; ; tkn = tkn.sibling)
        {
            if (bits.get (tkn.seqNo))
            {
                break;
            }
            if ( (tkn.is & bSibbled) == 0)
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Check whether this token may be excluded: it is omissible
     * or its parent is an 'or' group.
     */
    final boolean isValidExclusion ()
    {
        // Precondition: not called on the base token, since parent() then returns null.
        return (is & bOmissible) != 0 || parent ().iConn == iConnOr;
    }


    /**
     * Return the element index of this token, or -1 if it is a group.
     */
    final int getElementIx ()
    {
        return (is & bGroup) == 0 ? ixElm : -1;
    }


    /**
     * Check whether this token is a repeatable token of the given element.
     */
    final boolean isBestCandidate (final Element elmChild)
    {
        return this.ixElm == Element.getIx (elmChild) && (is & bRepeatable) != 0;
    }


    /**
     * Check whether this token refers to the element of the given index.
     */
    final boolean isElement (final int ix)
    {
        return this.ixElm == ix;
    }


    /**
     * Check whether the current token is a terminal
     */
    final boolean isElement ()
    {
        return (is & bGroup) == 0;
    }


    /**
     * Check whether this is a group token.
     */
    final boolean isGroup ()
    {
        return (is & bGroup) != 0;
    }


    /**
     * Is this an 'or' group?
     */
    final boolean isOrGroup ()
    {
        return iConn == iConnOr;
    }


    /**
     * Is this an 'and' group?
     */
    final boolean isAndGroup ()
    {
        return iConn == iConnAnd;
    }


    /**
     * Is this an 'seq' group?
     */
    final boolean isSeqGroup ()
    {
        return iConn == iConnSeq;
    }


    /**
     * Is this an unconnected group?
     */
    final boolean isUnconnected_group ()
    {
        return iConn == iConnNone;
    }


    /**
     * Check whether the current token is omission-acceptable.
     */
    final boolean isOmissible ()
    {
        return (is & bOmissible) != 0;
    }


    /**
     * Check whether the current token is repeatable
     */
    final boolean isRepeatable ()
    {
        return (is & bRepeatable) != 0;
    }


    /**
     * Check whether two model tokens are equal.
     */
    final boolean isEqual (final ModelToken tknSource)
    {
        // Tokens are considered equal only if they share the same seqNo, so this compares restored
        // copies, not distinct tokens.
        if (seqNo != tknSource.seqNo  ||
            iConn != tknSource.iConn ||
            is != tknSource.is)
        {
            return false;
        }
        if ( (is & bGroup) != 0)
        {
            ModelToken tkn = child;
            ModelToken tknSrc = tknSource.child;
            // Children are compared by identity, so both groups must share the same child objects.
            while (tkn == tknSrc)
            {
                if ( (tkn.is & bSibbled) == 0)
                    return true;
                tkn = tkn.sibling;
                tknSrc = tknSrc.sibling;
            }
        }
        else
        {
            return (ixElm == tknSource.ixElm);
        }

        return false;
    }


    /**
     * All tokens are created first so that init can resolve sibling and child indexes to any
     * token, including later ones.
     */
    public final static ModelToken[] restore (SerializedHeader shdr, RandomAccessFile raf)
        throws IOException
    {
        int iCount = shdr.iCountModelTokens;
        ModelToken[] tokens = new ModelToken[iCount];

        for (int i = 0; i < iCount; i++)
        {
            tokens[i] = new ModelToken ();
        }
        raf.seek (shdr.iOfsModelTokens);

        for (int i = 0; i < iCount; i++)
        {
            tokens[i].init (raf, tokens);
        }
        return tokens;
    }


    /**
     * Each record is six ints: sibling index, child index, element index, flags, seqNo and
     * connector; -1 means no link.
     */
    private final void init (RandomAccessFile raf, ModelToken[] tokens) throws IOException
    {
        int ix;

        ix = raf.readInt ();
        if (ix != -1)
        {
            sibling = tokens[ix];
        }
        ix = raf.readInt ();
        if (ix != -1)
        {
            child = tokens[ix];
        }
        ixElm = raf.readInt ();
        is = (char) raf.readInt ();
        // seqNo is truncated to 16 bits, so sequence numbers above 32767 would wrap.
        seqNo = (short) raf.readInt ();
        iConn = (char) raf.readInt ();
    }


    private final char name_connector ()
    {
        switch (iConn)
        {
            case iConnAnd :
                return '&';
            case iConnOr :
                return '|';
            case iConnSeq:
                return ',';
            default:
                return '#';
        }
    }


    private final char name_occurence ()
    {
        if ( (is & bOmissible) != 0)
        {
            if ( (is & bRepeatable) != 0)
            {
                return '*';
            }
            return '?';
        }
        else if ( (is & bRepeatable) != 0)
        {
            return '+';
        }
        else
        {
            return '1';
        }
    }
}
