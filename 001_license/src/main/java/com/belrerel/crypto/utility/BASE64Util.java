package com.belrerel.crypto.utility;

import java.util.Base64;

/**
 * MIME Base64: the encoder breaks lines with "\r\n" every 76 characters and the decoder skips
 * line breaks.
 */
public final class BASE64Util {

	private BASE64Util() {
	}

	public static String encode(final byte[] data) {
		// Output longer than 76 characters carries "\r\n" breaks.
		return Base64.getMimeEncoder().encodeToString(data);
	}

	public static byte[] decode(final String text) {
		// The MIME decoder ignores line breaks.
		return Base64.getMimeDecoder().decode(text);
	}
}
