/*
 * Stores a sprite grid, its ItemBean grid, horizontal and vertical beam sprites with their ids,
 * and the layer they sit on; the constructor only saves these references, and the class has no
 * other behavior.
 */
package cn.com.tellenor.game;

import cn.com.tellenor.activity.ItemBean;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;

/**
 * 
 * 激光管制
 * 
 */
public class Laser {
	private ItemBean[][] itemBean;
	private Sprite[][] agSprite;
	private Sprite bgHSprite;
	private Sprite bgVSprite;
	private ColorLayer layout;
	private int mHId = 0;
	private int mVId = 0;

	public Laser(Sprite[][] agSprite, Sprite bgHSprite, Sprite bgVSprite,
			int mHId, int mVId, ItemBean[][] itemBean, ColorLayer layout) {
		this.agSprite = agSprite;
		this.bgHSprite = bgHSprite;
		this.bgVSprite = bgVSprite;
		this.mHId = mHId;
		this.mVId = mVId;
		this.itemBean = itemBean;
		this.layout = layout;
	}

}
