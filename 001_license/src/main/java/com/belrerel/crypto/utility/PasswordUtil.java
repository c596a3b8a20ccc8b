package com.belrerel.crypto.utility;

import java.security.SecureRandom;

/**
 * Random passwords of printable ASCII characters without white space.
 */
public final class PasswordUtil {

	/** First printable character after the space. */
	private static final char FIRST = '!';

	/** Last printable ASCII character. */
	private static final char LAST = '~';

	private static final SecureRandom RANDOM = new SecureRandom();

	private PasswordUtil() {
	}

	public static String generatePassword(final int length) {
		StringBuilder password = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// The bound is exclusive, so the +1 keeps '~': 126 - 33 + 1 = 94 choices. A negative
			// length throws.
			password.append((char) (FIRST + RANDOM.nextInt(LAST - FIRST + 1)));
		}
		return password.toString();
	}
}
