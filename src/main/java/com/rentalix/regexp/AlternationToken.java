/*
 * Collects the branches of an alternation as tokens and turns them into a transition chain: each
 * branch is built against the same target, and the results are wrapped in one AlternateTransition
 * that tries them in order. addToBuffer rebuilds the pattern text with '|' between branches.
 */
package com.rentalix.regexp;

import java.util.Vector;

class AlternationToken
    extends Token
{

    private Vector tokens = new Vector();

    final void addBranch(Token token) {
        tokens.addElement(token);
    }

    Transition beamMeUp
        (Transition target)
    {
        int iMax = tokens.size();
        // A single branch needs no alternation wrapper, so its own chain is returned directly.
        if (iMax == 1) {
            return ((Token)tokens.elementAt(0)).
                    beamMeUp(target);
        }
        Transition[] targets = new Transition[iMax];
        for (int i = 0; i < iMax; ++i) {
             targets[i] =
                 ((Token)tokens.elementAt(i)).
                   beamMeUp(target);
        }
        return new AlternateTransition(targets);
    }

    final void addToBuffer(StringBuffer sb) {
        int i = 0;
        int iMax = tokens.size();
        if (iMax > 0) { while (true) {
            ((Token)tokens.elementAt(i)).addToBuffer(sb);
            if (++i >= iMax) break;
            sb.append('|');
        }}
    }

    AlternationToken(Token token) {
        super();
        tokens.addElement(token);
    }
}
