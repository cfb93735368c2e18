/*
 * Holds one suggestion built by SuggestServiceImpl: the word is fixed at construction, the item
 * count is set afterwards, and categories are appended one at a time. The category list is created
 * on the first addOclassInfo call, so it stays null until then. toString returns only the word, so
 * a printed list reads like "[耐克运动鞋]".
 */
package com.valvovan.solr.lexicon.client.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One suggestion: the word, its item count in the market and, when faceted, its categories.
 */
public class SuggestModel {

	private final String word;

	/**
	 * 所选渠道的itemCount，无渠道时为0
	 */
	private int itemCount;

	/**
	 * 分面时的类目集合，否则为null
	 */
	private List<OclassInfo> oclassInfoList;

	public SuggestModel(String word) {
		this.word = word;
	}

	public String getWord() {
		return word;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public List<OclassInfo> getOclassInfoList() {
		return oclassInfoList;
	}

	/**
	 * The list is created here, on the first category, so a suggestion that is never given
	 * categories returns null from getOclassInfoList.
	 */
	public void addOclassInfo(OclassInfo oclassInfo) {
		if (oclassInfoList == null) {
			oclassInfoList = new ArrayList<OclassInfo>();
		}
		oclassInfoList.add(oclassInfo);
	}

	@Override
	public String toString() {
		return word;
	}

	/**
	 * One category of a suggestion: its id, its name and its item count, all fixed at
	 * construction.
	 */
	public static final class OclassInfo {

		private final String oclassId;
		private final String oclassName;
		private final Integer oclassItemCount;

		public OclassInfo(String oclassId, String oclassName, Integer oclassItemCount) {
			this.oclassId = oclassId;
			this.oclassName = oclassName;
			this.oclassItemCount = oclassItemCount;
		}

		public String getOclassId() {
			return oclassId;
		}

		public String getOclassName() {
			return oclassName;
		}

		public Integer getOclassItemCount() {
			return oclassItemCount;
		}
	}
}
