package com.valvovan.search.solrj.query;

/**
 * A condition on the query text itself, sent as it was typed.
 */
public class QueryFieldCondition {

	/**
	 * A null value is kept; SolrQueryBuilder would then append the text "null" to q.
	 */
	private final String value;

	public QueryFieldCondition(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
