/*
 * Serves files from stubs/www over a loopback HTTP server and checks that WallpagerHandler.setURL
 * reads each feed item's image and title. serve() and via() are shared with the service and XML
 * reader tests. serve() binds to a free port, and via() routes every request through that server
 * as an HTTP proxy and returns the previous selector, which callers must restore. The test also
 * shows that an empty feed gives an empty list and a stopped server gives an IOException.
 */
package cn.com.tellenor.handler;

import static org.junit.Assert.*;

import cn.com.tellenor.bean.IndexModel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpagerHandlerTest {

	/** A loopback server for stubs/www (the feed servers' replacement); other paths give 404. */
	public static HttpServer serve() throws IOException {
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", (HttpExchange ex) -> {
			File f = new File("stubs/www" + ex.getRequestURI().getPath());
			// A missing file is answered with an empty rss body.
			byte[] b = f.isFile() ? Files.readAllBytes(f.toPath()) : "<rss></rss>".getBytes();
			// A found file gets 200, and so does /none.xml even though no such file exists, so
			// that path serves an empty valid feed. Every other missing path gets 404 with the
			// same body.
			ex.sendResponseHeaders(f.isFile() || ex.getRequestURI().getPath().equals("/none.xml") ? 200 : 404, b.length);
			try (OutputStream o = ex.getResponseBody()) { o.write(b); }
		});
		s.start();
		return s;
	}

	/** Sends every http request through s, so the code's own feed names reach the replacement. */
	public static ProxySelector via(HttpServer s) {
		ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Every URI goes to this server whatever its host; the server then finds files by
				// path alone.
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, s.getAddress()));
			}
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return old;
	}

	@Test
	public void readsEachItemOfTheFeed() throws Exception {
		HttpServer s = serve();
		// The URL names the server directly, so this test needs no proxy.
		String base = "http://" + s.getAddress().getHostString() + ":" + s.getAddress().getPort();
		try {
			List<IndexModel> items = new WallpagerHandler().setURL(base + "/server/photo_6_min.xml");
			assertEquals(2, items.size());
			assertEquals("http://bbs.example/server/images/sky_min.jpg", items.get(0).image);
			assertEquals("Sky", items.get(0).title);
			assertEquals("Sea", items.get(1).title);
			// /none.xml answers 200 with an empty feed, which yields no items.
			assertTrue(new WallpagerHandler().setURL(base + "/none.xml").isEmpty());
		} finally {
			s.stop(0);
		}
		try {
			// After stop(0) nothing listens on the port any more, so the read fails with an
			// IOException.
			new WallpagerHandler().setURL(base + "/server/photo_6_min.xml");
			fail("a stopped server can't be read");
		} catch (IOException expected) {
		}
	}
}
