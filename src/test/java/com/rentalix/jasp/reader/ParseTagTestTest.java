/*
 * Tests the reader package's tag handling in two ways. One test runs the ParseTag program on a
 * script file and checks its printed tags and error reports. The other tests call XmlReader and
 * XmlInputStream directly and check where the reader stands after skipping a declaration, a quoted
 * literal or a whole tag.
 */
package com.rentalix.jasp.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.Printed;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParseTagTestTest {

    @Test
    void printsTagsNormalisedAndErrors(@TempDir Path dir) throws Exception {
        Path script = dir.resolve("tags.txt");
        // The script holds three tags: a valid one, one whose attribute name starts with a digit,
        // and one whose attribute has no value.
        Files.writeString(script, "<a HREF=\"x\" b='y'>\n<p 1x>\n<i c=\n");
        String s = Printed.of(false, () -> ParseTagTest.main(new String[] {script.toString()}));
        // The element name comes out upper-cased and the attribute name lower-cased, while each
        // value keeps its own quote character.
        assertTrue(s.contains("<A href=\"x\" b='y'>\n"), s);
        assertTrue(s.contains("error: invalid name"), s);
        assertTrue(s.contains("error: a value was expected\n   in:   '<i c='\n   at: >-------*\n"), s);
        assertTrue(s.endsWith("Bye!\n"), s);
    }

    @Test
    void declarationEndsAfterItsQuotedLiterals() throws Exception {
        XmlReader rdr = new XmlReader("<!DOCTYPE x \"a>b\" 'c>'>rest");
        // A '>' inside either kind of quote must not end the declaration, so after the skips the
        // next four characters read "rest".
        rdr.skipToEtago();
        rdr.skip();
        assertEquals("rest", rdr.stringize(0, 4));
        ReaderException e = assertThrows(ReaderException.class,
            () -> new XmlReader("<!DOCTYPE x \"a>b").skipToEtago());
        assertTrue(e.getMessage().startsWith("Missing ending '\"'"), e.getMessage());
    }

    @Test
    void literalIsDecodedOnlyUpToItsQuote() {
        XmlReader rdr = new XmlReader("'abc' & x");
        // The quotes are dropped and the reader stops just past the closing one, so the '&'
        // outside the literal is not decoded.
        assertEquals("abc", rdr.readSkipLit());
        assertEquals(" & x", rdr.stringize(0, 4));
        // Inside the literal, &quot; and &apos; are decoded, while a bare '&' that forms no
        // reference is kept as it is.
        assertEquals("a\"b'c&d", new XmlReader("\"a&quot;b&apos;c&d\"").readSkipLit());
    }

    @Test
    void skipTagGoesOverAQuotedValueAndWhatFollows() throws Exception {
        XmlInputStream s = new XmlInputStream(new ByteArrayInputStream("<a b=\"x>\" c>rest".getBytes()));
        // The count covers the whole tag, including the "<a" already given: "<a b=\"x>\" c>" is 12
        // bytes, and the quoted '>' does not end it.
        assertEquals(12, s.skipTag("<a".getBytes()));
        assertEquals('r', s.read());
    }
}
