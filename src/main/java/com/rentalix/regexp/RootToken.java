/*
 * Top-level alternation of a compiled pattern that also tracks the largest sub-expression count
 * among its branches.
 */
package com.rentalix.regexp;

final class RootToken extends AlternationToken {
    private int iCountMaxSubexp;

    final void addBranch(Token token, int iCountSubexp) {
        super.addBranch(token);
        // Only the maximum is kept, so a branch with fewer groups never lowers it.
        if (iCountSubexp > iCountMaxSubexp)
            iCountMaxSubexp = iCountSubexp;
    }

    final Transition beamMeUp(Transition target) {
        // The target is wrapped in a FinalTransition before the alternation builds on it.
        return super.beamMeUp(new FinalTransition(target));
    }

    final int getMaxSubexpressionCount() { return iCountMaxSubexp; }

    RootToken(Token token, int iCountSubexp) {
        super(token);
        iCountMaxSubexp = iCountSubexp;
    }
}
