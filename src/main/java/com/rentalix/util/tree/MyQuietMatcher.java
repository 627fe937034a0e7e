/*
 * Stores every visited object as a hit and never stops the scan.
 */
package com.rentalix.util.tree;

class MyQuietMatcher implements Matcher {
    public byte action(Object obj, int rank) {
        return Matcher.STORE_HIT;
    }
}
