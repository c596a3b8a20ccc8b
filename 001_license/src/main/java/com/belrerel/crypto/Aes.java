package com.belrerel.crypto;

import com.belrerel.crypto.utility.BASE64Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding; the cipher text travels as Base64 text.
 */
public final class Aes {

	/** The single instance. */
	private static final Aes INSTANCE = new Aes();

	/** Cipher transformation. */
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/** UTF-8 encoding. */
	private static final String ENCODING = "UTF-8";

	private Aes() {
	}

	public static Aes getInstance() {
		return INSTANCE;
	}

	/**
	 * Encrypts the UTF-8 bytes of the text and returns the cipher text as Base64 text.
	 */
	public String encrypt(final byte[] key, final byte[] iv, final String text) throws Exception {
		return BASE64Util.encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(ENCODING)));
	}

	/**
	 * Decrypts Base64 cipher text made by {@link #encrypt(byte[], byte[], String)} and returns the
	 * plain bytes.
	 */
	public byte[] decrypt(final byte[] key, final byte[] iv, final String text) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(BASE64Util.decode(text));
	}

	private static Cipher cipher(final int mode, final byte[] key, final byte[] iv) throws Exception {
		// A new Cipher is built on every call because a Cipher holds state, so the shared instance
		// keeps no cipher between calls.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// init throws unless the key is 16, 24 or 32 bytes and the IV is 16 bytes; the same key
		// and IV must be given to decrypt.
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
