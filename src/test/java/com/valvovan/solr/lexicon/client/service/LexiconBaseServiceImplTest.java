/*
 * Checks that LexiconBaseServiceImpl.findAll binds each field of the sample entry b1 from
 * lexicon.json, reading the response through LexiconXMLResponseParser. The Solr behind coreUrl is
 * started once per JVM and shared with the other tests.
 */
package com.valvovan.solr.lexicon.client.service;

import static org.junit.Assert.assertEquals;

import com.valvovan.solr.lexicon.client.impl.LexiconXMLResponseParser;
import com.valvovan.solr.lexicon.client.model.LexiconBaseModel;

import java.util.Arrays;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.junit.Test;

import solrstub.LexiconSolr;

public class LexiconBaseServiceImplTest {

	@Test
	public void findAllBindsEntryFields() throws Exception {
		LexiconBaseServiceImpl service = new LexiconBaseServiceImpl();
		service.setSolrClient(new HttpSolrClient.Builder(LexiconSolr.coreUrl())
				.withResponseParser(new LexiconXMLResponseParser()).build());

		// The query on the key field must match exactly one document.
		List<LexiconBaseModel> list = service.findAll(new SolrQuery("common_key:b1"));

		assertEquals(1, list.size());
		LexiconBaseModel o = list.get(0);
		assertEquals(Arrays.asList("耐克"), o.getNameList());
		assertEquals(Arrays.asList("naike"), o.getPyList());
		assertEquals(Arrays.asList("nk"), o.getsPyList());
		assertEquals(1, o.getType());
		assertEquals(Integer.valueOf(101), o.getBrandId());
		// The category paths and their counts are parallel lists: 80 belongs to "1:鞋/11:运动鞋" and
		// 40 to "2:服装/21:运动服". SuggestServiceImpl relies on this pairing by index and on the two
		// lists having equal lengths.
		assertEquals(Arrays.asList("1:鞋/11:运动鞋", "2:服装/21:运动服"), o.getOclassXiuList());
		assertEquals(Arrays.asList(80, 40), o.getOclassCountXiuList());
		assertEquals(120, o.getCountXiu());
		assertEquals(Arrays.asList("1:鞋/11:运动鞋"), o.getOclassEBayList());
		assertEquals(Arrays.asList(50), o.getOclassCountEBayList());
		assertEquals(50, o.getCountEBay());
		assertEquals(Arrays.asList(1, 2), o.getMktType());
		assertEquals(Arrays.asList(0.9, 0.5), o.getItemScoreList());
	}
}
