package com.valvovan.search.solrj.service;

import java.io.IOException;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * Runs the queries on the SolrClient handed in with setSolrClient.
 */
public class GenericSolrServiceImpl implements GenericSolrService {

	private SolrClient solrClient;

	public void setSolrClient(SolrClient solrClient) {
		this.solrClient = solrClient;
	}

	@Override
	public <T> SearchResult<T> findAll(Class<T> clazz, SolrQuery solrQuery) throws SolrServerException {
		QueryResponse response = null;
		try {
			// setSolrClient must be called first, or this throws NullPointerException.
			response = solrClient.query(solrQuery);
		} catch (IOException e) {
			// An I/O failure is reported as SolrServerException, as the other Solr failures are.
			throw new SolrServerException(e);
		}
		// getBeans binds through the @Field annotations of clazz. The raw NamedList is kept for
		// sections that are not documents.
		return new SearchResult<T>(response.getBeans(clazz), response.getResponse());
	}
}
