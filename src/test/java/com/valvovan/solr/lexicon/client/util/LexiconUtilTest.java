/*
 * Tests the string helpers on plain strings, with no Solr involved.
 */
package com.valvovan.solr.lexicon.client.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.BitSet;

import org.junit.Test;

public class LexiconUtilTest {

	@Test
	public void blanksAndSpecialCharacters() {
		String q = "new\tbalance，574\u3000跑鞋!";
		// Tab, full-width comma, U+3000 and "!" are neither letters nor digits, so each becomes a
		// plain blank that removeAllBlank drops.
		assertEquals("newbalance574跑鞋", LexiconQueryUtil.removeAllBlank(LexiconQueryUtil.replaceBlankSpecialCharactor(q)));
		// Runs of blanks collapse to one, and the trailing "!" leaves a single space, which trim
		// removes.
		assertEquals("new balance 574 跑鞋", LexiconQueryUtil.replaceBlankSpecialCharactorForSuggest(q).trim());
		// Blanks of the reserved range stay as spaces, the others go
		BitSet reserved = new BitSet();
		// Bits 0 to 10 cover "new balance", so the space at index 3 becomes a reserved blank and
		// comes back as a space, while the space at index 11 is a plain blank and is removed.
		reserved.set(0, 11);
		String reserveQ = LexiconQueryUtil.replaceBlankSpecialCharactor("new balance 574", reserved);
		assertEquals("new balance574", LexiconQueryUtil.removeAllBlank(reserveQ));
	}

	@Test
	public void namesAndCategoryPaths() {
		// Leading and doubled spaces give no empty parts.
		assertArrayEquals(new String[]{"耐克", "运动鞋", "男"}, LexiconStringUtils.split(" 耐克  运动鞋 男", ' '));
		assertFalse(LexiconStringUtils.isEnLetterOrDigit('耐'));
		assertEquals("11", LexiconDataUtil.getOclassId("1:鞋/11:运动鞋"));
		assertEquals("运动鞋", LexiconDataUtil.getOclassName("1:鞋/11:运动鞋"));
	}
}
