/*
 * Holds package, version, debug, channel and message settings with built-in defaults, so a field
 * that is never set returns its default rather than null, and message starts empty. The version is
 * kept twice: as an integer code and as a name string.
 */
package cn.com.tellenor.bean;

public class XmlBean {
	private String packName = "com.game520.bire";
	private int verCode = 1;
	private String versionName = "1.0";
	/**
	 * Debug is text, "false" or "true", like the debug string in IndexModel, not a boolean.
	 */
	private String debug = "false";
	private String channelId = "game520";
	private String message = "";
	public String getPackName() {
		return packName;
	}
	public void setPackName(String packName) {
		this.packName = packName;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getDebug() {
		return debug;
	}
	public void setDebug(String debug) {
		this.debug = debug;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	
}
