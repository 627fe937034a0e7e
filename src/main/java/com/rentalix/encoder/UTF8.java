/*
 * Converts between UTF-8 bytes and 16-bit chars using sequences of one to three bytes. The decoder
 * checks every continuation byte and rejects overlong forms, and each exception it throws carries
 * the offset of the sequence's lead byte. The encoder writes a sequence only when all of its bytes
 * fit. getMaxChars scans the bytes for an upper bound on the decoded length, while getMaxBytes
 * gives the encoder's exact byte count.
 */
package com.rentalix.encoder;

/**
 * UTF8&lt;-&gt;Unicode conversion.
 */
public final class UTF8 extends UnicodeEncoder {
	public final int convert(byte[] bSource, int iSourceStart, int iSourceEnd, char[] cTarget, int iTargetStart, int iTargetEnd) 
		throws EncoderConversionErrorException, EncoderSourceBrokenException, EncoderTargetFullException
	{
		int iTargetOrig = iTargetStart;
		while (iSourceStart < iSourceEnd && iTargetStart < iTargetEnd) {
			int c0 = bSource[iSourceStart++] & 0xff;
			if (c0 < 0x80) {
				cTarget[iTargetStart++] = (char)c0;
				continue;	// common case
			}
			// A lead byte at the end of the range starts a truncated sequence, so the reported
			// offset points back at that lead byte.
			if (iSourceStart >= iSourceEnd) throw new EncoderSourceBrokenException (iSourceStart-1, iTargetStart);
			// XOR with 0x80 leaves only the six payload bits of a valid continuation byte; any
			// other byte keeps a bit of 0xc0 set and is rejected.
			int c = bSource[iSourceStart++] & 0xff ^ 0x80;
			if ((c & 0xc0) != 0) throw new EncoderConversionErrorException (iSourceStart-2, iTargetStart);
			int r = c0 << 6 | c;
			// In the two-byte case, C3 A9 gives r = 0x30e9, which is masked to 0xe9. A result
			// below 0x80 is an overlong form and is rejected.
			if ((c0 & 0xe0) == 0xc0) {r &= 0x7ff; if (r >= 0x80) {cTarget[iTargetStart++] = (char)r; continue;} throw new EncoderConversionErrorException (iSourceStart-2, iTargetStart);}	// common case
			else				{
				if (iSourceStart >= iSourceEnd) throw new EncoderSourceBrokenException (iSourceStart-2, iTargetStart);
				c = bSource[iSourceStart++] & 0xff ^ 0x80;
				if ((c & 0xc0) != 0) throw new EncoderConversionErrorException (iSourceStart-3, iTargetStart);
				// Masking to 16 bits drops the lead marker: E2 82 AC gives 0xe20ac, which becomes
				// 0x20ac. A result below 0x800 is overlong.
				r = (r << 6 | c) & 0xffff;
				if ((c0 & 0xf0) == 0xe0 && r >= 0x800) {cTarget[iTargetStart++] = (char)r; continue;}
			}
			// Reached after three bytes for any lead byte that is neither 110xxxxx nor 1110xxxx,
			// four-byte leads included.
			throw new EncoderConversionErrorException (iSourceStart-3, iTargetStart);
		}
		if (iSourceStart != iSourceEnd) throw new EncoderTargetFullException (iSourceStart, iTargetStart);
		return iTargetStart - iTargetOrig;
	}

	public final int convert(char[] cSource, int iSourceStart, int iSourceEnd, byte[] bTarget, int iTargetStart, int iTargetEnd) 
		throws EncoderConversionErrorException, EncoderTargetFullException
	{
		int iTargetOrig = iTargetStart;
		while (iSourceStart < iSourceEnd && iTargetStart < iTargetEnd) {
			int r = cSource[iSourceStart++];
			if (r < 0x80) {		// NULL is encoded here !
				bTarget[iTargetStart++] = (byte)r;
			} else if (r < 0x800) {
				// When both bytes do not fit, the char is pushed back. The target-full offsets
				// then name the first unwritten char, and no partial sequence is left behind.
				if (iTargetStart + 1 < iTargetEnd) {
					bTarget[iTargetStart++] = (byte)(0xc0 | (r >> 6));
					bTarget[iTargetStart++] = (byte)(0x80 | (r & 0x3f));
				} else {
					iSourceStart--;
					break;
				}
			} else {
				if (iTargetStart + 2 < iTargetEnd) {
					bTarget[iTargetStart++] = (byte)(0xe0 | (r >> 12));
					bTarget[iTargetStart++] = (byte)(0x80 | ((r >> 6) & 0x3f));
					bTarget[iTargetStart++] = (byte)(0x80 | (r & 0x3f));
				} else {
					iSourceStart--;
					break;
				}
			}
		}
		if (iSourceStart != iSourceEnd) throw new EncoderTargetFullException (iSourceStart, iTargetStart);
		return iTargetStart - iTargetOrig;
	}

	public final int getMaxChars (byte[] bSource, int iSourceStart, int iSourceEnd) {
		int iLength = iSourceEnd - iSourceStart;
		while (iSourceStart < iSourceEnd) {
			int c = bSource[iSourceStart++] & 0xff;
			if (c < 0x80) continue;
			if (c < 0xc2) continue;
			// A truncated sequence ends the scan with each of its bytes counted as one char, which
			// keeps the result an upper bound.
			if (iSourceStart++ >= iSourceEnd) break;
			if (c < 0xe0) {if ((bSource[iSourceStart - 1] & 0xc0) == 0x80) {iLength--; continue;}
							iSourceStart--; continue;}	// step back to the byte after the lead byte
			if (iSourceStart++ >= iSourceEnd) break;
			// For lead 0xe0 the second byte must lie between 0xa0 and 0xbf, matching the decoder's
			// overlong check. A valid three-byte sequence saves two.
			if (c == 0xe0) {if ((bSource[iSourceStart - 2] & 0xe0) == 0xa0 &&
								(bSource[iSourceStart - 1] & 0xc0) == 0x80) {iLength -= 2; continue;}}
			else if (c < 0xf0) {if ((bSource[iSourceStart - 2] & 0xc0) == 0x80 &&
								(bSource[iSourceStart - 1] & 0xc0) == 0x80) {iLength -= 2; continue;}}
			iSourceStart--;
			iSourceStart--;		// step back to the byte after the lead byte
		}
		return iLength;
	}
	/**
	 * Matches the encoder byte for byte, so 'A', 'é' and '€' need 1 + 2 + 3 = 6 bytes.
	 */
	public final int getMaxBytes (char[] cSource, int iSourceStart, int iSourceEnd) {
		int iLength = 0;
		while (iSourceStart < iSourceEnd) {
			char c = cSource[iSourceStart++];
			if (c < 0x80) iLength++;
			else if (c < 0x800) iLength += 2;
			else iLength += 3;
		}
		return iLength;
	}

	public final int getMaxCharsPerByte () {return 1;}
	public final int getMaxBytesPerChar () {return 3;}

	public UTF8 () throws UnsupportedEncodingException {super(encodingUTF8);}
}
