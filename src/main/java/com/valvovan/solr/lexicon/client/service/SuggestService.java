package com.valvovan.solr.lexicon.client.service;

import com.valvovan.solr.lexicon.client.common.MktTypeEnum;
import com.valvovan.solr.lexicon.client.model.SuggestModel;

import java.util.List;

/**
 * 词典树suggest查询api
 *
 */
public interface SuggestService extends LexiconBaseService{
	
	/**
	 * 提供Suggest服务
	 * @param q 词条
	 * @param limitSize 限制长度
	 */
	public List<SuggestModel> findSuggest(String q,int limitSize);
	
	/**
	 * 提供Suggest服务
	 * @param q 词条
	 * @param limitSize 限制长度
	 * @param mktTypeEnum 渠道类型
	 */
	public List<SuggestModel> findSuggest(String q,int limitSize,MktTypeEnum mktTypeEnum);
	
	/**
	 * 提供Suggest服务
	 * @param q 词条
	 * @param start 起始位置
	 * @param rows 返回条数
	 * @param faceted 是否分面
	 * @param mktTypeEnum 渠道类型
	 */
	public List<SuggestModel> findSuggest(String q,int start,int rows,boolean faceted,MktTypeEnum mktTypeEnum);
}
