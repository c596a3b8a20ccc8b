/*
 * Builds a license for one MAC address: it hashes the MAC with a freshly generated password, joins
 * the hash, version type, three license counts and a timestamp with "~", and encrypts that text
 * through Aes with the same password and a fresh IV. The returned map holds the Base64 password
 * under "password" and the IV followed by the ciphertext under "license".
 */
package com.belrerel.license.generator.impl;

import com.belrerel.crypto.Aes;
import com.belrerel.crypto.Sha2;
import com.belrerel.crypto.utility.BASE64Util;
import com.belrerel.crypto.utility.PasswordUtil;
import com.belrerel.license.generator.TotalQueueLicenseGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TotalQueueLicenseGeneratorImpl implements TotalQueueLicenseGenerator{

	/** Creating a logger for debugging. */
	private final static Logger logger = LoggerFactory
			.getLogger(TotalQueueLicenseGeneratorImpl.class);
	
	/** UTF-8 encoding. */
	private static final String ENCODING = "UTF-8";
	
	/** Formatter for the license timestamp.*/
	private static final SimpleDateFormat FORMATTER = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS");
	
	/** Password length. */
	private static final int PASSWORD_LENGTH = 16;
	
	/** IV length. */
	private static final int IV_LENGTH = 16;
	
	/** Data delimiter.*/
	private static final String DATA_DELIMITER = "~";
	
	/** New line.*/
	private static final String NEW_LINE = "\r\n";
	
	/***
	 * This method is used to generate the TotalQueue licenses for the given mac address.
	 */
	@Override
	public final Map<String,String> generateLicense(String macAddress, String versionType, int totalQueueTellerLicenses, int totalQueueServicesLicenses, int totalQueueUserLicenses)
			throws Exception {
		// Stays empty when the MAC address or version type is blank.
		Map<String,String> licenseMap = new HashMap<String,String>();
		String license;
		StringBuilder builder;
		String hash;
		if(StringUtils.isNotBlank(macAddress)
				&& StringUtils.isNotBlank(versionType)){

			// The same password bytes both key the hash and encrypt the payload, so they are
			// returned with the license.
			final byte[] password = PasswordUtil
					.generatePassword(PASSWORD_LENGTH).getBytes(ENCODING);
					
			final String iv = PasswordUtil.generatePassword(IV_LENGTH);

			hash = Sha2.getInstance().hash(macAddress, password);

			// With counts 2, 3 and 4 and version "PRO", the payload reads hash~PRO~2~3~4~ followed
			// by the 17-digit yyyyMMddHHmmssSSS time.
			builder = new StringBuilder().append(hash)
					.append(DATA_DELIMITER).append(versionType)
					.append(DATA_DELIMITER).append(totalQueueTellerLicenses)
					.append(DATA_DELIMITER).append(totalQueueServicesLicenses)
					.append(DATA_DELIMITER).append(totalQueueUserLicenses)
					.append(DATA_DELIMITER).append(FORMATTER.format(new Date()));
			
			license = Aes.getInstance().encrypt(password,
					iv.getBytes(ENCODING), builder.toString());

			// Removes CRLF pairs that the encrypted output may contain, keeping the license on one
			// line.
			license = license.replaceAll(NEW_LINE, StringUtils.EMPTY);
			String base64Pass = BASE64Util.encode(password);
			licenseMap.put("password", base64Pass);
			// The IV string goes unencrypted in front of the ciphertext.
			licenseMap.put("license", iv+license);

			logger.info("Successfully generated license...");		
		}
		return licenseMap;	
	}
}
