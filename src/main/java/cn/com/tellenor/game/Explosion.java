/*
 * Keeps references to a sprite grid, its matching ItemBean grid and one x, y cell set through
 * setXY; it holds state only and runs nothing.
 */
package cn.com.tellenor.game;

import cn.com.tellenor.activity.ItemBean;

import com.wiyun.engine.nodes.Sprite;

/**
 * 
 * 点击后产生像放炮同效果的爆照效果；
 * 
 */
public class Explosion {
	Sprite[][] mSprite;
	ItemBean[][] itemBean;
	private int x;
	private int y;

	public Explosion(Sprite[][] mSprite, ItemBean[][] itemBean) {
		this.mSprite = mSprite;
		this.itemBean = itemBean;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
