/*
 * Prints rank, a tab and the object, then stores every visited object.
 */
package com.rentalix.util.tree;

class MyMatcher implements Matcher {
    public byte action(Object obj, int rank) {
        System.out.print(rank);
        System.out.print('\t');
        System.out.println(obj);
        return Matcher.STORE_HIT;
    }
}
