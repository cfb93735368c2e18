/*
 * Subclasses SolrJ's XML response parser without adding or overriding any behaviour.
 */
package com.valvovan.solr.lexicon.client.impl;

import org.apache.solr.client.solrj.impl.XMLResponseParser;

public class LexiconXMLResponseParser extends XMLResponseParser {

}
