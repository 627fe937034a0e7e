package com.rentalix.encoder;

/**
 * Instances of this class can convert Unicode code to one of the known encodings.
 */
public abstract class UnicodeEncoder {
	private static UnicodeEncoder defEnc = null;
	static UnicodeEncoder getDefault () {
		// Created lazily on first use and shared afterwards.
		if (defEnc == null) {
			try {
				defEnc = new ISO8859_1();
			} catch (UnsupportedEncodingException x) {
				// The constructor declares the exception, but its encoding name is a fixed
				// constant, so failure is treated as impossible.
				throw new InternalError();
			}
		}
		return defEnc;
	}
	
	public static final String encodingISO8859_1	= "ISO8859_1";
	public static final String encodingUTF8			= "UTF8";
	
	/**
	 * Matching is exact and case-sensitive; every name except the ISO8859_1 and UTF8 constants throws.
	 */
	public static UnicodeEncoder getEncoder (String encoding) throws UnsupportedEncodingException {
		if (encoding.equals(encodingISO8859_1)) return new ISO8859_1();
		if (encoding.equals(encodingUTF8)) return new UTF8();
		throw new UnsupportedEncodingException();
	}
	
	private String encoding;
	public String getCharacterEncoding () {return encoding;}
	
	/** 
	 * Standard conversion routine.
	 * @param bSource contains the data to be converted.
	 * @param iSourceStart is somewhere in <code>bSource</code> and denotes first byte coded.
	 * @param iSourceEnd is somewhere in <code>bSource</code> and denotes first byte not coded.
	 * @param cTarget is a target buffer, normally <code>char[getMaxChars(b)]</code>.
	 * @param iTargetStart is somewhere in <code>cTarget</code> and denotes first char set.
	 * @param iTargetEnd is somewhere in <code>cTarget</code> and denotes the exclusive end of the 
	 * space available for the converted data.
	 * @return number of converted chars.
	 */	
	public abstract int convert (byte[] bSource, int iSourceStart, int iSourceEnd, char[] cTarget, int iTargetStart, int iTargetEnd) 
		throws EncoderConversionErrorException, EncoderSourceBrokenException, EncoderTargetFullException;
	
	/**
	 * Get the maximum number of chars resulting from bSource.
	 * @param bSource contains the data to be converted.
	 * @param iSourceStart is somewhere in <code>bSource</code> and denotes first byte uncoded.
	 * @param iSourceEnd is somewhere in <code>bSource</code> and denotes first byte not uncoded.
	 * @return the (maximum) number of chars resulting from a conversion.
	 */
	public abstract int getMaxChars (byte[] bSource, int iSourceStart, int iSourceEnd);

	/**
	 * Get the maximum number of bytes resulting from cSource.
	 * @param cSource contains Unicode chars ( possibly a String.toCharArray() ).
	 * @param iSourceStart is somewhere in <code>cSource</code> and denotes first char uncoded.
	 * @param iSourceEnd is somewhere in <code>cSource</code> and denotes first char not uncoded.
	 * @return the (maximum) number of bytes set after a conversion.
	 */
	public abstract int getMaxBytes (char[] cSource, int iSourceStart, int iSourceEnd);
	/**
	 * Simple convenience routine.<br>
	 * All bytes will be converted.
	 * <ul>
	 * <li>There will be used a transient <code>buffer[]</code>.</li>
	 * <li>There will be no exception <code>EncoderTargetFullException</code>.</li>
	 * Doing this, the whole conversion will become smaller and more readable.<br>
	 * But: Inefficient storage allocation will occur.
	 * </ul>
	 */
	public char[] convertAll (byte[]bSource) throws EncoderConversionErrorException, EncoderSourceBrokenException {
		// Sizing from getMaxChars means the target can never fill, so TargetFull is impossible
		// here. The array has the bound's length; when the bound exceeds the chars produced,
		// trailing slots stay zero.
		char[] cResult = new char[getMaxChars(bSource,0,bSource.length)];
		try {
			convert(bSource,0,bSource.length,cResult,0,cResult.length);
		} catch (EncoderTargetFullException x) {throw new InternalError();}
		return cResult;
	}
	
	/** 
	 * Standard conversion routine.
	 * @param cSource contains Unicode chars, possibly <code>SourceString.toCharArray()</code>.
	 * @param iSourceStart is somewhere in <code>cSource</code> and denotes first char uncoded.
	 * @param iSourceEnd is somewhere in <code>cSource</code> and denotes first char not uncoded.
	 * @param bTarget is a target buffer, normally <code>byte[getMaxBytes(c)]</code>.
	 * @param iTargetStart is somewhere in <code>bTarget</code> and denotes first byte set.
	 * @param iTargetEnd is somewhere in <code>bTarget</code> and denotes the exclusive end 
	 * of the space available for the converted data.
	 * @return number of put bytes.
	 */
	public abstract int convert (char[] cSource, int iSourceStart, int iSourceEnd, byte[] bTarget, int iTargetStart, int iTargetEnd) 
		throws EncoderConversionErrorException, EncoderTargetFullException;
	/**
	 * Simple convenience routine.<br>
	 * All chars will be converted.
	 * <ul>
	 * <li>There will be used a transient <code>buffer[]</code>.</li>
	 * <li>There will be no exception <code>EncoderTargetFullException</code>.</li>
	 * Doing this, the whole conversion will become smaller and more readable.<br>
	 * But: Inefficient storage allocation will occur.
	 * </ul>
	 */
	public byte[] convertAll (char[] cSource) throws EncoderConversionErrorException {
		// Same sizing as the byte-to-char version. With a bound above the actual output, the extra
		// trailing bytes stay zero.
		byte[] bResult = new byte[getMaxBytes(cSource,0,cSource.length)];
		try {
			convert(cSource,0,cSource.length,bResult,0,bResult.length);
		} catch (EncoderTargetFullException x) {throw new InternalError();}
		return bResult;
	}

	/**
	 * Get the maximum number of chars resulting from a byte.
	 */
	public abstract int getMaxCharsPerByte ();
	/**
	 * Get the maximum number of bytes resulting from a char.
	 */
	public abstract int getMaxBytesPerChar ();
	
	/**
	 * Package-private, so only classes in this package can extend it; the name is later returned
	 * by getCharacterEncoding.
	 */
	UnicodeEncoder (String encoding) {this.encoding = encoding;}
}
