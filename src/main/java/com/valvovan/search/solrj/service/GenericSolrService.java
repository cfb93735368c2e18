package com.valvovan.search.solrj.service;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;

/**
 * Generic Solr query service: runs a SolrQuery and binds the documents to beans.
 */
public interface GenericSolrService {

	/**
	 * Runs the query and binds each returned document to clazz through its @Field annotations.
	 */
	<T> SearchResult<T> findAll(Class<T> clazz, SolrQuery solrQuery) throws SolrServerException;
}
