package com.rentalix.traction;

import com.rentalix.jasp.element.Tag;

/**
 * A listener interface, to be notified each time an entry feature is
 * detected by a parser
 */

public interface Notifiable {

    /**
     * Results of getUserId other than a user's ID (a non-negative int).
     * Some users' names are prefixes of other users' names.
     */

    public static final int USER_ID_PREFIX_MATCHES = -1;
    /**
     * Distinct from USER_ID_PREFIX_MATCHES so a parser can stop early when no name can match.
     */
    public static final int USER_ID_NO_MATCH = -2;

    public void notifyStartEntry();

    public void notifyEndEntry();

    public void notifyStartItem(final Item phantomItem);

    public void notifyEndItem(final Item phantomItem);

    public void notifyText(final String text);

    public void notifyStartImage(final Tag img);

    public void notifyWhiteSpaces(final String text);

    public void notifyEntryReference(final EntryReference ref);

    public void notifyQuotedExpression(final QuotedExpression expr);

    public void notifyRsExpression(final RapidSelector rs);

    public void notifyURL(final URL link);

    public void notifyCategory(final CategoryTag category);

    public void notifyMention(final Mention mention);

    /**
     * For the Mention/@User tag:
     * @param userBeingTyped -- What the user is typing.
     * @return -- either a person ID >= 0, or -1 if it is a prefix of user names,
     *         or -2 if no user name starts with it
     */

    public int getUserId(final String userBeingTyped);
}
