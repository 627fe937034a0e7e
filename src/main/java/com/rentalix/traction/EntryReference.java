package com.rentalix.traction;

import com.rentalix.io.PeekAndSkipReader;
import com.rentalix.io.ScriptReader;

import java.io.EOFException;
import java.util.Objects;
import java.util.Vector;

/**
 * An entry reference to an entry.
 * For example : M1234
 */

public final class EntryReference implements Signalizable {

    private int ixProject; // XXX -1 = no project

    private int idEntry; // XXX -1 = no entry

    private int numAttach; // XXX -1 = no attachment

    private int idItem; // XXX -1 = no item-ID

    private int numItem; // XXX -1 = no item-num

    private String string;

    public EntryReference(String string, int ixProject, int idEntry, int numAttach, int idItem, int numItem) {
        this.string = string;
        this.ixProject = ixProject;
        this.idEntry = idEntry;
        this.numAttach = numAttach;
        this.idItem = idItem;
        this.numItem = numItem;
    }

    /**
     * Shared by every thread; ixProject values index this list, so entries are nulled rather than
     * removed to keep indexes stable.
     */
    private static final Vector<String> projects = new Vector<String>();

    public final static void initProjects(Iterable<String> personProjects) {
        synchronized (projects) {
            // Replaces the list wholesale; indexes from earlier parses may now point to other
            // projects.
            if (!projects.isEmpty()) {
                projects.clear();
            }
            for (String p : personProjects) {
                p = getUseProjectName(p);
                if (p == null) {
                    continue;
                }
                projects.add(p);
            }
        }
    }

    public final static int addProject(final String p) {
        final String useProjectName = getUseProjectName(p);
        if (useProjectName == null) {
            return -1;
        }
        // Size is read under the same lock as the add so the returned index is the one just
        // filled.
        synchronized (projects) {
            projects.addElement(useProjectName);
            return projects.size() - 1;
        }
    }

    /**
     * Capitalizes the first letter of a project name and lowercases the rest.
     * A one-letter name is upper-cased; a null or empty name gives null.
     */

    private final static String getUseProjectName(final String p) {
        if (p == null) {
            return null;
        }
        final int len = p.length();
        switch (len) {
            case 0:
                return null;
            case 1:
                return p.toUpperCase();
            default:
                StringBuilder ret = new StringBuilder(len);
                ret.append(Character.toUpperCase(p.charAt(0)));
                ret.append(p.substring(1).toLowerCase());
                return ret.toString();
        }
    }

    /**
     * Removes all projects.
     */

    public final static void emptyProject() {
        projects.removeAllElements();
    }

    /**
     * Nulling keeps later indexes valid; chooseProject skips null slots, but getProject may then
     * return null.
     */
    public final static void removeProjectAt(final int ix) {
        projects.setElementAt(null, ix);
    }

    public final static String getListedProjectAt(final int ix) {
        return projects.elementAt(ix);
    }

    /**
     * Returns the Project Name (e.g. "Project1").
     * @return either a String, or null.
     */

    public String getProject() {
        return ixProject == -1 ? null : projects.elementAt(ixProject);
    }

    /**
     * Returns the Project's index (e.g. 0 for Project1).
     * Zero is a valid project index.
     * @return either an int, or -1
     */

    public int getProjectIndex() {
        return ixProject;
    }

    /**
     * Returns the entry ID. (e.g. 123 for Project1 entry 123).
     * 
     * @return either an int, or -1
     */

    public int getEntryID() {
        return idEntry;
    }

    /**
     * Returns the attachment number (e.g. 2 for M123@2).
     * 
     * @return either an int, or -1
     */

    public int getAttachNum() {
        return numAttach;
    }

    /**
     * Returns an item ID.
     * 
     * @return either an int, or -1
     */

    public int getItemID() {
        return idItem;
    }

    /**
     * Returns an item number.
     * For example, Acme12.1 has an item number of 1.
     * 
     * @return either an int, or -1
     */

    public int getItemNum() {
        return numItem;
    }

    /**
     * Static factory.
     * 
     * @param rdr a "peek and skip" reader
     * @param offset the first character (relative to a "peek and skip"
     *        reader's origin) of a string to parse
     **/

    public static EntryReference make(final PeekAndSkipReader rdr, final int offset) {
        // A one-element array lets peekInteger advance the read position for the caller.
        final int[] relpos = new int[] { offset };
        int c, numAttach, idItem, numItem;
        final int ixProject = chooseProject(rdr, relpos);
        if (ixProject == -1) {
            return null;
        }
        final int idEntry = rdr.peekInteger(relpos);

        // something may follow..
        numAttach = idItem = numItem = -1;
        switch (rdr.peek(relpos[0])) {
            case '@':
                if (CharType.getType(rdr.peek(relpos[0] + 1)) == CharType.DIGIT) {
                    relpos[0] += 1;
                    numAttach = rdr.peekInteger(relpos);
                    break;
                }
                break;
            case '.':
                switch (CharType.getType(rdr.peek(relpos[0] + 1))) {
                    case CharType.DIGIT:
                        c = rdr.peek(relpos[0] + 1);
                        relpos[0] += 1;
                        // a leading '0' denotes an item ID
                        if (c == '0') {
                            idItem = rdr.peekInteger(relpos);
                        } else {
                            numItem = rdr.peekInteger(relpos);
                        }
                }
                break;
        }
        final String string = rdr.stringize(offset, relpos[0] - offset);
        rdr.skip(relpos[0]);
        return new EntryReference(string, ixProject, idEntry, numAttach, idItem, numItem);
    }

    /**
     * A reference to an attachment alone (e.g. @2), with no project or entry.
     */

    public static EntryReference makeAttach(final PeekAndSkipReader rdr, final int offset) {
        if (CharType.getType(rdr.peek(offset + 1)) == CharType.DIGIT) {
            final int relpos[] = new int[] { offset + 1 };
            final int numAttach = rdr.peekInteger(relpos);
            // The stored string excludes the '@'.
            final String string = rdr.stringize(offset + 1, relpos[0] - (offset + 1));
            rdr.skip(relpos[0]);
            return new EntryReference(string, -1, -1, numAttach, -1, -1);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof EntryReference)) {
            return false;
        }
        EntryReference r = (EntryReference) o;
        // The typed string is ignored, so "acme12" and "Acme12" are equal.
        return (ixProject == r.ixProject && idEntry == r.idEntry && numAttach == r.numAttach && idItem == r.idItem && numItem == r.numItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ixProject, idEntry, numAttach, idItem, numItem);
    }

    @Override
    public String toString() {
        return string;
    }

    public String toCanonicalString() {
        StringBuffer buf = new StringBuffer();
        if (ixProject != -1) {
            buf.append(projects.elementAt(ixProject)).append(idEntry);
        }
        if (numAttach != -1) {
            buf.append('@').append(numAttach);
        }
        if (numItem != -1) {
            buf.append('.').append(numItem);
        }
        if (idItem != -1) {
            buf.append('.').append('0').append(idItem);
        }
        return buf.toString();
    }

    @Override
    public void signal(Notifiable notifiee) {
        notifiee.notifyEntryReference(this);
    }

    private static int chooseProject(final PeekAndSkipReader rdr, final int[] relpos) {

        final int ofs = relpos[0]; // earliest starting in the reader
        final int nb = projects.size();
        for (int ix = 0; ix < nb; ix++) {
            final String src = projects.elementAt(ix);
            if (null != src) {
                int j = src.length();
                // Names are stored capitalized, so the first character is compared upper-cased and
                // the rest lower-cased; a digit must follow the full name.
                if (Character.toUpperCase((char) rdr.peek(ofs)) == src.charAt(0)) {
                    if (CharType.getType(rdr.peek(ofs + j)) == CharType.DIGIT) {
                        while (true) {
                            // Comparison runs backwards from the last character and stops at index
                            // 1, the first already checked.
                            if (0 == --j) {
                                relpos[0] = ofs + src.length();
                                return ix;
                            } else if (Character.toLowerCase((char) rdr.peek(ofs + j)) != src.charAt(j)) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Just a proof-of-concept test program
     */

    public static void main(final String[] arg) {
        EntryReference ref;
        boolean isTextPrinted = false;
        addProject("Traction");
        addProject("Acme");
        addProject("Coyote");

        final ScriptReader rdr = new ScriptReader(arg);

        MAIN_LOOP: while (true) {
            try {
                rdr.readInput();
            } catch (EOFException e) {
                break MAIN_LOOP;
            }
            while (rdr.peek() != -1) {
                // For '@' an attachment reference is tried, otherwise an entry reference.
                if (CharType.getType(rdr.peek(-1)) != CharType.LETTER && CharType.getType(rdr.peek(-1)) != CharType.DIGIT
                        && (rdr.peek(0) == '@' ? (ref = makeAttach(rdr, 0)) : (ref = make(rdr, 0))) != null) {
                    if (isTextPrinted) {
                        isTextPrinted = false;
                        System.out.println('|');
                    }

                    System.out.println("Entry Reference: " + ref.toString());
                } else {

                    if (!isTextPrinted) {
                        isTextPrinted = true;
                        System.out.print("Text:            |");
                    }

                    System.out.print((char) rdr.read());
                }
            }

            // print possible remaining text
            if (isTextPrinted) {
                isTextPrinted = false;
                System.out.println('|');
            }
        }
    }

} // EntryReference
