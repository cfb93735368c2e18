/*
 * Builds a prefix query from q over the three prefix fields, optionally sorted by one market's
 * count. It runs the query through the inherited findAll and turns each lexicon entry into a
 * SuggestModel. The two shorter overloads fall through to the five-argument one with start 0 and
 * no facets, and the two-argument one also passes no market. A Solr failure is logged and gives an
 * empty list, while an empty or null q throws IllegalArgumentException.
 */
package com.valvovan.solr.lexicon.client.service;

import com.valvovan.solr.lexicon.client.common.MktTypeEnum;
import com.valvovan.solr.lexicon.client.model.LexiconBaseModel;
import com.valvovan.solr.lexicon.client.model.SuggestModel;
import com.valvovan.solr.lexicon.client.util.LexiconDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.util.ClientUtils;

/**
 * <b>function:</b>suggest查询service：名称、全拼或简拼以q开头的词条
 */
public class SuggestServiceImpl extends LexiconBaseServiceImpl implements SuggestService {

	/** 前缀匹配字段：名称原样副本、全拼、简拼 */
	private static final String[] PREFIX_FIELDS = new String[]{"name_prefix", "py", "s_py"};

	@Override
	public List<SuggestModel> findSuggest(String q, int limitSize) {
		return this.findSuggest(q, limitSize, null);
	}

	@Override
	public List<SuggestModel> findSuggest(String q, int limitSize, MktTypeEnum mktTypeEnum) {
		return this.findSuggest(q, 0, limitSize, false, mktTypeEnum);
	}

	@Override
	public List<SuggestModel> findSuggest(String q, int start, int rows, boolean faceted, MktTypeEnum mktTypeEnum) {
		if (q == null || q.length() == 0) {
			throw new IllegalArgumentException("查询参数q不能为空！");
		}
		// q is trimmed and lowercased before escaping, so " NAI" becomes the prefix "nai*".
		// Escaping keeps query syntax characters in q from acting as operators, and the "*" is
		// appended after escaping so it stays a wildcard.
		String prefix = ClientUtils.escapeQueryChars(q.trim().toLowerCase()) + "*";
		StringBuilder query = new StringBuilder();
		for (String field : PREFIX_FIELDS) {
			if (query.length() > 0) {
				query.append(" OR ");
			}
			// For q "nk" this gives "name_prefix:nk* OR py:nk* OR s_py:nk*".
			query.append(field).append(':').append(prefix);
		}
		SolrQuery solrQuery = new SolrQuery(query.toString());
		// Asks Solr to parse the field:prefix and OR syntax with the standard Lucene query parser.
		solrQuery.set("defType", "lucene");
		solrQuery.setStart(start);
		solrQuery.setRows(rows);
		//	有渠道时按该渠道的itemCount倒序
		if (mktTypeEnum != null) {
			// For XIU the sort field is count_xiu. Without a market no sort is set.
			solrQuery.setSort("count_" + mktTypeEnum.name().toLowerCase(), SolrQuery.ORDER.desc);
		}

		List<SuggestModel> ret = new ArrayList<SuggestModel>();
		List<LexiconBaseModel> lexiconList = null;
		try {
			lexiconList = this.findAll(solrQuery);
		} catch (SolrServerException e) {
			LOGGER.error("访问词典库索引出错", e);
			return ret;
		}
		for (LexiconBaseModel o : lexiconList) {
			// The suggested word is the entry's first name.
			SuggestModel suggest = new SuggestModel(o.getNameList().get(0));
			suggest.setItemCount(o.getCount(mktTypeEnum));
			List<String> oclassList = o.getOclassList(mktTypeEnum);
			List<Integer> oclassCountList = o.getOclassCountList(mktTypeEnum);
			//	分面时附上类目，读法同QueryParseServiceImpl.buildParseUnit
			if (faceted && oclassList != null && oclassCountList != null && oclassList.size() == oclassCountList.size()) {
				for (int i = 0; i < oclassList.size(); i++) {
					String path = oclassList.get(i);
					// The path "1:鞋/11:运动鞋" gives the id "11" and the name "运动鞋", taken from its
					// last level.
					suggest.addOclassInfo(new SuggestModel.OclassInfo(LexiconDataUtil.getOclassId(path),
							LexiconDataUtil.getOclassName(path), oclassCountList.get(i)));
				}
			}
			ret.add(suggest);
		}
		return ret;
	}
}
