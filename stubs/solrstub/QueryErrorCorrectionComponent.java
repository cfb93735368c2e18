package solrstub;

import java.io.IOException;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.solr.common.params.CommonParams;
import org.apache.solr.handler.component.ResponseBuilder;
import org.apache.solr.handler.component.SearchComponent;
import org.apache.solr.response.BasicResultContext;
import org.apache.solr.search.DocList;
import org.apache.solr.search.SolrIndexSearcher;

/**
 * Stand-in for the lexicon service's error correction: for lexiconType=qp it adds the document
 * list responseQER, the entries whose full pinyin py equals q, lowercased and without blanks.
 */
public class QueryErrorCorrectionComponent extends SearchComponent {

	@Override
	public void prepare(ResponseBuilder rb) {
	}

	@Override
	public void process(ResponseBuilder rb) throws IOException {
		if (!"qp".equals(rb.req.getParams().get("lexiconType"))) {
			return;
		}
		String py = rb.req.getParams().get(CommonParams.Q).toLowerCase().replaceAll("\\s+", "");
		Query query = new TermQuery(new Term("py", py));
		SolrIndexSearcher searcher = rb.req.getSearcher();
		DocList docs = searcher.getDocList(query, (Query) null, null, 0, 10);
		rb.rsp.add("responseQER", new BasicResultContext(docs, rb.rsp.getReturnFields(), searcher, query, rb.req));
	}

	@Override
	public String getDescription() {
		return "lexicon error correction stand-in";
	}
}
