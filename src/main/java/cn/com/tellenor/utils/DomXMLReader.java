/*
 * Reads XML with DOM. readXML turns each "basic" element of a stream into an XmlBean.
 * fetchArticleContent downloads one fixed document and maps each "content" element's text by
 * position. Both turn off external entities on the factory before creating a parser. Both print
 * any exception and return what they built so far. The private helpers read the app's PackageInfo
 * to fill the query string of the notification URL.
 */
package cn.com.tellenor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.tellenor.bean.XmlBean;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 使用Dom解析xml文件中的信息
 * 
 */
public class DomXMLReader {
	/** 
     * 使用Dom解析xml文件 
     *  
     * @param inStream 
     *            xml输入流 
     */  
    public static List<XmlBean> readXML(InputStream inStream) { 
        List<XmlBean> beans = new ArrayList<XmlBean>();  
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
        // Features set on the factory apply only to builders created afterwards, so this must
        // precede newDocumentBuilder.
        disableExternalEntities(factory);
        try {  
            DocumentBuilder builder = factory.newDocumentBuilder();  
            Document dom = builder.parse(inStream);  
            Element root = dom.getDocumentElement();  
            // Matches "basic" elements at any depth below the root, in document order, not only
            // direct children.
            NodeList items = root.getElementsByTagName("basic");  
            for (int i = 0; i<items.getLength(); i++) {  
            	XmlBean bean = new XmlBean();  
                Element basicNode = (Element) items.item(i);  
                NodeList childNodes = basicNode.getChildNodes();  
                for (int j = 0; j<childNodes.getLength(); j++) {
                	// Each known child sets the field of its name; anything else is passed over.
                	if (!(childNodes.item(j) instanceof Element)) continue;
                	String name = childNodes.item(j).getNodeName();
                	// Trimming drops the whitespace around a value, so " 24 " parses as 24. A
                	// non-numeric verCode throws NumberFormatException into the outer catch, and
                	// the bean in progress is never added.
                	String value = childNodes.item(j).getTextContent().trim();
                	if ("packName".equals(name)) bean.setPackName(value);
                	else if ("verCode".equals(name)) bean.setVerCode(Integer.parseInt(value));
                	else if ("versionName".equals(name)) bean.setVersionName(value);
                	else if ("debug".equals(name)) bean.setDebug(value);
                	else if ("channelId".equals(name)) bean.setChannelId(value);
                	else if ("message".equals(name)) bean.setMessage(value);
                }  
                // A bean is added even when none of its children is recognised, leaving its fields
                // at XmlBean defaults.
                beans.add(bean);  
            }  
            inStream.close();  
        } catch (Exception e) {  
            // Any parse, I/O or number failure lands here, and the returned list keeps only the
            // beans completed before it.
            e.printStackTrace();  
        }  
        return beans;  
    }
    public Map<Integer, String> fetchArticleContent(int aId) {  
        // Keys run 0..n-1 in the order the "content" elements appear.
        Map<Integer, String> article = new HashMap<Integer, String>();  
        try {  
            URL url = new URL("http://articles.example/teach/article_data.xml");  
            //得到dom解析器的工厂实例  
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();  
            disableExternalEntities(factory);
            //从dom工厂对象中获得dom解析器  
            DocumentBuilder builder = factory.newDocumentBuilder();
            //解析xml文档，将转换为文档对象  
            InputStream inStream = url.openStream();
            Document doc;
            // The finally closes the stream whether or not parsing throws, and a parse error still
            // reaches the outer catch.
            try {
                doc = builder.parse(new InputSource(inStream));
            } finally {
                inStream.close();
            }
            NodeList nl = doc.getElementsByTagName("content");  
            for (int i = 0; i < nl.getLength(); i++) {  
                // Takes the first child's node value, so <content>abc</content> yields "abc". An
                // empty element has no first child, which throws NullPointerException and ends the
                // loop with earlier entries kept.
                article.put(i, doc.getElementsByTagName("content").item(i).getFirstChild().getNodeValue());  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return article;  
    }

    /**
     * 关闭外部实体解析
     */
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
    	// Both features share one try, so if the first is unsupported the second is not attempted
    	// and the factory keeps its defaults.
    	try {
    		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	} catch (ParserConfigurationException e) {
    		e.printStackTrace();
    	}
    }
    
    
    private String getXmlUrl(Context ctx) {
    	// Produces e.g. XmlUrl?packname=pkg&version_code=24&version_name=1.6.0&channel_id=123.
    	// Without package info this gives "null" names and version code 1.
    	String xmlUrl = HttpUtils.XmlUrl
    			+ "?packname="
    			+ getPackageName(ctx)
    			+ "&version_code="
    			+ getVersionCode(ctx)
    			+ "&version_name="
    			+ getVersionName(ctx)
    			+ "&channel_id=" + "123";// 渠道号应根据每个渠道的实际id定义.目前暂放123
    	return xmlUrl;

    }
    
    private PackageInfo getPackageInfo(Context ctx) {

		PackageManager pm = ctx.getPackageManager();
		PackageInfo pi = null;

		try {
			// Flags 0 asks for no optional sections. On NameNotFoundException the method returns
			// null, and the getters below map that to fallbacks.
			pi = pm.getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return pi;
	}

	/**
	 * 获取版本名称(显示给用户的版本号)
	 * 
	 * @param ctx
	 *            上下文
	 * @return 版本号 eg:1.6.0
	 */
	private String getVersionName(Context ctx) {
		PackageInfo pi = getPackageInfo(ctx);

		return (pi != null) ? pi.versionName : null;

	}

	/**
	 * 获取版本号
	 * 
	 * @param ctx
	 *            上下文
	 * @return 版本号码 eg:24
	 */
	private int getVersionCode(Context ctx) {
		PackageInfo pi = getPackageInfo(ctx);

		return (pi != null) ? pi.versionCode : 1;

	}

	/**
	 * 获取包名
	 * 
	 * @param ctx
	 *            上下文
	 * @return 包名
	 */
	private String getPackageName(Context ctx) {
		PackageInfo pi = getPackageInfo(ctx);

		return (pi != null) ? pi.packageName : null;

	}
}
