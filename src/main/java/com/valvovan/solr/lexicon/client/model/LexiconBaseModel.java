/*
 * Holds one Solr lexicon document, with each field bound to a Solr field name by SolrJ's @Field
 * annotation so query results can be read straight into beans. Category lists, per-category counts
 * and totals are stored once per market, and getOclassList, getOclassCountList and getCount pick
 * that market's copy from a MktTypeEnum. The remaining accessors read and write single fields
 * without checks.
 */
package com.valvovan.solr.lexicon.client.model;

import com.valvovan.solr.lexicon.client.common.MktTypeEnum;

import java.util.List;

import org.apache.solr.client.solrj.beans.Field;

public class LexiconBaseModel {

	@Field("common_key")
	private String commonKey;

	@Field("name")
	private List<String> nameList;

	@Field("py")
	private List<String> pyList;

	@Field("s_py")
	private List<String> sPyList;

	@Field("oclass_xiu")
	private List<String> oclassXiuList;

	/**
	 * Read alongside oclassXiuList; nothing here enforces equal lengths, so callers
	 * pairing entries by index must check sizes.
	 */
	@Field("oclass_count_xiu")
	private List<Integer> oclassCountXiuList;

	/**
	 * Primitive int, so a bean whose count_xiu is never set holds 0, which cannot be told apart
	 * from a real count of zero.
	 */
	@Field("count_xiu")
	private int countXiu;

	@Field("oclass_ebay")
	private List<String> oclassEBayList;

	@Field("oclass_count_ebay")
	private List<Integer> oclassCountEBayList;

	@Field("count_ebay")
	private int countEBay;

	@Field("item_key")
	private List<String> itemKeyList;

	/**
	 * Stored as a list of its own; nothing here ties its length or order to itemKeyList.
	 */
	@Field("item_score")
	private List<Double> itemScoreList;

	@Field("status")
	private int status;

	@Field("type")
	private int type;

	/**
	 * Boxed Integer, unlike status and type, so it stays null when no brand is set.
	 */
	@Field("brand_id")
	private Integer brandId;

	/**
	 * Holds market codes as plain integers; nothing in this class maps them to MktTypeEnum values.
	 */
	@Field("mkt_type")
	private List<Integer> mktType;

	public List<String> getOclassList(MktTypeEnum mktType) {
		// Calling equals on the constant means a null mktType fails both tests without throwing
		// and falls through to the null return.
		if (MktTypeEnum.XIU.equals(mktType)) {
			return getOclassXiuList();
		} else if (MktTypeEnum.EBAY.equals(mktType)) {
			return getOclassEBayList();
		}
		// Reached for a null market, so callers must not assume a list comes back.
		return null;
	}

	public List<Integer> getOclassCountList(MktTypeEnum mktType) {
		if (MktTypeEnum.XIU.equals(mktType)) {
			return getOclassCountXiuList();
		} else if (MktTypeEnum.EBAY.equals(mktType)) {
			return getOclassCountEBayList();
		}
		return null;
	}

	/**
	 * Same branching as the list selectors, but a null market yields 0, the same value an unset
	 * count gives.
	 */
	public int getCount(MktTypeEnum mktType) {
		if (MktTypeEnum.XIU.equals(mktType)) {
			return getCountXiu();
		} else if (MktTypeEnum.EBAY.equals(mktType)) {
			return getCountEBay();
		}
		return 0;
	}

	public Integer getBrandId() {
		return brandId;
	}

	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}

	public String getCommonKey() {
		return commonKey;
	}

	public void setCommonKey(String commonKey) {
		this.commonKey = commonKey;
	}

	public List<String> getNameList() {
		return nameList;
	}

	public void setNameList(List<String> nameList) {
		this.nameList = nameList;
	}

	public List<String> getPyList() {
		return pyList;
	}

	public void setPyList(List<String> pyList) {
		this.pyList = pyList;
	}

	public List<String> getsPyList() {
		return sPyList;
	}

	public void setsPyList(List<String> sPyList) {
		this.sPyList = sPyList;
	}

	public List<String> getItemKeyList() {
		return itemKeyList;
	}

	public void setItemKeyList(List<String> itemKeyList) {
		this.itemKeyList = itemKeyList;
	}

	public List<Double> getItemScoreList() {
		return itemScoreList;
	}

	public void setItemScoreList(List<Double> itemScoreList) {
		this.itemScoreList = itemScoreList;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<String> getOclassXiuList() {
		return oclassXiuList;
	}

	public void setOclassXiuList(List<String> oclassXiuList) {
		this.oclassXiuList = oclassXiuList;
	}

	public List<Integer> getOclassCountXiuList() {
		return oclassCountXiuList;
	}

	public void setOclassCountXiuList(List<Integer> oclassCountXiuList) {
		this.oclassCountXiuList = oclassCountXiuList;
	}

	public int getCountXiu() {
		return countXiu;
	}

	public void setCountXiu(int countXiu) {
		this.countXiu = countXiu;
	}

	public List<Integer> getMktType() {
		return mktType;
	}

	public void setMktType(List<Integer> mktType) {
		this.mktType = mktType;
	}

	public List<String> getOclassEBayList() {
		return oclassEBayList;
	}

	public void setOclassEBayList(List<String> oclassEBayList) {
		this.oclassEBayList = oclassEBayList;
	}

	public List<Integer> getOclassCountEBayList() {
		return oclassCountEBayList;
	}

	public void setOclassCountEBayList(List<Integer> oclassCountEBayList) {
		this.oclassCountEBayList = oclassCountEBayList;
	}

	public int getCountEBay() {
		return countEBay;
	}

	public void setCountEBay(int countEBay) {
		this.countEBay = countEBay;
	}
}
