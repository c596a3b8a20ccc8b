package com.belrerel.license.generator;

import java.util.Map;

/**
 * Implementations may return an empty map instead of throwing when the inputs cannot produce a
 * license.
 */
public interface TotalQueueLicenseGenerator {
	/***
	 * This method is used to generate the TotalQueue licenses.
	 */
	public Map<String, String> generateLicense(String macAddress,String versionType,int totalQueueTellerLicenses,int totalQueueServicesLicenses,int totalQueueUserLicenses) throws  Exception;
	
}
