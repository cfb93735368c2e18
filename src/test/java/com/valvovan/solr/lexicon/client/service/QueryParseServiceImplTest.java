package com.valvovan.solr.lexicon.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvovan.solr.lexicon.client.common.MktTypeEnum;
import com.valvovan.solr.lexicon.client.impl.LexiconXMLResponseParser;
import com.valvovan.solr.lexicon.client.model.QueryParseModel;
import com.valvovan.solr.lexicon.client.model.QueryParseModel.UnitEnum;
import com.valvovan.solr.lexicon.client.model.QueryParseUnit;

import java.net.ServerSocket;
import java.util.List;

import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.junit.BeforeClass;
import org.junit.Test;

import solrstub.LexiconSolr;

public class QueryParseServiceImplTest {

	/**
	 * One static service is shared by all tests and wired once in wire().
	 */
	private static QueryParseServiceImpl service = new QueryParseServiceImpl();

	@BeforeClass
	public static void wire() throws Exception {
		service.setSolrClient(new HttpSolrClient.Builder(LexiconSolr.coreUrl())
				.withResponseParser(new LexiconXMLResponseParser()).build());
	}

	@Test
	public void brandAndMainWordWithMarket() {
		QueryParseModel model = service.findQueryParseModel("耐克运动鞋", 5, MktTypeEnum.XIU);

		QueryParseUnit brand = model.get(UnitEnum.BRAND_CN);
		assertEquals("耐克", brand.getName());
		// The 120 and 101 match the XIU count and brandId of entry b1 in
		// LexiconBaseServiceImplTest.
		assertEquals(120, brand.getItemCount());
		assertEquals(Integer.valueOf(101), brand.getBrandId());
		List<QueryParseUnit.OclassInfo> oclass = brand.getOclassInfoList();
		assertEquals(2, oclass.size());
		// Index 1 is the second path, 2:服装/21:运动服, with its XIU count of 40.
		assertEquals("21", oclass.get(1).getOclassId());
		assertEquals("运动服", oclass.get(1).getOclassName());
		assertEquals(Integer.valueOf(40), oclass.get(1).getOclassItemCount());
		assertEquals(200, model.get(UnitEnum.MAIN).getItemCount());
		// The related word that starts with the brand and ends with the main word, its blanks removed
		assertEquals("耐克男运动鞋", model.get(UnitEnum.RELATED_TOKEN).getName());
		// The query is itself a lexicon word: no correction
		assertNull(model.get(UnitEnum.CORRECTION));
	}

	@Test
	public void correctionRules() {
		// Every part of the first related word stands in the query: it is the correction
		QueryParseModel model = service.findQueryParseModel("轻便耐克运动鞋", 5, MktTypeEnum.XIU);
		assertEquals("耐克运动鞋", model.get(UnitEnum.CORRECTION).getName());
		// 90 is the XIU count of 耐克运动鞋, as SuggestServiceImplTest also shows.
		assertEquals(90, model.get(UnitEnum.CORRECTION).getItemCount());
		// The adjective unit carries no categories even with a market given.
		assertNull(model.get(UnitEnum.ADJECTIVE).getOclassInfoList());
		// Otherwise the main word is
		assertEquals("运动鞋", service.findQueryParseModel("运动鞋子", 5, MktTypeEnum.XIU).get(UnitEnum.CORRECTION).getName());
		// A query typed in pinyin matches no name; the service's responseQER gives the correction
		model = service.findQueryParseModel("naike", 5, MktTypeEnum.XIU);
		// The correction is the only unit, since nothing else matched.
		assertEquals(1, model.size());
		assertEquals("耐克", model.get(UnitEnum.CORRECTION).getName());
		assertEquals(120, model.get(UnitEnum.CORRECTION).getItemCount());
	}

	@Test
	public void tokenRules() {
		// An English brand found only in the query with its blanks kept
		QueryParseModel model = service.findQueryParseModel("New Balance 574", 5, MktTypeEnum.EBAY);
		// Under EBAY, 80 is the brand's eBay count.
		QueryParseUnit brand = model.get(UnitEnum.BRAND_EN);
		assertEquals("new balance", brand.getName());
		assertEquals(Integer.valueOf(102), brand.getBrandId());
		assertEquals(80, brand.getItemCount());
		// Its kept blank neither hides the query in the first related word nor stops the next one
		assertEquals("new balance 574跑步鞋", model.get(UnitEnum.RELATED_TOKEN).getName());
		assertNull(model.get(UnitEnum.CORRECTION));
		// Punctuation is neither a failure nor part of a word
		assertEquals("耐克", service.findQueryParseModel("耐克\"运动(鞋", 5, MktTypeEnum.XIU).get(UnitEnum.BRAND_CN).getName());
		// Without a market the units carry no categories and no count
		QueryParseUnit main = service.findQueryParseModel("耐克运动鞋", 5).get(UnitEnum.MAIN);
		// The two-argument overload passes no market.
		assertNull(main.getOclassInfoList());
		assertEquals(0, main.getItemCount());
	}

	@Test(expected = IllegalArgumentException.class)
	public void emptyQueryIsRejected() {
		service.findQueryParseModel("", 5);
	}

	@Test
	public void unreachableSolrGivesModelWithQueryOnly() throws Exception {
		// Port 0 gives a free port, and once the socket is closed nothing listens on it, so every
		// request fails to connect.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		QueryParseServiceImpl unreachable = new QueryParseServiceImpl();
		unreachable.setSolrClient(new HttpSolrClient.Builder("http://localhost:" + port + "/solr/lexicon").build());

		QueryParseModel model = unreachable.findQueryParseModel("耐克运动鞋", 5, MktTypeEnum.XIU);

		// The failure is not thrown; the model still keeps q and holds no units.
		assertEquals("耐克运动鞋", model.getQ());
		assertEquals(0, model.size());
	}
}
