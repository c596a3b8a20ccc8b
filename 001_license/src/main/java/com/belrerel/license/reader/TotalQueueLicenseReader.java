/*
 * Defines one operation that turns a license and password into named license fields.
 */
package com.belrerel.license.reader;

import java.util.Map;

public interface TotalQueueLicenseReader {

	Map<String, String> readLicense(String license, String password) throws Exception;
}
