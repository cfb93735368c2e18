/*
 * Exercises SuggestServiceImpl against the sample lexicon. It covers prefix matching on full
 * pinyin, on the Chinese name and on short pinyin, ordering by a market's count, paging, faceting,
 * and the rejection of an empty q.
 */
package com.valvovan.solr.lexicon.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvovan.solr.lexicon.client.common.MktTypeEnum;
import com.valvovan.solr.lexicon.client.impl.LexiconXMLResponseParser;
import com.valvovan.solr.lexicon.client.model.SuggestModel;

import java.util.List;

import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.junit.BeforeClass;
import org.junit.Test;

import solrstub.LexiconSolr;

public class SuggestServiceImplTest {

	private static SuggestServiceImpl service = new SuggestServiceImpl();

	@BeforeClass
	public static void wire() throws Exception {
		service.setSolrClient(new HttpSolrClient.Builder(LexiconSolr.coreUrl())
				.withResponseParser(new LexiconXMLResponseParser()).build());
	}

	@Test
	public void prefixesGiveWordsInCountOrder() {
		// Full pinyin, ordered by the market's count
		assertEquals("[耐克运动鞋, 耐克, 耐克 运动鞋 男]", service.findSuggest(" NAI", 10, MktTypeEnum.EBAY).toString());
		// Only 耐克运动鞋 has a name starting with "耐克运", and 90 is its XIU count.
		List<SuggestModel> list = service.findSuggest("耐克运", 10, MktTypeEnum.XIU);
		assertEquals("[耐克运动鞋]", list.toString());
		assertEquals(90, list.get(0).getItemCount());
	}

	@Test
	public void pagingAndFacets() {
		// Short pinyin; the second page of one row
		List<SuggestModel> list = service.findSuggest("nk", 1, 1, true, MktTypeEnum.XIU);
		assertEquals("[耐克运动鞋]", list.toString());
		// The category comes from the last level of the entry's first XIU path, "11:运动鞋", with its
		// count of 90.
		SuggestModel.OclassInfo oclass = list.get(0).getOclassInfoList().get(0);
		assertEquals("11", oclass.getOclassId());
		assertEquals("运动鞋", oclass.getOclassName());
		assertEquals(Integer.valueOf(90), oclass.getOclassItemCount());
		// Without faceting addOclassInfo is never called, so the list stays null.
		assertNull(service.findSuggest("nk", 1, 1, false, MktTypeEnum.XIU).get(0).getOclassInfoList());
	}

	@Test(expected = IllegalArgumentException.class)
	public void emptyQueryIsRejected() {
		// The empty q is rejected before any request reaches Solr.
		service.findSuggest("", 10);
	}
}
