package com.valdanix.das.common;

/**
 * Byte helpers shared by the DAS codecs. Hex strings are upper case, so a code read from a frame
 * names its packet class, e.g. "A001" gives Packet0xA001.
 */
public class ByteUtil {
	public static final byte[] EMPTY_BYTE = new byte[0];

	private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX_CHARS[(b >> 4) & 0x0F]).append(HEX_CHARS[b & 0x0F]);
		}
		return sb.toString();
	}

	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
