// Stand-in for WiEngine: a button sized by its normal texture; a tap released on it calls its
// selector.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	Texture2D normal;

	public static Button make(int normal, int selected, int disabled, int focused,
			TargetSelector selector) {
		Button button = new Button();
		button.setTexture(Texture2D.makePNG(normal), Texture2D.makePNG(selected),
				Texture2D.makePNG(disabled), Texture2D.makePNG(focused));
		button.onClick = selector;
		return button;
	}

	public static Button make(int normal, int selected, Node target, String selector) {
		Button button = new Button();
		button.setTexture(Texture2D.makePNG(normal), Texture2D.makePNG(selected), null, null);
		button.onClick = new TargetSelector(target, selector, null);
		return button;
	}

	/**
	 * Keeps only the normal texture; WiEngine's button also shows the selected, disabled and
	 * focused ones.
	 */
	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled,
			Texture2D focused) {
		this.normal = normal;
	}

	public Texture2D getTexture() {
		return normal;
	}

	public float getWidth() {
		return normal.getWidth();
	}

	public float getHeight() {
		return normal.getHeight();
	}
}
