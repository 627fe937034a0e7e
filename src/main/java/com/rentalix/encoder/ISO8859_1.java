/*
 * Maps each byte to the char of the same value and back, one to one, so output length always
 * equals input length. Both convert methods copy until either range runs out, and leftover source
 * raises a target-full exception whose offsets mark where to resume. Only chars up to 0xff can be
 * encoded; a higher char stops conversion at that char.
 */
package com.rentalix.encoder;

/**
 * ISO8859_1&lt;-&gt;Unicode conversion.
 */
public final class ISO8859_1 extends UnicodeEncoder {
	public final int convert(byte[] bSource, int iSourceStart, int iSourceEnd, char[] cTarget, int iTargetStart, int iTargetEnd) 
		throws EncoderConversionErrorException, EncoderSourceBrokenException, EncoderTargetFullException
	{
		int iTargetOrig = iTargetStart;
		while (iSourceStart < iSourceEnd && iTargetStart < iTargetEnd) {
			// Masking with 0xff stops sign extension, so byte 0xe9 (-23) becomes char 233, not
			// 0xffe9.
			cTarget[iTargetStart++] = (char)(bSource[iSourceStart++] & 0xff);
		}
		if (iSourceStart != iSourceEnd) throw new EncoderTargetFullException (iSourceStart, iTargetStart);
		return iTargetStart - iTargetOrig;
	}

	public final int convert(char[] cSource, int iSourceStart, int iSourceEnd, byte[] bTarget, int iTargetStart, int iTargetEnd) 
		throws EncoderConversionErrorException, EncoderTargetFullException
	{
		int iTargetOrig = iTargetStart;
		while (iSourceStart < iSourceEnd && iTargetStart < iTargetEnd) {
			// The check comes before the write, so the exception offsets point at the offending
			// char and nothing is stored for it.
			if (cSource[iSourceStart] > 0xff) throw new EncoderConversionErrorException (iSourceStart, iTargetStart);
			bTarget[iTargetStart++] = (byte)cSource[iSourceStart++];
		}
		if (iSourceStart != iSourceEnd) throw new EncoderTargetFullException (iSourceStart, iTargetStart);
		return iTargetStart - iTargetOrig;
	}

	public final int getMaxChars (byte[] bSource, int iSourceStart, int iSourceEnd) {return iSourceEnd - iSourceStart;}
	public final int getMaxBytes (char[] cSource, int iSourceStart, int iSourceEnd) {return iSourceEnd - iSourceStart;}

	public final int getMaxCharsPerByte () {return 1;}
	public final int getMaxBytesPerChar () {return 1;}

	public ISO8859_1 () throws UnsupportedEncodingException {super(encodingISO8859_1);}
}
