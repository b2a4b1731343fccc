// Stand-in for WiEngine: a node showing a texture, or a rect of one; its content size is that of
// the texture or rect.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	Texture2D texture;
	WYRect rect;

	protected Sprite(int pointer) {
	}

	Sprite() {
	}

	public static Sprite make(int resId) {
		return make(Texture2D.makePNG(resId), null);
	}

	public static Sprite make(Texture2D texture, WYRect rect) {
		Sprite sprite = new Sprite();
		sprite.texture = texture;
		sprite.rect = rect;
		return sprite;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		rect = null;
	}

	public Texture2D getTexture() {
		return texture;
	}

	/** Shows one frame of the texture (Animate). */
	public void setTextureRect(WYRect rect) {
		this.rect = rect;
	}

	public float getWidth() {
		return rect != null ? rect.width : texture != null ? texture.getWidth() : 0;
	}

	public float getHeight() {
		return rect != null ? rect.height : texture != null ? texture.getHeight() : 0;
	}
}
