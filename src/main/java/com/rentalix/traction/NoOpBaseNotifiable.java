package com.rentalix.traction;

import com.rentalix.jasp.element.Tag;

/**
 * A NoOp notifiable so notifiees are not always needing to implement ALL class methods.
 * They only need do the ones where REAL work is done.
 */

public class NoOpBaseNotifiable implements Notifiable {

    @Override
    public void notifyStartEntry() {}

    @Override
    public void notifyEndEntry() {}

    @Override
    public void notifyStartItem(final Item item) {}

    @Override
    public void notifyEndItem(final Item item) {}

    @Override
    public void notifyText(final String text) {}

    @Override
    public void notifyStartImage(final Tag img) {}

    @Override
    public void notifyWhiteSpaces(final String text) {}

    @Override
    public void notifyEntryReference(final EntryReference ref) {}

    @Override
    public void notifyQuotedExpression(final QuotedExpression expr) {}

    @Override
    public void notifyRsExpression(final RapidSelector rs) {}

    @Override
    public void notifyURL(final URL link) {}

    @Override
    public void notifyCategory(final CategoryTag category) {}

    @Override
    public void notifyMention(final Mention mention) {}

    /**
     * Default reports no user, so every mention is rejected unless overridden.
     */
    @Override
    public int getUserId(final String userBeingTyped) {
        return USER_ID_NO_MATCH;
    }

}
