/*
 * The two markets whose per-market lexicon fields the model selects between.
 */
package com.valvovan.solr.lexicon.client.common;

public enum MktTypeEnum {

	XIU, EBAY;
}
