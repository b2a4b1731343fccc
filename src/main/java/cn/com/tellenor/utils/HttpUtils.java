/*
 * Holds the notification endpoint that DomXMLReader.getXmlUrl extends with query parameters.
 */
package cn.com.tellenor.utils;

public class HttpUtils {
	
	
	/**
	 * 版本升级等xml信息连接地址
	 */
	public static String XmlUrl = "http://bbs.notify-host.example/get_notification.php";
}
