/*
 * Checks DomXMLReader. readXML turns each basic element into an XmlBean: absent elements keep
 * their defaults and unknown elements are skipped. Bad input gives the beans read so far instead
 * of an exception. fetchArticleContent is checked through the loopback feed server and its proxy,
 * returning article lines keyed by index.
 */
package cn.com.tellenor.utils;

import static org.junit.Assert.*;

import cn.com.tellenor.bean.XmlBean;
import cn.com.tellenor.handler.WallpagerHandlerTest;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.ProxySelector;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomXMLReaderTest {

	private static List<XmlBean> read(String xml) {
		return DomXMLReader.readXML(new ByteArrayInputStream(xml.getBytes()));
	}

	@Test
	public void readsEachBasicElement() {
		List<XmlBean> beans = read("<config><basic><packName>a.b</packName><verCode>7</verCode>"
				+ "<versionName>1.2</versionName><debug>true</debug><channelId>c1</channelId>"
				+ "<other>z</other><message>hi</message></basic><basic><packName>x.y</packName></basic></config>");
		assertEquals(2, beans.size());
		XmlBean a = beans.get(0), b = beans.get(1);
		assertEquals("a.b 7 1.2 true c1 hi", a.getPackName() + " " + a.getVerCode() + " " + a.getVersionName()
				+ " " + a.getDebug() + " " + a.getChannelId() + " " + a.getMessage());
		// The second bean shows the defaults for absent elements: verCode 1, versionName 1.0,
		// debug false, channelId game520 and an empty message.
		assertEquals("x.y 1 1.0 false game520 ", b.getPackName() + " " + b.getVerCode() + " " + b.getVersionName()
				+ " " + b.getDebug() + " " + b.getChannelId() + " " + b.getMessage());
	}

	@Test
	public void badInputGivesTheBeansReadSoFar() {
		// A non-numeric verCode stops reading at the second basic element, so only the first bean
		// is returned.
		assertEquals(1, read("<config><basic><packName>a</packName></basic>"
				+ "<basic><verCode>seven</verCode></basic></config>").size());
		// Malformed XML fails before any bean is built, so the result is an empty list rather than
		// an exception.
		assertTrue(read("<config><basic><packName>a</packName>").isEmpty());
	}

	@Test
	public void fetchesTheArticleContents() throws Exception {
		HttpServer s = WallpagerHandlerTest.serve();
		ProxySelector old = WallpagerHandlerTest.via(s);
		try {
			// Article 1 is fetched from the reader's own URL and reaches stubs/www through the
			// proxy.
			Map<Integer, String> m = new DomXMLReader().fetchArticleContent(1);
			assertEquals(2, m.size());
			// Keys start at 0, in the order the lines are read.
			assertEquals("Line three of a kind to clear them.", m.get(0));
			assertEquals("Clear four in a line to make a bomb.", m.get(1));
		} finally {
			ProxySelector.setDefault(old);
			s.stop(0);
		}
	}
}
