package cn.com.tellenor.handler;

import cn.com.tellenor.bean.IndexModel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the wallpaper feed: one IndexModel per item element, with the texts of its image and
 * title children, in document order.
 */
public class WallpagerHandler extends DefaultHandler {
	private ArrayList<IndexModel> list;
	private IndexModel model;
	private StringBuilder text = new StringBuilder();

	/**
	 * Fetches and parses the feed at url. A feed that can't be read or parsed throws.
	 */
	public ArrayList<IndexModel> setURL(String url) throws Exception {
		list = new ArrayList<IndexModel>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		InputStream in = new URL(url).openStream();
		try {
			factory.newSAXParser().parse(new InputSource(in), this);
		} finally {
			in.close();
		}
		return list;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		text.setLength(0);
		if ("item".equals(qName)) {
			model = new IndexModel();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (model == null) {
			return;
		}
		if ("image".equals(qName)) {
			model.image = text.toString().trim();
		} else if ("title".equals(qName)) {
			model.title = text.toString().trim();
		} else if ("item".equals(qName)) {
			list.add(model);
			model = null;
		}
	}
}
