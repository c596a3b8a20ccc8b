/*
 * Collects this machine's hardware addresses as strings. getMacAddress prefers the interface bound
 * to the local host address and otherwise falls back to an entry from getAllMacAddress2.
 * getAllMacAddress2 merges addresses from Java's interface list with those parsed from getmac and
 * ipconfig output, and getAllMacAddress unions both results, which main prints. Each lookup
 * catches and logs its own failures, so a failing source only shrinks the result.
 */
package com.belrerel.license.utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkUtil {

	private static final Logger logger = LoggerFactory.getLogger(NetworkUtil.class);

	/**
	 * Formats one byte as two upper-case hex digits plus a separator; a byte of -1 prints as FF
	 * because %X formats a Byte as its unsigned value.
	 */
	private static final String FORMAT = "%02X%s";

	/**
	 * Each separator is checked on its own, so mixed forms such as 00:1a:2B-3c-4D-5E also match.
	 */
	private static Pattern MAC_ADDRESS_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");

	public static void main(String[] args) throws SocketException {
		for (String mac : getAllMacAddress()) {
			System.out.println(mac);
		}
	}

	/**
	 * Pattern.matcher rejects null, so a null argument throws NullPointerException.
	 */
	public static Boolean isValidMacAddress(String macAddress) {
		return MAC_ADDRESS_PATTERN.matcher(macAddress).matches();
	}

	public static final String getMacAddress() {
		String mac = null;

		try {
			InetAddress inetAddress = InetAddress.getLocalHost();
			// getByInetAddress returns null when no interface holds the address, and
			// getHardwareAddress can return null; either case throws inside this try, is caught
			// below and leaves mac null for the fallback.
			NetworkInterface networkInterface = NetworkInterface.getByInetAddress(inetAddress);
			byte[] hardwareAddress = networkInterface.getHardwareAddress();
			StringBuilder macBuilder = new StringBuilder();
			final int hardwareAddressLength = hardwareAddress.length;
			for (int c = 0; c < hardwareAddressLength; c++) {
				// No separator follows the last byte, so six bytes give a 17-character string such
				// as 00-1A-2B-3C-4D-5E.
				macBuilder.append(String.format(FORMAT, hardwareAddress[c], c < hardwareAddressLength - 1 ? "-" : ""));
			}
			mac = macBuilder.toString();
		} catch (UnknownHostException uhe) {
			logger.error(uhe.getMessage(), uhe);
		} catch (SocketException se) {
			logger.error(se.getMessage(), se);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		// fall back to the first address found on any interface
		if (mac == null) {
			try {
				List<String> allMacAddress = getAllMacAddress2();
				logger.info("allMacAddress size: {} ", allMacAddress.size());
				if (!allMacAddress.isEmpty()) {
					for (String macAddress : allMacAddress) {
						logger.info("macAddress : {} ", macAddress);
					}
					// The list is built from a HashSet, so which address comes first follows hash
					// order, not interface order.
					mac = allMacAddress.get(0);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}

		// Returns null when neither lookup finds an address.
		return mac;
	}

	public static final List<String> getAllMacAddress() throws SocketException {
		Set<String> networksToString = new HashSet<>(getAllMacAddress2());

		// getMacAddress may call getAllMacAddress2 again through its fallback, and a null result
		// is added to the set like any other value.
		String macAddress = getMacAddress();
		if (!networksToString.contains(macAddress)) {
			networksToString.add(macAddress);
		}

		return new ArrayList<>(networksToString);
	}

	public static final List<String> getAllMacAddress2() throws SocketException {
		Set<String> networksToString = new HashSet<>();

		try {

			final Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaceEnumeration.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
				byte[] hardwareAddress = networkInterface.getHardwareAddress();
				StringBuilder macBuilder = new StringBuilder();
				// Interfaces that report no hardware address are skipped.
				if (hardwareAddress != null) {
					final int hardwareAddressLength = hardwareAddress.length;
					for (int c = 0; c < hardwareAddressLength; c++) {
						macBuilder.append(
								String.format(FORMAT, hardwareAddress[c], c < hardwareAddressLength - 1 ? "-" : ""));
					}
					networksToString.add(macBuilder.toString());
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		// Windows tools: first CSV column of getmac holds the address
		try {
			// If the command cannot be started, exec throws and the catch below logs it, keeping
			// the addresses already collected.
			Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");

			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while (true) {
				line = in.readLine();

				logger.info("line : {}", line);

				if (line == null) {
					break;
				} else {
					// Only the first column is kept after its quotes and surrounding spaces are
					// removed, and it is added only if it matches the address pattern.
					String result = line.split(",")[0].replace("\"", "").trim();

					if (!networksToString.contains(result) && isValidMacAddress(result)) {
						networksToString.add(result);
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		try {
			Process p = Runtime.getRuntime().exec("ipconfig /all");

			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			// Both .* are greedy, so the group captures everything after the last ': ' on a line
			// that contains 'Physical Addres'.
			Pattern pattern = Pattern.compile(".*Physical Addres.*: (.*)");
			while (true) {
				line = in.readLine();

				logger.info("line : {}", line);

				if (line == null) {
					break;
				} else {
					Matcher matcher = pattern.matcher(line);
					if (matcher.matches()) {
						String macAddress = matcher.group(1);

						// Captured text is kept only when the whole of it matches the pattern, so
						// trailing spaces or extra words cause it to be dropped.
						if (!networksToString.contains(macAddress) && isValidMacAddress(macAddress)) {
							networksToString.add(macAddress);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		// The set removes exact duplicates across the three sources, but the same address written
		// with different case or separators stays as separate entries.
		return new ArrayList<>(networksToString);
	}
}
