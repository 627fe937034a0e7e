/*
 * Holds an item ID and a count of leading zeros; toString renders them as [[zeros id]], e.g. new
 * Item(12, 2) gives "[[0012]]". The shared itselfUndefined uses id -1, for which isDefined is
 * false.
 */
package com.rentalix.traction;

/**
 * A "container" for an item ID.
 */

public class Item {

    private int id;

    private int len;

    public Item(int id, int len) {
        this.id = id;
        this.len = len;
    }

    @Override
    public final String toString() {
        String s = "[[";
        for (int i = 0; i < len; i++) {
            s += '0';
        }
        return s + Integer.toString(id) + "]]";
    }

    public final int getId() {
        return id;
    }

    public final boolean isDefined() {
        return id != -1;
    }

    public final static Item itselfUndefined = new Item(-1, 0);
}
