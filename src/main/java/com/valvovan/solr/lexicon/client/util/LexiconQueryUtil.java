package com.valvovan.solr.lexicon.client.util;

import java.util.BitSet;

/**
 * Blank handling of query strings: blanks and special characters (all but letters and digits)
 * become blanks, and removeAllBlank removes the blanks.
 */
public class LexiconQueryUtil {

	/**
	 * A reserved blank; removeAllBlank turns it into a space.
	 */
	private static final char RESERVED_BLANK = '\u00a0';

	public static String replaceBlankSpecialCharactor(String str) {
		// With an empty BitSet nothing is reserved, so every non-alphanumeric character becomes a
		// plain space.
		return replaceBlankSpecialCharactor(str, new BitSet());
	}

	/**
	 * As replaceBlankSpecialCharactor, keeping one blank between words.
	 */
	public static String replaceBlankSpecialCharactorForSuggest(String str) {
		// Runs of spaces collapse to one, but a leading or trailing space stays; "跑鞋!" ends in a
		// blank.
		return replaceBlankSpecialCharactor(str).replaceAll(" +", " ");
	}

	/**
	 * Blanks inside the reserved ranges become reserved blanks, so that removeAllBlank keeps them.
	 */
	public static String replaceBlankSpecialCharactor(String str, BitSet reserved) {
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isLetterOrDigit(chars[i])) {
				// i counts UTF-16 chars, so reserved ranges do too. Each half of a surrogate pair
				// is neither letter nor digit and becomes a blank.
				chars[i] = reserved.get(i) ? RESERVED_BLANK : ' ';
			}
		}
		return new String(chars);
	}

	/**
	 * Removes every whitespace character; a reserved blank becomes a space.
	 */
	public static String removeAllBlank(String str) {
		StringBuilder sb = new StringBuilder(str.length());
		for (char c : str.toCharArray()) {
			// Character.isWhitespace is false for U+00A0, so a reserved blank passes this filter
			// and only then becomes a space.
			if (!Character.isWhitespace(c)) {
				sb.append(c == RESERVED_BLANK ? ' ' : c);
			}
		}
		return sb.toString();
	}
}
