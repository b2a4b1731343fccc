/*
 * Pairs a Texture2D with a name string; both start as null, so callers must set them before
 * reading.
 */
package cn.com.tellenor.bean;

import com.wiyun.engine.opengl.Texture2D;

public class PictureBean {
	Texture2D picture=null;
	String pic_Name=null;
	public Texture2D getPicture() {
		return picture;
	}
	public void setPicture(Texture2D picture) {
		this.picture = picture;
	}
	public String getPic_Name() {
		return pic_Name;
	}
	public void setPic_Name(String pic_Name) {
		this.pic_Name = pic_Name;
	}

}
