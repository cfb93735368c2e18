/*
 * Parses a search query against a Solr lexicon index and builds a QueryParseModel from the
 * results. The query goes out with lexiconType "qp" and, when a market type is given, mktType.
 * Each returned LexiconBaseModel is sorted by its numeric type into main word, Chinese brand,
 * English brand, adjective or related word, and a match counts only if its first name occurs in a
 * normalized copy of the query. The related words and found units then decide whether a CORRECTION
 * unit is added, and the first entry of a separate error-correction response list is appended as
 * well. Helper methods turn dictionary entries into QueryParseUnit objects on the shared model.
 */
package com.valvovan.solr.lexicon.client.service;

import com.valvovan.search.solrj.query.QueryFieldCondition;
import com.valvovan.search.solrj.query.SolrQueryBuilder;
import com.valvovan.search.solrj.service.SearchResult;
import com.valvovan.solr.lexicon.client.common.MktTypeEnum;
import com.valvovan.solr.lexicon.client.model.LexiconBaseModel;
import com.valvovan.solr.lexicon.client.model.QueryParseModel;
import com.valvovan.solr.lexicon.client.model.QueryParseModel.UnitEnum;
import com.valvovan.solr.lexicon.client.model.QueryParseUnit;
import com.valvovan.solr.lexicon.client.util.LexiconDataUtil;
import com.valvovan.solr.lexicon.client.util.LexiconQueryUtil;
import com.valvovan.solr.lexicon.client.util.LexiconStringUtils;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.beans.DocumentObjectBinder;
import org.apache.solr.common.SolrDocumentList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>function:</b>主查询service
 */
public class QueryParseServiceImpl extends LexiconBaseServiceImpl implements
		QueryParseService {
	
	/** 分词服务 lexiconType  */
	private static final String QUERY_PARSE_LEXICON_TYPE = "qp";
	
	/** 纠错返回字段 */
	private static final String RESPONSE_QUERY_ERROR_CORRECTION = "responseQER";

	/** 日志 */
    public static final Logger LOGGER = LoggerFactory.getLogger(QueryParseServiceImpl.class);
	
    /**
     * 构造函数  
     */
    public QueryParseServiceImpl(){
    	
    }
    
	 /**
	  * Delegates with a null market type, so only the base fields are requested and no mktType
	  * parameter is sent.
	  */
	 @Override
	 public QueryParseModel findQueryParseModel(String q,int relatedRows){
		 return this.findQueryParseModel( q, relatedRows,null);
	 }
	
	 @Override
	public QueryParseModel findQueryParseModel(String q, int relatedRows, MktTypeEnum mktTypeEnum) {
		// A null or empty q is rejected before any Solr call.
		if(q == null || q.length() == 0){
			throw new IllegalArgumentException("查询参数q不能为空！");
		}
		QueryParseModel ret = null;
		SolrQueryBuilder sqb = new SolrQueryBuilder();
		QueryFieldCondition condition = new QueryFieldCondition(q);
		//	条件
		sqb.addMainQueryClauses(condition);
		//	渠道类型
		if( mktTypeEnum == null ){
			sqb.addFields(new String[]{"name", "type", "brand_id"});
		}else{
			// Per-channel fields take the lower-cased enum name as suffix; a constant named FOO
			// would request oclass_foo, oclass_count_foo and count_foo.
			sqb.addFields(new String[]{"name", 
					"oclass_" + mktTypeEnum.name().toLowerCase(), 
					"oclass_count_" + mktTypeEnum.name().toLowerCase(), 
					"count_" + mktTypeEnum.name().toLowerCase(), 
					"type", "brand_id"});
		}
		
		// 相关词数量
		sqb.setRows(relatedRows + 2);
		
		// lexiconType and mktType are set on the built SolrQuery, not through the builder.
		SolrQuery solrQuery = sqb.solrQueryBuilder();
		//	设定分词服务
		solrQuery.set("lexiconType", new String[]{QUERY_PARSE_LEXICON_TYPE});
		if( mktTypeEnum != null ){
			solrQuery.set("mktType", new String[]{mktTypeEnum.name()});
		}
		
		
		// These stay null when Solr returns nothing or the request fails; every later use checks
		// for null first.
		List<LexiconBaseModel> lexiconList = null;
		List<LexiconBaseModel> lexiconERList = null;
		SearchResult<LexiconBaseModel> result = null;
		//	从索引库中查询分词结果
		try {
			result = super.findAll(LexiconBaseModel.class, solrQuery);
			lexiconList = result.getBeanList();
			
			//	获取纠错字段的返回结果
			if( result.getResponse().get( RESPONSE_QUERY_ERROR_CORRECTION ) != null ){
				// The error-correction entry is cast to SolrDocumentList; a response value of
				// another type throws ClassCastException, which is not caught here.
				SolrDocumentList errorCorrectionRep = (SolrDocumentList)result.getResponse().get( RESPONSE_QUERY_ERROR_CORRECTION );
				DocumentObjectBinder binder = new DocumentObjectBinder();
				// DocumentObjectBinder maps the raw correction documents onto LexiconBaseModel the
				// same way the main result list is bound.
				lexiconERList = binder.getBeans(LexiconBaseModel.class, errorCorrectionRep);
			}
		} catch (SolrServerException e) {
			// Only SolrServerException is caught; after logging, the lists stay null and the
			// method returns a model holding only q.
			LOGGER.error("访问词典库索引出错",e);
		}
		
		//	创建返回对象
		ret = new QueryParseModel(q);
		// unit is reused for every CORRECTION unit created below.
		QueryParseUnit unit = null;
		
		//换成小写，基本没有区分大小写的品牌名称
		String lowerQ = q.toLowerCase();
		//	生成一份去除空格的q
		String formatQ = LexiconQueryUtil.replaceBlankSpecialCharactor(lowerQ).trim();
		// formatQ is the lower-cased query with all blanks removed, so "Ab c" is searched as
		// "abc"; suggestQ keeps its inner spaces.
		formatQ = LexiconQueryUtil.removeAllBlank(formatQ);
		//	为建议保留空格
		String suggestQ = LexiconQueryUtil.replaceBlankSpecialCharactorForSuggest(lowerQ).trim();
		
		//保存需要保留空格的英文词列表
		List<String> enQTerms = new ArrayList<String>();
		
		//	在q中发现的token数量
		int tokenNum = 0;
		
		
		//	给查询结果分类
		if( lexiconList != null && lexiconList.size() > 0 ){
			//	收集相关词
			List<LexiconBaseModel> relatedModelList = new ArrayList<LexiconBaseModel>(relatedRows);
			// lexName and _indexof are overwritten in every case, so no value carries over from
			// one entry to the next.
			String lexName = null;
			int _indexof = -1;
			// Entries are handled in Solr result order; for related words that order matters,
			// because the first one collected drives the correction decision.
			for(LexiconBaseModel o : lexiconList){
				//	不要包含name为null的对象
				if( o.getNameList() == null || o.getNameList().size() <= 0 ){
					// Entries without names are skipped, which keeps get(0) below from failing.
					continue;
				}
				
				// Type codes: 0 main word, 1 Chinese brand, 2 English brand, 3 adjective, any
				// other value related word.
				switch( o.getType() ){
					//	主词
					case 0: 
						lexName = o.getNameList().get(0);
						// A plain substring test: a main word "abc" inside formatQ "xabcy" is
						// found at index 1 and counts as a token.
						_indexof = formatQ.indexOf(lexName);
						if( _indexof >=0 ){
							this.buildSingleParseUnit(ret, o, UnitEnum.MAIN,mktTypeEnum,true);
							tokenNum++;
						}
						break;
						
					//	中文品牌
					case 1:
						lexName = o.getNameList().get(0);
						_indexof = formatQ.indexOf(lexName);
						if( _indexof >=0 ){
							this.buildSingleParseUnit(ret, o, UnitEnum.BRAND_CN,mktTypeEnum,true);
							tokenNum++;
						}else{
							//	处理带空格的中文品牌名词
							if(suggestQ.indexOf(lexName) >= 0){
								//	保留空格
								enQTerms.add(lexName);
								
								// The name matched only with its spaces, so it is recorded in
								// enQTerms and formatQ is rebuilt later to keep those spaces.
								this.buildSingleParseUnit(ret, o, UnitEnum.BRAND_CN,mktTypeEnum,true);
								tokenNum++;
							}else{
								// Last try: remove the blanks from the brand name and search the
								// blank-free query for it.
								lexName = LexiconQueryUtil.removeAllBlank(lexName);
								// Third attempt for Chinese brands: the name with its blanks
								// removed is searched in the blank-free query.
								if(formatQ.indexOf(lexName) >= 0){
									this.buildSingleParseUnit(ret, o, UnitEnum.BRAND_CN,mktTypeEnum,true);
									tokenNum++;
								}
							}
						}
						break;
						
					//	英文品牌
					case 2:
						lexName = o.getNameList().get(0);
						_indexof = formatQ.indexOf(lexName);
						if( _indexof >=0 ){
							this.buildSingleParseUnit(ret, o, UnitEnum.BRAND_EN,mktTypeEnum,true);
							tokenNum++;
						}
						else{
							// English brands get a second chance against the spaced query, but
							// unlike Chinese brands they get no blank-stripped third attempt.
							_indexof = suggestQ.indexOf(lexName);
							if( _indexof >= 0 ){
								//	保留空格
								enQTerms.add(lexName);
								
								this.buildSingleParseUnit(ret, o, UnitEnum.BRAND_EN,mktTypeEnum,true);
								tokenNum++;
							}
						}
						break;
						
					//	形容词
					case 3:
						lexName = o.getNameList().get(0);
						_indexof = formatQ.indexOf(lexName);
						if( _indexof >=0 ){
							// Adjectives are the only matched type built without oclass
							// information.
							this.buildSingleParseUnit(ret, o, UnitEnum.ADJECTIVE,mktTypeEnum,false);
							tokenNum++;
						}
						break;
					//	相关词
					default:
						// Related words are kept in arrival order; none of them counts toward
						// tokenNum.
						relatedModelList.add(o);
						break;
				}
			}
			
			//	通过判断是否需要保留字的空格来调整formatQ
			if( enQTerms != null && enQTerms.size() > 0 ){
				// From here on, formatQ may contain spaces inside the recorded brand names.
				formatQ = reserveFormatQ(suggestQ, enQTerms);
			}
			
			//	判断是否需要进行纠正
			boolean needDoCorrection = true;
			
			//	处理相关词
			if( relatedModelList.size() > 0 ){
				// Spaces kept inside multi-word brand names are not counted: the space-separated
				// parts of a related word never cover them.
				int _length = LexiconQueryUtil.removeAllBlank(formatQ).length();
				// The first related word decides which branch runs.
				LexiconBaseModel _baseModel = relatedModelList.get(0);
				
				// && binds tighter than ||, so the test is (one token and the first related name
				// contains formatQ) or any of its names contains the blank-stripped formatQ.
				if( tokenNum == 1 && _baseModel.getNameList().get(0).indexOf(formatQ) >= 0
						|| this.nameListContainsQuery(_baseModel.getNameList(), formatQ) ){
					//	q含有一个词，也是求出来的词
					needDoCorrection = false;
					
					//	提取相关词
					BitSet bitSet = new BitSet( formatQ.length() );
					// The bit set marks which positions of formatQ a related word covers.
					String[] _names = null;
					int len = relatedModelList.size();
					int _spIndexOf = -1;
					// Starts at 1: the first related word only decides the branch and is not
					// itself added.
					for(int i = 1;i < len; i++){
						_baseModel = relatedModelList.get(i);
						bitSet.clear();
						_names = LexiconStringUtils.split(_baseModel.getNameList().get(0), ' ');
						for(String o : _names){
							_spIndexOf = formatQ.indexOf(o);
							if( _spIndexOf >= 0 ){
								// Each part is marked at its first occurrence only. For formatQ
								// "abcdef", "abc def" marks 0-3 and 3-6 and so covers all 6
								// positions.
								bitSet.set(_spIndexOf,_spIndexOf + o.length());
							}
						}
						// The first related word that fails to cover the whole query ends
						// extraction; for "abcdef", "abc xyz" covers only 3 positions, and later
						// entries are not examined.
						if(bitSet.cardinality() != _length){
							break;
						}
						//	名字用原来的
						this.buildRelatedName(ret, _baseModel, mktTypeEnum);
					}
				}else{
					//	如果多个相关词的顺序，基本就是停用词或空格后置；一般不会有问题
					_baseModel = relatedModelList.get(0);
					// If every space-separated part of the first related name occurs in formatQ,
					// that name becomes the correction. For formatQ "abcd", "ab cd" qualifies.
					String[] _names = LexiconStringUtils.split(_baseModel.getNameList().get(0), ' ');
					for(String o : _names){
						if( formatQ.indexOf(o) < 0 ){
							needDoCorrection = false;
							break;
						}
					}
					
					if( needDoCorrection ){
						unit = new QueryParseUnit( _baseModel.getNameList().get(0), UnitEnum.CORRECTION );
						unit.setItemCount(_baseModel.getCount(mktTypeEnum));
						ret.add( UnitEnum.CORRECTION , unit);
						needDoCorrection = false;
					}else{
						// A missing part means no correction from this word, and the fallback
						// below then runs.
						needDoCorrection = true;
					}
				}
			}else{
				//	仅仅发现一个词就是词本身
				if( tokenNum == 1 && ret.size() > 0 && formatQ.equals(ret.getVal(0).getName()) ){
					needDoCorrection = false;
				}
			}
			
			//	确实需要进行查询修复时
			if(needDoCorrection){
				// 按主词、中文品牌、英文品牌、形容词的顺序选取纠错词
				if (ret.get( UnitEnum.MAIN ) != null) {
					// Fallback priority: main word, then Chinese brand, then English brand, then
					// adjective; only the first present unit is copied.
					unit = new QueryParseUnit(ret.get( UnitEnum.MAIN ).getName(), UnitEnum.CORRECTION);
					unit.setItemCount(ret.get( UnitEnum.MAIN ).getItemCount());
					ret.add( UnitEnum.CORRECTION , unit);
				} else if (ret.get( UnitEnum.BRAND_CN ) != null) {
					unit = new QueryParseUnit(ret.get( UnitEnum.BRAND_CN ).getName(), UnitEnum.CORRECTION);
					unit.setItemCount(ret.get( UnitEnum.BRAND_CN ).getItemCount());
					ret.add( UnitEnum.CORRECTION , unit);
				} else if (ret.get( UnitEnum.BRAND_EN ) != null) {
					unit = new QueryParseUnit(ret.get( UnitEnum.BRAND_EN ).getName(), UnitEnum.CORRECTION);
					unit.setItemCount(ret.get( UnitEnum.BRAND_EN ).getItemCount());
					ret.add( UnitEnum.CORRECTION , unit);
				} else if (ret.get( UnitEnum.ADJECTIVE ) != null) {
					unit = new QueryParseUnit(ret.get( UnitEnum.ADJECTIVE ).getName(), UnitEnum.CORRECTION);
					unit.setItemCount(ret.get( UnitEnum.ADJECTIVE ).getItemCount());
					ret.add( UnitEnum.CORRECTION , unit);
				}
			} 
		}
		
		//	获取二次查询词
		if (lexiconERList != null && lexiconERList.size() > 0) {
			// Only the first correction document is used; its name list must not be empty, because
			// get(0) is not guarded here.
			LexiconBaseModel ler = lexiconERList.get(0);
			if(ler != null){
				unit = new QueryParseUnit(ler.getNameList().get(0), UnitEnum.CORRECTION);
				unit.setItemCount(ler.getCount(mktTypeEnum));
				// This call uses the String-keyed add, so the unit is added even when a CORRECTION
				// unit was already set above.
				ret.add( UnitEnum.CORRECTION.name() , unit);
			}
		}
		
		return ret;
	}
	
	/**
	 * 创建一个单独元素，（使用第一个value进行创建）
	 * @param parseModel 构造对象
	 * @param baseModel 基础词典Model（其中存储有chinese名称列表）
	 * @param type 解析器元素类型
	 * @param withOclassInfo 是否需要oclass串
	 */
	private void buildSingleParseUnit(QueryParseModel parseModel,LexiconBaseModel baseModel,UnitEnum type,MktTypeEnum mktTypeEnum,boolean withOclassInfo){
		// Always builds the unit from the entry's first name.
		this.buildParseUnit(parseModel, baseModel.getNameList().get(0), baseModel, type,mktTypeEnum,withOclassInfo);
	}
	
	/**
	 * 创建相关词
	 * @param parseModel
	 * @param baseModel
	 */
	private void buildRelatedName(QueryParseModel parseModel,LexiconBaseModel baseModel,MktTypeEnum mktTypeEnum){
		// Scans names from last to first; the result is the first brand-prefixed match met,
		// otherwise the lowest-index match. For names ["ab x", "b x"], main word "x" and no brand,
		// it gives "ab x".
		String rName = null;
		int len = baseModel.getNameList().size();
		String temp = null;
		
		//	有值探测关系
		if( parseModel.get(UnitEnum.MAIN) != null ){
			//	规则是以主词收尾的最大词
			while( len-- > 0 ){
				temp = baseModel.getNameList().get(len);
				//	以主词为结尾
				if( temp.endsWith( parseModel.get(UnitEnum.MAIN).getName() ) ){
					rName = temp;
					
					//	品牌在前
					if( (parseModel.get(UnitEnum.BRAND_CN) != null && temp.indexOf(parseModel.get(UnitEnum.BRAND_CN).getName()) == 0)
							|| (parseModel.get(UnitEnum.BRAND_EN) != null && temp.indexOf( parseModel.get(UnitEnum.BRAND_EN).getName()) == 0) ){
						//	选择第一个最长的就是了
						break;
					}
					
				}
			}
		}else{
			// Without a main word every name qualifies, so the result is the highest-index
			// brand-prefixed name, or index 0 if none.
			while( len-- > 0 ){
				temp = baseModel.getNameList().get(len);
				rName = temp;
				//	品牌在前
				if( (parseModel.get( UnitEnum.BRAND_CN ) != null && temp.indexOf(parseModel.get( UnitEnum.BRAND_CN ).getName()) == 0)
						|| (parseModel.get( UnitEnum.BRAND_EN ) != null && temp.indexOf( parseModel.get( UnitEnum.BRAND_EN ).getName()) == 0) ){
					//	选择第一个最长的就是了
					break;
				}
			}
		}
		
		// rName is still null only when a main word exists and no name ends with it.
		if( rName == null ){
			rName = baseModel.getNameList().get(0);
		}
		
		//	把相关词的每个单词都分开
		StringBuffer sb = new StringBuffer();
		// Tokens are joined again with a space only where the previous token ends and the next
		// begins with a character that passes isEnLetterOrDigit; otherwise they are glued
		// together. Empty tokens would fail at charAt(0).
		String[] _tokenArr = LexiconStringUtils.split(rName, ' ');
		String _token = null;
		boolean prevLetterFlag = false;
		int l = _tokenArr.length;
		for(int i = 0;i < l; i++){
			_token = _tokenArr[i];
			
			//	在前一个是字符或数字，当前字符也是的话，就加空格
			if( prevLetterFlag && LexiconStringUtils.isEnLetterOrDigit(_token.charAt(0)) ){
				sb.append(' ');
			}
			prevLetterFlag = LexiconStringUtils.isEnLetterOrDigit(_token.charAt( _token.length() -1 ));
			sb.append(_token); 
		}
		
		// Related words are added as RELATED_TOKEN units without oclass information.
		this.buildParseUnit(parseModel, sb.toString(), baseModel, UnitEnum.RELATED_TOKEN,mktTypeEnum,false);
		
	}
	
	/**
	 * 验证字符是否包含相关词
	 * @param nameList
	 * @param formatQ
	 * @return
	 */
	private boolean nameListContainsQuery(List<String> nameList,String formatQ){
		// Returns true on the first name that contains the query.
		for(String o : nameList){
			// Blanks are removed from each name and from formatQ, which may keep some, so they compare.
			if( LexiconQueryUtil.removeAllBlank(o).indexOf(LexiconQueryUtil.removeAllBlank(formatQ)) >= 0 ){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 创建一个单独元素
	 * @param parseModel 构造对象
	 * @param unitName 元素名称
	 * @param baseModel 词典基础model
	 * @param type 元素类型
	 * @param withOclassInfo 是否需要oclass串
	 */
	private void buildParseUnit(QueryParseModel parseModel,String unitName,LexiconBaseModel baseModel,UnitEnum type,MktTypeEnum mktTypeEnum,boolean withOclassInfo){
		QueryParseUnit unit = new QueryParseUnit( unitName , type );
		unit.setItemCount( baseModel.getCount(mktTypeEnum) );
		// itemCount and the per-channel lists depend on mktTypeEnum, so null and non-null market
		// types can give different counts.
		unit.setBrandId( baseModel.getBrandId() );
		
		//	生成oclass串
		if( withOclassInfo && baseModel.getOclassList(mktTypeEnum) != null && baseModel.getOclassList(mktTypeEnum).size() > 0
				&& baseModel.getOclassCountList(mktTypeEnum) != null && baseModel.getOclassList(mktTypeEnum).size() == baseModel.getOclassCountList(mktTypeEnum).size()){
			QueryParseUnit.OclassInfo oclassInfo = null;
			
			int len = baseModel.getOclassList(mktTypeEnum).size();
			for(int i = 0;i < len; i++){
				// OclassInfo is an inner class, so each instance is created through the unit that
				// owns it.
				oclassInfo = unit.new OclassInfo();
				oclassInfo.setOclassPath( baseModel.getOclassList(mktTypeEnum).get(i) );
				oclassInfo.setOclassId( LexiconDataUtil.getOclassId(oclassInfo.getOclassPath()) );
				oclassInfo.setOclassName( LexiconDataUtil.getOclassName(oclassInfo.getOclassPath()) );
				// The count list must hold Integer values; any other type throws
				// ClassCastException.
				oclassInfo.setOclassItemCount( baseModel.getOclassCountList(mktTypeEnum).get(i) );
				unit.addOclassInfo(oclassInfo);
			}
		}
		
		// The unit is stored under its type in the shared model.
		parseModel.add(type, unit);
	}
	
	/**
	 * 发现并剔除不需要的空格
	 * @param oriQ
	 * @param enQTerms
	 * @return
	 */
	private static String reserveFormatQ(String oriQ,List<String> enQTerms){
		// Every term must occur in oriQ. At the call site the terms were found in suggestQ, which
		// is passed here; a missing term would give index -1 and make the BitSet calls throw.
		int len = oriQ.length();
		BitSet bs = new BitSet(len);
		
		//	把需要保留的空格放入bitSet
		int indexof = 0;
		int indexofend = 0;
		for( String ent : enQTerms ){
			
			indexof = oriQ.indexOf(ent);
			indexofend = indexof + ent.length();
			
			//	如果有设定区域，就不用保留了，保留第一个
			if( !bs.get(indexof, indexofend).isEmpty() ){
				continue;
			}
			bs.set(indexof, indexofend); 
		}
		
		//	清除所有无用空格
		oriQ = LexiconQueryUtil.replaceBlankSpecialCharactor(oriQ, bs);
		oriQ = LexiconQueryUtil.removeAllBlank(oriQ);
		
		return oriQ;
	}
	
}
