/*
 * Places effect sprites on a ColorLayer through static calls. getFeather adds a sprite that rocks
 * back and forth while it drops, then removes itself when the drop ends. The two static counters
 * track how many feathers were added and how many finished. The laser helpers add a horizontal or
 * vertical beam, scaled by the DataUtils factors, under a caller-chosen tag that ClearSprite later
 * removes.
 */
package cn.com.tellenor.game;

import cn.com.tellenor.activity.R;
import cn.com.tellenor.utils.DataUtils;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;

/**
 * 
 * 主要功能说明：在游戏板上任意位置放置不同特效的游戏图片；
 * 
 */

public class AddSprite {
	/**
	 * Tag base for feathers: it is incremented before each addChild, so the first feather after a
	 * reset gets tag 1001.
	 */
	static int mSkip = 1000;
	/**
	 * Counts finished feather drops from the same base; once it equals mSkip, every feather added
	 * has finished and both counters return to 1000.
	 */
	static int mKK = 1000;

	// 天上掉羽毛
	// 参数：1. ColorLayer layout;2. id 图片资源;3. mHeight 图片在Y 轴上的最大值;4. currentX 图片的初始坐标;5. currentY
	public static void getFeather(final ColorLayer layout,int id, final int mHeight, float currentX,
			float currentY) {
		final Sprite mSprite = Sprite.make(id);
		mSprite.autoRelease();

		float endX;
		float endY;
		float time = 0.8f;
		// endX lands up to mHeight/8 left or right of currentX; with mHeight 800 that is at most
		// 100 units either way.
		if (Math.random() > 0.5)
			endX = currentX + (float) (mHeight * Math.random() / 8);
		else
			endX = currentX - (float) (mHeight * Math.random() / 8);
		// Half the time the point moves up instead, and the drop shortens from 0.8 s to 0.64 s.
		if (Math.random() > 0.5) {
			time = (float) (time * 0.8);
			endY = currentY + (float) (mHeight * Math.random() / 8);
		} else
			endY = currentY - (float) (mHeight * Math.random() / 8);
		// The two points differ only in Y, by mHeight/6 using integer division, so mHeight 800
		// gives a drop of 133.
		IntervalAction move = (IntervalAction) MoveTo.make(time, endX, endY,
				endX, endY - mHeight / 6).autoRelease();
		move.setCallback(new Action.Callback() {
			@Override
			public void onStop(int arg0) {
				mKK++;
				// Each finished fall removes its own feather. Both counters reset once the stop
				// count catches up with the tag count.
				layout.removeChild(mSprite, true);
				if (mKK == mSkip){mKK=1000;mSkip=1000;}
			}

			@Override
			public void onStart(int arg0) {
			}

			@Override
			public void onUpdate(int arg0, float arg1) {

			}

		});
		// The endless rock from -30 to 30 degrees runs alongside the move; only the move's stop
		// callback removes the sprite.
		IntervalAction rotate = (IntervalAction) RotateTo.make(0.6f, -30, 30)
				.autoRelease();
		Action repeat = (Action) RepeatForever.make(rotate).autoRelease();
		mSprite.runAction(repeat);
		mSprite.runAction(move);
		mSprite.setPosition(currentX, currentY);
		mSkip++;
		// Z order 16000 keeps feathers above the laser sprites at 15000.
		layout.addChild(mSprite, 16000, mSkip);
	}

	public enum SpriteStyle {
		SpriteLaserH, SpriteLaserV,
	}

	/**
	 * The mId tag is how ClearSprite finds this beam again, so callers must keep tags distinct on
	 * the layer.
	 */
	public static Sprite getLaserHSprite(ColorLayer layout, float x, float y,
			int mId) {
		Sprite mSprite = Sprite.make(R.drawable.laser_h);
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		mSprite.setPosition(x, y);
		mSprite.autoRelease();
		layout.addChild(mSprite, 15000, mId);
		return mSprite;
	}

	public static Sprite getLaserVSprite(ColorLayer layout, float x, float y,
			int mId) {
		Sprite mSprite = Sprite.make(R.drawable.laser_v);
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		mSprite.setPosition(x, y);
		mSprite.autoRelease();
		layout.addChild(mSprite, 15000, mId);
		return mSprite;
	}

	public static void ClearSprite(ColorLayer layout, int mId) {
		layout.removeChild(mId, true);
	}
}
