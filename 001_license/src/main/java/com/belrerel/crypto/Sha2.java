package com.belrerel.crypto;

import com.belrerel.crypto.utility.BASE64Util;

import java.security.MessageDigest;

/**
 * Salted SHA-256 hashes as Base64 text.
 */
public final class Sha2 {

	/** The single instance. */
	private static final Sha2 INSTANCE = new Sha2();

	/** UTF-8 encoding. */
	private static final String ENCODING = "UTF-8";

	private Sha2() {
	}

	public static Sha2 getInstance() {
		return INSTANCE;
	}

	/**
	 * Hashes the salt followed by the UTF-8 bytes of the text; the Base64 result never holds "~".
	 */
	public String hash(final String text, final byte[] salt) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		// The salt goes in before the text; swapping the order changes every hash.
		digest.update(salt);
		// 32 digest bytes encode to 44 characters, below 76, so no line break appears.
		return BASE64Util.encode(digest.digest(text.getBytes(ENCODING)));
	}
}
