/*
 * Checks that MAC address validation accepts six hex pairs joined by "-" or ":" in either letter
 * case, and that the address reported for this machine is valid and among all its addresses.
 */
package com.belrerel.license.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NetworkUtilTest {

	@Test
	public void isValidMacAddressTakesBothSeparatorsOnly() {
		assertTrue(NetworkUtil.isValidMacAddress("0A-1B-2C-3D-4E-5F"));
		assertTrue(NetworkUtil.isValidMacAddress("0a:1b:2c:3d:4e:5f"));
		// Five pairs fail, and so does the non-hex digit G below.
		assertFalse(NetworkUtil.isValidMacAddress("0A-1B-2C-3D-4E"));
		assertFalse(NetworkUtil.isValidMacAddress("0A-1B-2C-3D-4E-5G"));
	}

	@Test
	public void allMacAddressesHoldThisMachinesAddress() throws Exception {
		String mac = NetworkUtil.getMacAddress();
		assertNotNull(mac);
		assertTrue(NetworkUtil.isValidMacAddress(mac));
		assertTrue(NetworkUtil.getAllMacAddress().contains(mac));
	}
}
