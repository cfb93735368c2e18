package com.valvovan.solr.lexicon.client.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads a category path of oclass_xiu or oclass_ebay: levels "id:name" joined by "/" from the top
 * down, e.g. "1:鞋/11:运动鞋". The id and name are the last level's.
 */
public class LexiconDataUtil {

	public static String getOclassId(String oclassPath) {
		// Without ":", the id is the whole last level and the name is empty.
		return StringUtils.substringBefore(lastLevel(oclassPath), ":");
	}

	public static String getOclassName(String oclassPath) {
		return StringUtils.substringAfter(lastLevel(oclassPath), ":");
	}

	private static String lastLevel(String oclassPath) {
		// With no "/", lastIndexOf gives -1, so the whole path counts as one level.
		return oclassPath.substring(oclassPath.lastIndexOf('/') + 1);
	}
}
