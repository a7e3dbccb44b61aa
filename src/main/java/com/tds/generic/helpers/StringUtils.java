package com.tds.generic.helpers;

public class StringUtils {

	/**
	 * True for null and for "".
	 */
	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * True when the text is a whole number, e.g. "389".
	 */
	public static boolean isIntNumber(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
