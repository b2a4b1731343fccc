/*
 * A Sprite subclass that only passes a native pointer to Sprite.
 */
package cn.com.tellenor.game;

import com.wiyun.engine.nodes.Sprite;

public class XSprites extends Sprite {

	protected XSprites(int pointer) {
		super(pointer);
	}
}
