/*
 * Declares a Solr service that adds findAll, returning query results bound as LexiconBaseModel
 * beans, on top of the generic Solr operations.
 */
package com.valvovan.solr.lexicon.client.service;

import com.valvovan.search.solrj.service.GenericSolrService;
import com.valvovan.solr.lexicon.client.model.LexiconBaseModel;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;

public interface LexiconBaseService extends GenericSolrService {
	
	List<LexiconBaseModel> findAll(SolrQuery solrQuery) throws SolrServerException;
}
