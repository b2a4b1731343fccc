// Stand-in for WiEngine: a text drawn from an atlas texture; its size is that of its mapped
// characters.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class AtlasLabel extends Node {
	private CharMap charMap;
	private String text;

	public static AtlasLabel make(String text, Texture2D texture, CharMap charMap) {
		AtlasLabel label = new AtlasLabel();
		label.charMap = charMap;
		label.setText(text);
		return label;
	}

	public void setText(String text) {
		this.text = text;
		width = height = 0;
		for (char c : text.toCharArray()) {
			WYRect rect = charMap.rects.get(c);
			if (rect != null) {
				width += rect.width;
				height = Math.max(height, rect.height);
			}
		}
	}

	public String getText() {
		return text;
	}
}
