/*
 * Command-line demo that starts the local lexicon Solr through LexiconSolr and wires one
 * HttpSolrClient with LexiconXMLResponseParser into both services. It then prints three sections:
 * the parsed units of args[0] for the XIU market, up to 10 suggestions for the prefix args[1], and
 * the raw entries that args[0] matches. It needs two arguments, and with fewer the first missing
 * one throws ArrayIndexOutOfBoundsException.
 */
package com.valvovan.solr.lexicon.client;

import com.valvovan.solr.lexicon.client.common.MktTypeEnum;
import com.valvovan.solr.lexicon.client.impl.LexiconXMLResponseParser;
import com.valvovan.solr.lexicon.client.model.LexiconBaseModel;
import com.valvovan.solr.lexicon.client.model.QueryParseModel;
import com.valvovan.solr.lexicon.client.model.QueryParseUnit;
import com.valvovan.solr.lexicon.client.model.SuggestModel;
import com.valvovan.solr.lexicon.client.service.QueryParseServiceImpl;
import com.valvovan.solr.lexicon.client.service.SuggestServiceImpl;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrClient;

import solrstub.LexiconSolr;

/**
 * Example: starts the stand-in lexicon Solr and prints, for the XIU market, the parsed units of
 * args[0], the suggestions for the prefix args[1] and the entries that findAll returns for args[0].
 */
public class LexiconExample {

	public static void main(String[] args) throws Exception {
		// Both services share this one client, so it is closed once, at the end.
		SolrClient client = new HttpSolrClient.Builder(LexiconSolr.coreUrl())
				.withResponseParser(new LexiconXMLResponseParser()).build();
		QueryParseServiceImpl queryParseService = new QueryParseServiceImpl();
		queryParseService.setSolrClient(client);
		SuggestServiceImpl suggestService = new SuggestServiceImpl();
		suggestService.setSolrClient(client);

		System.out.println("units of \"" + args[0] + "\":");
		QueryParseModel model = queryParseService.findQueryParseModel(args[0], 5, MktTypeEnum.XIU);
		for (int i = 0; i < model.size(); i++) {
			QueryParseUnit unit = model.getVal(i);
			System.out.println("  " + unit.getType() + " " + unit.getName() + " itemCount=" + unit.getItemCount()
					+ " brandId=" + unit.getBrandId());
			// A unit's category list can be null, so categories are printed only when it has some.
			if (unit.getOclassInfoList() != null) {
				for (QueryParseUnit.OclassInfo oclass : unit.getOclassInfoList()) {
					System.out.println("    category " + oclass.getOclassId() + " " + oclass.getOclassName()
							+ " itemCount=" + oclass.getOclassItemCount());
				}
			}
		}
		System.out.println("suggestions for \"" + args[1] + "\":");
		// This overload starts at 0 and sets no facets, so these suggestions carry no categories
		// and only the word and count are printed.
		for (SuggestModel suggest : suggestService.findSuggest(args[1], 10, MktTypeEnum.XIU)) {
			System.out.println("  " + suggest.getWord() + " itemCount=" + suggest.getItemCount());
		}
		System.out.println("entries for \"" + args[0] + "\":");
		// args[0] is passed as the raw q, unescaped, so any query syntax in it is read by Solr.
		for (LexiconBaseModel entry : queryParseService.findAll(new SolrQuery(args[0]))) {
			System.out.println("  " + entry.getCommonKey() + " " + entry.getNameList() + " type=" + entry.getType());
		}
		client.close();
		// Exiting runs the shutdown hook that LexiconSolr.coreUrl registered, which stops the
		// embedded Jetty and deletes its temporary home.
		System.exit(0);
	}
}
