/*
 * Decrypts a license string with AES and, when its first field equals a SHA-2 hash of this
 * machine's MAC address, returns its other fields in a map. The password arrives Base64-encoded,
 * and its decoded bytes serve as the AES key and are also passed to the hash together with the
 * MAC. The leading characters of the license serve as the IV. A blank input, a wrong field count
 * or a hash mismatch all yield an empty map rather than an error, while decryption failures
 * propagate as exceptions.
 */
package com.belrerel.license.reader.impl;

import com.belrerel.crypto.Aes;
import com.belrerel.crypto.Sha2;
import com.belrerel.crypto.utility.BASE64Util;
import com.belrerel.license.reader.TotalQueueLicenseReader;
import com.belrerel.license.utility.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TotalQueueLicenseReaderImpl implements TotalQueueLicenseReader {

	private static final Logger logger = LoggerFactory.getLogger(TotalQueueLicenseReaderImpl.class);

	private static final String ENCODING = "UTF-8";
	private static final int IV_LENGTH = 16;
	private static final String DATA_DELIMITER = "~";
	private static final String NEW_LINE = "\r\n";
	
	/**
	 * Positions of the fields in the decrypted text, which must split into exactly INDEX_COUNT
	 * parts, e.g. six for h~t~n~s~u~d.
	 */
	private static final int INDEX_HASHED_MAC = 0;
	private static final int INDEX_VERSION_TYPE = 1;
	private static final int INDEX_NUMBER_OF_TELLERS = 2;
	private static final int INDEX_NUMBER_OF_SERVICES = 3;
	private static final int INDEX_NUMBER_OF_USER_ACCOUNTS = 4;
	private static final int INDEX_DATE = 5;
	private static final int INDEX_COUNT = 6;

	@Override
	public final Map<String, String> readLicense(final String license, final String password)
			throws Exception {
		Map<String, String> licenseMap = new HashMap<>();

		if (StringUtils.isNotBlank(license) && StringUtils.isNotBlank(password)) {
			byte[] pass = BASE64Util.decode(password);
			// the first IV_LENGTH characters of the license hold the IV
			String ivDec = license.substring(0, IV_LENGTH);
			// Strips the IV prefix; replaceFirst takes a regex, so the IV is quoted to keep
			// characters such as '+' or '.' literal.
			String licenseDec = license.replaceFirst(Pattern.quote(ivDec), StringUtils.EMPTY);
			licenseDec = licenseDec.replaceAll(NEW_LINE, StringUtils.EMPTY);
			// The decrypted bytes are turned into text with the platform default charset, while
			// the IV bytes use UTF-8.
			String content = new String(Aes.getInstance().decrypt(pass, ivDec.getBytes(ENCODING), licenseDec));
			String[] split = content.split(DATA_DELIMITER);
			
			// split drops trailing empty strings, so text such as a~b~c~d~e~ gives five parts and
			// is rejected here.
			if (split != null && split.length == INDEX_COUNT) {
				// Because the expected hash is built from the local MAC address, the license only
				// reads on a machine whose address produces the same hash.
				String hash = Sha2.getInstance().hash(NetworkUtil.getMacAddress(), pass);
				// A mismatch is not logged and leaves the map empty.
				if (split[INDEX_HASHED_MAC].equals(hash)) {
					licenseMap.put("versionType", split[INDEX_VERSION_TYPE]);
					licenseMap.put("numberOfTellers", split[INDEX_NUMBER_OF_TELLERS]);
					licenseMap.put("numberOfServices", split[INDEX_NUMBER_OF_SERVICES]);
					licenseMap.put("numberOfUserAccounts", split[INDEX_NUMBER_OF_USER_ACCOUNTS]);
					licenseMap.put("date", split[INDEX_DATE]);
				}
			} else {
				logger.info("Unable to read license properly...");
			}
		}

		return licenseMap;
	}
}
