/*
 * Implements the lexicon findAll by delegating to the inherited class-based findAll and returning
 * only the bean list from its result.
 */
package com.valvovan.solr.lexicon.client.service;

import com.valvovan.search.solrj.service.GenericSolrServiceImpl;
import com.valvovan.search.solrj.service.SearchResult;
import com.valvovan.solr.lexicon.client.model.LexiconBaseModel;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LexiconBaseServiceImpl extends GenericSolrServiceImpl implements LexiconBaseService {

	final static Logger LOGGER = LoggerFactory.getLogger(LexiconBaseServiceImpl.class);
	
	@Override
	public List<LexiconBaseModel> findAll(SolrQuery solrQuery) throws SolrServerException {
		// Passing LexiconBaseModel.class tells the inherited findAll which bean type to bind each
		// returned document to; a SolrServerException is not caught here and reaches the caller.
		SearchResult<LexiconBaseModel> result = super.findAll(LexiconBaseModel.class, solrQuery);
		return result.getBeanList();
	}
}
