/*
 * Small command-line driver. main loads an element list from a file path into the static list and
 * prints it. It then builds a ModelCursor on the model of element P and prints the name of the
 * code that isValidStart returns for element B.
 */
package com.rentalix.jasp.element;

import java.io.IOException;

public class TryModelCursor {

    public static ElementList list = null;

    public static void main(String[] args) {
        System.out.println(loadElements("../tests/data/mozilla.odt"));
        launchCursor();
    }

    public static ElementList loadElements(String filepath) {
        try {
            list = ElementList.makeElementListFromOdt(filepath);
        } catch(IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Relies on loadElements having set list. If list is still null, the first list.get throws
     * NullPointerException outside the try block.
     */
    public static void launchCursor() {
        Element elmP = list.get("P"); // Returns element with name "P"
        Model mdlP = elmP.getModel(); // Returns model of that element
        ModelCursor mc = new ModelCursor(mdlP);
        try {
            int code = mc.isValidStart(list.get("B"), false, false);
            System.out.println(result(code));
        } catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("THE END");

    }

    /**
     * Maps a ModelCursor result code to the name of its constant; any code not listed gives "???".
     */
    public static String result(int i) {
        switch (i) {

        case ModelCursor.HIT :
            return "HIT";
        case ModelCursor.MISSING :
            return "MISSING";

        case ModelCursor.INCLUDED :
            return "INCLUDED";
        case ModelCursor.EXCLUDED :
            return "EXCLUDED";

        case ModelCursor.CLOSED :
            return "CLOSED";

        case ModelCursor.UNCLOSABLE :
            return "UNCLOSABLE";

        default :
            return "???";
    }
}

}
