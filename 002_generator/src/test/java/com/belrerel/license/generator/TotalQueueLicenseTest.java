/*
 * Round-trips licenses through the generator and the reader: a license made for this machine's MAC
 * address reads back its fields, while one for another address, a version type holding "~", or a
 * blank license or password comes back as an empty map.
 */
package com.belrerel.license.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrerel.license.generator.impl.TotalQueueLicenseGeneratorImpl;
import com.belrerel.license.reader.TotalQueueLicenseReader;
import com.belrerel.license.reader.impl.TotalQueueLicenseReaderImpl;
import com.belrerel.license.utility.NetworkUtil;

import java.util.Map;

import org.junit.Test;

public class TotalQueueLicenseTest {

	private final TotalQueueLicenseGenerator generator = new TotalQueueLicenseGeneratorImpl();
	private final TotalQueueLicenseReader reader = new TotalQueueLicenseReaderImpl();

	/**
	 * Generates with 3 tellers, 4 services and 5 user accounts, then hands the "license" and
	 * "password" entries to the reader.
	 */
	private Map<String, String> readBack(String macAddress, String versionType) throws Exception {
		Map<String, String> generated = generator.generateLicense(macAddress, versionType, 3, 4, 5);
		return reader.readLicense(generated.get("license"), generated.get("password"));
	}

	@Test
	public void licenseForThisMachineReadsBack() throws Exception {
		Map<String, String> license = readBack(NetworkUtil.getMacAddress(), "FULL");
		assertEquals("FULL", license.get("versionType"));
		assertEquals("3", license.get("numberOfTellers"));
		assertEquals("4", license.get("numberOfServices"));
		assertEquals("5", license.get("numberOfUserAccounts"));
		assertTrue(license.get("date").matches("\\d{17}"));
		// Exactly five entries: the four values checked above plus the date, so nothing else is
		// returned.
		assertEquals(5, license.size());
	}

	@Test
	public void otherMachineOrBrokenInputReadsNothing() throws Exception {
		String macAddress = NetworkUtil.getMacAddress();
		assertTrue(readBack("0A-1B-2C-3D-4E-5F", "FULL").isEmpty());
		assertTrue(readBack(macAddress, "FULL~TRIAL").isEmpty());
		// Generation itself yields an empty map for a blank MAC address or an empty version type.
		assertTrue(generator.generateLicense(" ", "FULL", 1, 1, 1).isEmpty());
		assertTrue(generator.generateLicense(macAddress, "", 1, 1, 1).isEmpty());
		Map<String, String> generated = generator.generateLicense(macAddress, "FULL", 1, 1, 1);
		assertTrue(reader.readLicense("", generated.get("password")).isEmpty());
		assertTrue(reader.readLicense(generated.get("license"), " ").isEmpty());
	}
}
