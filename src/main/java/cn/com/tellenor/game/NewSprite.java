/*
 * Wraps a main sprite with an id plus two optional sprites: one whose texture can be swapped, and
 * an effect sprite that clearCoxSprite removes from the main sprite.
 */
package cn.com.tellenor.game;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class NewSprite {

	Sprite mSprite;
	Sprite ag_Sprite;
	Sprite cox_Sprite;// 图层上的一些特殊效果
	int mId = 0;

	public NewSprite(Sprite mXSprites) {
		mSprite = mXSprites;
	}

	public NewSprite(Sprite mXSprites, int id) {
		mSprite = mXSprites;
		mId = id;
	}

	public void addCoxSprite(Sprite mXSprites) {
		cox_Sprite = mXSprites;
	}

	// 清掉特殊效果
	public void clearCoxSprite() {
		mSprite.removeChild(cox_Sprite, true);
	}

	public void addAGSprite(Sprite mXSprites) {
		ag_Sprite = mXSprites;
	}

	public void updateTexture(Texture2D tex2d) {
		// ag_Sprite starts null, so addAGSprite must be called first.
		ag_Sprite.setTexture(tex2d);
	}
}
