/*
 * Keys parsed query units by unit-type name in a SolrJ NamedList, which keeps insertion order and
 * allows several units under one type, and stores the original query string q. The get, getAll and
 * add overloads turn a UnitEnum into its name() and pass a null type on as a null key.
 */
package com.valvovan.solr.lexicon.client.model;

import java.util.List;

import org.apache.solr.common.util.NamedList;

public class QueryParseModel extends NamedList<QueryParseUnit> {

	private final String q;

	public enum UnitEnum {
		MAIN,
		// 品牌-中
		BRAND_CN,
		// 品牌-英
		BRAND_EN,
		// 形容词
		ADJECTIVE,
		// 纠错词
		CORRECTION,
		// 季节词
		SEASON,
		// 人群
		GENDER,
		// 相关词
		RELATED_TOKEN, ;
	}

	public QueryParseModel(String q) {
		this.q = q;
	}

	public String getQ() {
		return q;
	}

	public QueryParseUnit get(UnitEnum type) {
		if (type == null) {
			return super.get(null);
		} else {
			return super.get(type.name());
		}
	}

	public List<QueryParseUnit> getAll(UnitEnum type) {
		if (type == null) {
			return super.getAll(null);
		}
		return super.getAll(type.name());
	}

	public void add(UnitEnum type, QueryParseUnit val) {
		if (type == null) {
			super.add(null, val);
			return;
		}
		super.add(type.name(), val);
	}
}
