/*
 * Checks the element definitions loaded from mozilla.odt and ModelCursor on their content models:
 * TryModelCursor's printed list and cursor run, cursor results for HTML, P and UL, the printed
 * form of an element created on demand, and that loading leaves the file closed.
 */
package com.rentalix.jasp.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.rentalix.Printed;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TryModelCursorTest {

    static final String ODT = "tests/data/mozilla.odt";

    @Test
    void loadsTheOdtAndTriesACursor() throws Exception {
        String s = Printed.of(false, () -> {
            System.out.println(TryModelCursor.loadElements(ODT));
            TryModelCursor.launchCursor();
        });
        // The printed map opens with #ROOT at index 0 followed by its model of two tokens, and the
        // run ends with HIT and THE END.
        assertTrue(s.startsWith("{#ROOT=Name: #ROOT [0] o o { }\nModel has 2 token(s):\n,(1)\n   1(1)\n"), s);
        assertTrue(s.contains("BR=Name: BR [12] - o { Empty }\n"), s);
        assertTrue(s.contains("UL=Name: UL [10] - - { }\nModel has 2 token(s):\n,(1)\n   11(+)\n"), s);
        assertTrue(s.endsWith("}\nHIT\nTHE END\n"), s);
    }

    /** The models of mozilla.odt drive the inferred tags: a missing HEAD, a closed P, repeated LIs. */
    @Test
    void cursorsOverTheOdtModels() throws Exception {
        ElementList list = ElementList.makeElementListFromOdt(ODT);
        ModelCursor html = new ModelCursor(list.get("HTML").getModel());
        // P cannot start directly in HTML, so the cursor reports MISSING, and peekMissing gives
        // the index of HEAD as what has to come first.
        assertEquals(ModelCursor.MISSING, html.isValidStart(list.get("P"), false, false));
        assertEquals(Element.getIx(list.get("HEAD")), html.peekMissing());
        ModelCursor p = new ModelCursor(list.get("P").getModel());
        // A null element stands for text, which P accepts.
        assertEquals(ModelCursor.HIT, p.isValidStart(null, false, false)); // #PCDATA
        assertEquals(ModelCursor.HIT, p.isValidStart(list.get("B"), false, false));
        assertEquals(ModelCursor.CLOSED, p.isValidStart(list.get("DIV"), false, false));
        ModelCursor ul = new ModelCursor(list.get("UL").getModel());
        assertEquals(ModelCursor.MISSING, ul.isValidEnd()); // LI required
        assertEquals(ModelCursor.HIT, ul.isValidStart(list.get("LI"), false, false));
        // isBestCandidate is asked between the two LI starts, and the second LI is still a HIT.
        assertTrue(ul.isBestCandidate(list.get("LI")));
        assertEquals(ModelCursor.HIT, ul.isValidStart(list.get("LI"), false, false));
        // Once one LI has been given, ending UL gives CLOSED instead of MISSING.
        assertEquals(ModelCursor.CLOSED, ul.isValidEnd());
        assertTrue(list.get("IMG").getModel().isEmpty());
        assertFalse(list.get("UL").getModel().isMixedContent());
    }

    @Test
    void printsAWildElement() throws Exception {
        ElementList list = ElementList.makeElementListFromOdt(ODT);
        list.getExistingElementOrCreateAWildOne("WILD");
        // The element created on demand is printed last, with index 14 and no flags.
        assertTrue(list.toString().endsWith("{WILD=Name: WILD [14] - -}"), list.toString());
    }

    @Test
    void theOdtFileIsClosedAfterLoading(@TempDir Path dir) throws Exception {
        // The check reads the process's open descriptors from /proc/self/fd, so it is skipped
        // where that directory does not exist.
        Path fds = Paths.get("/proc/self/fd");
        assumeTrue(Files.isDirectory(fds));
        // toRealPath makes the copy's path match the descriptors' link targets even when the
        // temporary directory is reached through a symbolic link.
        Path odt = Files.copy(Paths.get(ODT), dir.resolve("closed.odt")).toRealPath();
        assertEquals("P", ElementList.makeElementListFromOdt(odt.toString()).get("P").getName());
        try (Stream<Path> open = Files.list(fds)) {
            assertFalse(open.anyMatch(fd -> {
                // A descriptor whose link cannot be read, such as one closed during the listing,
                // counts as no match.
                try {
                    return Files.readSymbolicLink(fd).equals(odt);
                } catch (Exception e) {
                    return false;
                }
            }));
        }
    }
}
