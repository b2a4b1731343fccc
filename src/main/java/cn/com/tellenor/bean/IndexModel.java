/*
 * Holds program-wide static settings, including a debug switch stored as the text "true" or
 * "false" rather than a boolean, plus an image and title per instance.
 */
package cn.com.tellenor.bean;

public class IndexModel {

	public static int cid = 6;

	public static String type = "min";

	/* 调试模式：是否开启调试信息 */
	// true 为开启 false为关闭
	public static String debug = "false";
	
	public String image;
	
	public String title;
	
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
}
