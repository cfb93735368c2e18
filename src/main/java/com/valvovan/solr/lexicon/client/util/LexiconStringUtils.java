package com.valvovan.solr.lexicon.client.util;

import org.apache.commons.lang3.CharUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * String helpers for lexicon names.
 */
public class LexiconStringUtils {

	/**
	 * Splits str at each separator; empty parts are dropped.
	 */
	public static String[] split(String str, char separator) {
		// Adjacent separators give no empty parts, and a null str gives null.
		return StringUtils.split(str, separator);
	}

	/**
	 * ASCII letters and digits only.
	 */
	public static boolean isEnLetterOrDigit(char c) {
		// Unlike Character.isLetterOrDigit, this gives false for Chinese characters.
		return CharUtils.isAsciiAlphanumeric(c);
	}
}
