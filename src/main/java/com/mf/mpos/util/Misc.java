/*
 * Converts between hex text and packed bytes, two digits per byte with the first digit in the high
 * half, and pads strings. asc2hex and hex2asc undo each other for even-length text. Neither method
 * reads its mode argument.
 */
package com.mf.mpos.util;

/**
 * 字符串与HEX(BCD)转换工具
 */
public class Misc {
	static final String HEX = "0123456789ABCDEF";

	/**
	 * Pads src with fill up to len characters: mode 0 on the left, any other mode on the right.
	 */
	public static String fillstr(String src, String fill, int len, int mode) {
		StringBuilder sb = new StringBuilder(src);
		while (sb.length() < len) {
			if (mode == 0) {
				// Each pass adds the whole fill, so a fill longer than one character can run past
				// len.
				sb.insert(0, fill);
			} else {
				sb.append(fill);
			}
		}
		return sb.toString();
	}

	/**
	 * Packs len hex digits of asc from offset two to a byte; an odd last digit fills the high half.
	 * The callers pass mode 0.
	 */
	public static byte[] asc2hex(String asc, int offset, int len, int mode) {
		// Odd lengths round up, so "9F2" needs two bytes.
		byte[] hex = new byte[(len + 1) / 2];
		for (int i = 0; i < len; i++) {
			int digit = Character.digit(asc.charAt(offset + i), 16);
			// An even i fills the high half and an odd i the low half, so "9F2" gives 0x9F, 0x20.
			hex[i / 2] |= (i % 2 == 0) ? digit << 4 : digit;
		}
		return hex;
	}

	/**
	 * Unpacks len upper-case hex digits from hex; {0x12, 0x34} gives "1234". The callers pass mode 0.
	 */
	public static String hex2asc(byte[] hex, int len, int mode) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// Each byte yields two digits, so len may be at most twice hex.length or indexing
			// throws.
			int b = hex[i / 2] & 0xff;
			sb.append(HEX.charAt((i % 2 == 0) ? b >> 4 : b & 0x0f));
		}
		return sb.toString();
	}
}
