package com.valvovan.solr.lexicon.client.service;

import com.valvovan.solr.lexicon.client.common.MktTypeEnum;
import com.valvovan.solr.lexicon.client.model.QueryParseModel;

/**
 * Parses a query string into a QueryParseModel using lexicon entries.
 */
public interface QueryParseService extends LexiconBaseService {

	/**
	 * 根据传入的query值查询SOLR中是否有对应的词汇，若有，就提取相关信息。
	 * 
	 * @param query
	 *            被解析的词汇。
	 * @param relatedRows
	 *            相关词数量
	 * @return QueryParseModel
	 */
	QueryParseModel findQueryParseModel(String query, int relatedRows);
	
    /**
     * @see #findQueryParseModel(String, int)
     * @param query
     *            被解析的词汇。
     * @param relatedRows
     *            相关词数量
     * @param mktType
     *            市场类型
     * @return QueryParseModel
     */
    QueryParseModel findQueryParseModel(String query, int relatedRows, MktTypeEnum mktType);
}
