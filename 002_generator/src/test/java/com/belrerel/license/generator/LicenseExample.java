package com.belrerel.license.generator;

import com.belrerel.license.generator.impl.TotalQueueLicenseGeneratorImpl;
import com.belrerel.license.reader.impl.TotalQueueLicenseReaderImpl;

import java.util.Map;

/**
 * The README's example: generates a license for the MAC address and version type given on the
 * command line, then reads it back on this machine.
 */
public class LicenseExample {

	public static void main(String[] args) throws Exception {
		// args[0] is the MAC address, args[1] the version type, then teller, service and user
		// account counts.
		Map<String, String> generated = new TotalQueueLicenseGeneratorImpl().generateLicense(args[0], args[1], 3, 4, 5);
		System.out.println(generated);
		// Another machine's address reads back as an empty map.
		System.out.println(new TotalQueueLicenseReaderImpl().readLicense(generated.get("license"), generated.get("password")));
	}
}
