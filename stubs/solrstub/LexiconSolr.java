package solrstub;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.client.solrj.request.AbstractUpdateRequest;
import org.apache.solr.client.solrj.request.ContentStreamUpdateRequest;
import org.apache.solr.embedded.JettyConfig;
import org.apache.solr.embedded.JettySolrRunner;

/**
 * Stand-in for the lexicon service: Solr itself, with the core "lexicon" of home/, on a free
 * loopback port. The home is copied to a temporary folder, which holds the index, and the sample
 * lexicon lexicon.json is loaded.
 */
public final class LexiconSolr {

	private static String coreUrl;

	private LexiconSolr() {
	}

	/**
	 * Starts the stand-in once per JVM and returns the URL of its lexicon core. It stops, and its
	 * folder is deleted, when the JVM exits.
	 */
	public static synchronized String coreUrl() throws Exception {
		if (coreUrl == null) {
			final File home = Files.createTempDirectory("lexicon-solr").toFile();
			FileUtils.copyDirectory(resource("home"), home);
			final JettySolrRunner jetty = new JettySolrRunner(home.getPath(), JettyConfig.builder().build());
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					try {
						jetty.stop();
					} catch (Exception e) {
						throw new IllegalStateException(e);
					} finally {
						FileUtils.deleteQuietly(home);
					}
				}
			});
			jetty.start();
			String url = jetty.getBaseUrl() + "/lexicon";
			try (SolrClient client = new HttpSolrClient.Builder(url).build()) {
				ContentStreamUpdateRequest update = new ContentStreamUpdateRequest("/update");
				update.addFile(resource("lexicon.json"), "application/json");
				update.setAction(AbstractUpdateRequest.ACTION.COMMIT, true, true);
				update.process(client);
			}
			coreUrl = url;
		}
		return coreUrl;
	}

	private static File resource(String name) throws Exception {
		return new File(LexiconSolr.class.getResource(name).toURI());
	}
}
