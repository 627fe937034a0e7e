/*
 * Checks that UnicodeEncoder finds encoders by name and converts chars to bytes and back, then
 * that UTF8 refuses bad byte sequences and reports where it stopped when the byte target fills up.
 * b builds a byte array from ints, keeping each int's low eight bits so values above 127 fit.
 */
package com.rentalix.encoder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class UnicodeEncoderTest {
	static byte[] b(int... v) {
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
		return r;
	}

	@Test
	void convertsBothWaysWithTheNamedEncoders() throws Exception {
		UnicodeEncoder iso = UnicodeEncoder.getEncoder("ISO8859_1");
		// é is one byte in ISO8859_1, but the euro sign has no byte there, so convertAll throws.
		assertArrayEquals(b('a', 0xe9), iso.convertAll("a\u00e9".toCharArray()));
		assertEquals("a\u00e9", new String(iso.convertAll(b('a', 0xe9))));
		assertThrows(EncoderConversionErrorException.class, () -> iso.convertAll("\u20ac".toCharArray()));

		UnicodeEncoder utf = UnicodeEncoder.getEncoder("UTF8");
		assertEquals("UTF8", utf.getCharacterEncoding());
		// The chars lie on both sides of UTF-8's one, two and three byte limits, so the six chars
		// give 1+1+2+2+3+3 = 12 bytes.
		String s = "a\u007f\u0080\u07ff\u0800\u20ac";
		byte[] u = b('a', 0x7f, 0xc2, 0x80, 0xdf, 0xbf, 0xe0, 0xa0, 0x80, 0xe2, 0x82, 0xac);
		assertArrayEquals(u, utf.convertAll(s.toCharArray()));
		assertEquals(s, new String(utf.convertAll(u)));
		// Names must match exactly: "UTF8" is found, "utf-8" is not.
		assertThrows(UnsupportedEncodingException.class, () -> UnicodeEncoder.getEncoder("utf-8"));
	}

	@Test
	void utf8RefusesOverlongBrokenAndOverflowingInput() throws Exception {
		UTF8 utf = new UTF8();
		char[] c = new char[4];
		// Going by the test's name, the first two inputs are overlong forms and the third has a
		// byte that does not continue the sequence; each is a conversion error.
		assertThrows(EncoderConversionErrorException.class, () -> utf.convert(b(0xc0, 0x80), 0, 2, c, 0, 4));
		assertThrows(EncoderConversionErrorException.class, () -> utf.convert(b(0xe0, 0x80, 0x80), 0, 3, c, 0, 4));
		assertThrows(EncoderConversionErrorException.class, () -> utf.convert(b(0xe2, 0x41, 0x80), 0, 3, c, 0, 4));
		// The input ends partway through a three-byte sequence, which counts as a broken source
		// rather than bad data.
		assertThrows(EncoderSourceBrokenException.class, () -> utf.convert(b(0xe2, 0x82), 0, 2, c, 0, 4));
		// 'a' takes one byte and the euro sign three, so a 3-byte target holds only the first, and
		// the exception reports source offset 1, where conversion stopped.
		EncoderTargetFullException x = assertThrows(EncoderTargetFullException.class,
			() -> utf.convert("a\u20ac".toCharArray(), 0, 2, new byte[3], 0, 3));
		assertEquals(1, x.getOffsetSource());
	}
}
