package com.rentalix.traction;

/**
 * An immutable representation of a quoted expression.
 * For example : "Chapter"
 */

public final class QuotedExpression implements Signalizable {
    public QuotedExpression(Signalizable markup) {
        // Captures the markup's text once; later changes to the markup are not reflected. A mention
        // is kept as typed, its toString being a description.
        this.str = markup instanceof Mention ? ((Mention) markup).getAsTyped() : markup.toString();
    }

    @Override
    public String toString() {
        return '"' + str + '"';
    }

    @Override
    public void signal(Notifiable notifiee) {
        notifiee.notifyQuotedExpression(this);
    }

    String str;
}
