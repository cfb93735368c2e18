/*
 * Describes one piece of a parsed query: its text, its UnitEnum type, the item count it matched,
 * an optional brand ID and a lazily built list of candidate categories. Name and type are fixed at
 * construction; the other values are filled in afterwards through setters and addOclassInfo.
 */
package com.valvovan.solr.lexicon.client.model;

import java.util.ArrayList;
import java.util.List;

public class QueryParseUnit {

	private final String name;
	private final QueryParseModel.UnitEnum type;

	/**
	 * 当前词语在匹配item时查询到的itemCount
	 */
	private long itemCount;
	/**
	 * 潜在类目集合
	 */
	private List<OclassInfo> oclassInfoList;
	/**
	 * 如果是品牌词，品牌词ID
	 */
	private Integer brandId;

	public Integer getBrandId() {
		return brandId;
	}

	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}

	public QueryParseUnit(String name, QueryParseModel.UnitEnum type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public QueryParseModel.UnitEnum getType() {
		return type;
	}

	/**
	 * itemCount is a primitive long, so it reads 0 until setItemCount is called.
	 */
	public long getItemCount() {
		return itemCount;
	}

	public void setItemCount(long itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * Null until the first addOclassInfo call, so callers must handle null as "no categories".
	 */
	public List<OclassInfo> getOclassInfoList() {
		return oclassInfoList;
	}

	/**
	 * Creates the list lazily on first add.
	 */
	public void addOclassInfo(OclassInfo oclassInfo) {
		if (oclassInfoList == null) {
			oclassInfoList = new ArrayList<OclassInfo>();
		}
		oclassInfoList.add(oclassInfo);
	}

	@Override
	public String toString() {
		// Returns only the name, so printing a unit, or a collection of units, shows just the
		// query text.
		return name;
	}

	/**
	 * Not static, so every instance is bound to an enclosing QueryParseUnit and must be created
	 * from outside as unit.new OclassInfo().
	 */
	public final class OclassInfo {

		/**
		 * 类目中文名称
		 */
		private String oclassName;
		/**
		 * 类目ID
		 */
		private String oclassId;
		/**
		 * 类目路径
		 */
		private String oclassPath;
		/**
		 * 当前QueryParseModel的query联合同0级类目可查询到的itemCount
		 */
		private Integer oclassItemCount;

		public String getOclassName() {
			return oclassName;
		}

		public void setOclassName(String oclassName) {
			this.oclassName = oclassName;
		}

		public String getOclassId() {
			return oclassId;
		}

		public void setOclassId(String oclassId) {
			this.oclassId = oclassId;
		}

		public String getOclassPath() {
			return oclassPath;
		}

		public void setOclassPath(String oclassPath) {
			this.oclassPath = oclassPath;
		}

		/**
		 * Boxed, so null means no count was set, unlike the unit's own itemCount, which defaults
		 * to 0.
		 */
		public Integer getOclassItemCount() {
			return oclassItemCount;
		}

		public void setOclassItemCount(Integer oclassItemCount) {
			this.oclassItemCount = oclassItemCount;
		}
	}
}
