/*
 * Sprite subclass whose constructor hands the pointer to Sprite, then calls setSprite, which is
 * empty here.
 */
package cn.com.tellenor.utils;

import com.wiyun.engine.nodes.Sprite;

public class WScrollHorizontal extends Sprite{
	protected WScrollHorizontal(int pointer) {
		super(pointer);
		setSprite();
	}
	public void setSprite(){
		
	}
}
