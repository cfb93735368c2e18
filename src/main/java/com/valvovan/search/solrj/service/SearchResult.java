package com.valvovan.search.solrj.service;

import java.util.List;

import org.apache.solr.common.util.NamedList;

/**
 * The bound documents of one query, with the whole response for its other sections.
 */
public class SearchResult<T> {

	private final List<T> beanList;
	private final NamedList<Object> response;

	public SearchResult(List<T> beanList, NamedList<Object> response) {
		// The list is stored as given, not copied, so later changes made by the caller show here.
		this.beanList = beanList;
		this.response = response;
	}

	public List<T> getBeanList() {
		return beanList;
	}

	public NamedList<Object> getResponse() {
		return response;
	}
}
