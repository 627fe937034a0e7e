/*
 * Runs TryParser's main on small HTML files and checks its dump: one line per parser event, with
 * the event name padded to 21 columns, one dash per nesting level, and text quoted with escapes.
 * With the mozilla.odt definitions, the HTML, HEAD and BODY tags are inferred and marked
 * [IMPLIED], BR is empty, and an open P ends at the next P; without them nothing is inferred. The
 * tests also cover depth past one hundred, an attribute cut off at end of input, and two visitors
 * on one Parser.
 */
package com.rentalix.jasp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.Printed;
import com.rentalix.jasp.element.Tag;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TryParserTest {

    static final String ODT = "tests/data/mozilla.odt";

    @TempDir
    Path dir;

    /** Runs TryParser on the text and returns what it printed on System.out; System.err is caught and dropped. */
    String run(String text, String odt) throws Exception {
        Path file = dir.resolve("in.html");
        Files.writeString(file, text);
        // Printed.err nested inside Printed.of(false, ...) keeps standard error out of the
        // returned text.
        return Printed.of(false, () -> Printed.err(() -> TryParser.main(new String[] {file.toString(), odt, "3"})));
    }

    @Test
    void dumpsImpliedTagsWithTheOdt() throws Exception {
        // The DOCTYPE literal holds a '>' inside quotes, and the first White Spaces line is the
        // newline that follows the DOCTYPE.
        String dump = run("<!DOCTYPE HTML \"a>b\">\n<title>T</title>\n<p>one<br>two\n<p>three\n", ODT);
        assertTrue(dump.startsWith("White Spaces         \"\\n\"\n"
            + "Start Element        <HTML> [IMPLIED]\n"
            + "Start Element        -<HEAD> [IMPLIED]\n"
            + "Start Element        --<TITLE>\n"), dump);
        assertTrue(dump.contains("End Element          -</HEAD>\n"
            + "Start Element        -<BODY> [IMPLIED]\n"
            + "Start Element        --<P>\n"
            + "PCDATA Text          --\"one\"\n"
            + "Empty Element        ---<BR>\n"
            + "PCDATA Text          --\"two\\n\"\n"
            + "End Element          --</P>\n"
            + "Start Element        --<P>\n"), dump);
        assertTrue(dump.endsWith("End Element          --</P>\n"
            + "End Element          -</BODY>\n"
            + "End Element          </HTML>\n"), dump);
        // a '>' in a quoted literal does not end the declaration
        assertFalse(dump.contains("b\\\">"), dump);
    }

    @Test
    void withoutOdtNothingIsImpliedAndBrOpens() throws Exception {
        String dump = run("<p>one<br>two</p>", dir.resolve("none.odt").toString());
        // The warning comes first on standard output, ahead of the dump.
        assertTrue(dump.startsWith("Warning: cannot access ODT file"), dump);
        // Without the definitions BR is not known to be empty, so it opens an element and the text
        // after it nests one level deeper.
        assertTrue(dump.contains("Start Element        <P>\n"
            + "PCDATA Text          \"one\"\n"
            + "Start Element        -<BR>\n"
            + "PCDATA Text          -\"two\"\n"), dump);
        assertFalse(dump.contains("IMPLIED"), dump);
    }

    @Test
    void dumpShowsDepthPastOneHundred() throws Exception {
        StringBuilder doc = new StringBuilder();
        for (int i = 1; i <= 102; i++) doc.append("<e").append(i).append('>');
        String dump = run(doc.toString(), ODT);
        // Depth is printed as dashes up to 100: E101, at depth 100, has 100 dashes, while E102, at
        // depth 101, shows the depth in parentheses instead.
        assertTrue(dump.contains(" " + "-".repeat(100) + "<E101>\n"), dump);
        assertTrue(dump.contains(" (101)<E102>\n"), dump);
    }

    @Test
    void attributeWithoutValueAtTheEndIsReported() throws Exception {
        // The input ends right after "=", so a missing value is reported and the tag start is
        // printed as text; the timeout catches a read that never ends.
        String dump = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run("x <a b=", ODT));
        assertTrue(dump.contains("a value was expected"), dump);
        assertTrue(dump.contains("PCDATA Text          \"<a b=\""), dump);
    }

    /**
     * Records start tags, end tags and text in the order they arrive, and hands each call on to
     * NotificationVisitor for the returned action.
     */
    static class Recorder extends NotificationVisitor {
        List<String> seen = new ArrayList<>();
        public com.rentalix.util.notification.NotificationAction notifyStartTag(Tag tag) {
            seen.add("<" + tag.getName() + ">");
            return super.notifyStartTag(tag);
        }
        public com.rentalix.util.notification.NotificationAction notifyEndTag(Tag tag) {
            seen.add("</" + tag.getName() + ">");
            return super.notifyEndTag(tag);
        }
        public com.rentalix.util.notification.NotificationAction notifyText(String text) {
            seen.add(text);
            return super.notifyText(text);
        }
    }

    @Test
    void twoVisitorsOnOneParserBothGetEveryNotification() {
        Parser parser = new Parser(new PrintWriter(new StringWriter()), new ParserOptions(ODT, 3));
        Recorder first = new Recorder(), second = new Recorder();
        parser.addNotificationVisitor(first);
        parser.addNotificationVisitor(second);
        parser.parse(new ByteArrayInputStream("<title>t</title><p>a<b>b</b>".getBytes()), "UTF-8");
        // The list includes the inferred HTML, HEAD and BODY tags, and end tags for B, P, BODY and
        // HTML, which are closed at end of input.
        assertEquals(List.of("<HTML>", "<HEAD>", "<TITLE>", "t", "</TITLE>", "</HEAD>", "<BODY>", "<P>", "a", "<B>", "b", "</B>",
            "</P>", "</BODY>", "</HTML>"), first.seen);
        assertEquals(first.seen, second.seen);
    }
}
