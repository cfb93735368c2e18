package com.valvovan.search.solrj.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;

/**
 * Collects the main query clauses, the returned fields and the row count, and makes the SolrQuery.
 */
public class SolrQueryBuilder {

	private final List<QueryFieldCondition> mainQueryClauses = new ArrayList<QueryFieldCondition>();
	private final List<String> fields = new ArrayList<String>();
	/**
	 * This is an Integer, not an int, so a builder that never had setRows called passes null to
	 * SolrQuery.setRows, which leaves rows unset.
	 */
	private Integer rows;

	public void addMainQueryClauses(QueryFieldCondition... conditions) {
		mainQueryClauses.addAll(Arrays.asList(conditions));
	}

	public void addFields(String[] fieldNames) {
		fields.addAll(Arrays.asList(fieldNames));
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * The clauses' texts, joined by blanks, make q.
	 */
	public SolrQuery solrQueryBuilder() {
		StringBuilder q = new StringBuilder();
		for (QueryFieldCondition condition : mainQueryClauses) {
			// No blank goes before the first clause. With no clauses at all, q is the empty
			// string.
			if (q.length() > 0) {
				q.append(' ');
			}
			q.append(condition.getValue());
		}
		SolrQuery solrQuery = new SolrQuery(q.toString());
		// An empty field list leaves fl unset, so Solr returns its default fields.
		solrQuery.setFields(fields.toArray(new String[fields.size()]));
		solrQuery.setRows(rows);
		return solrQuery;
	}
}
