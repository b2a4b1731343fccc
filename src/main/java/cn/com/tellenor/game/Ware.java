/*
 * Moves a sprite vertically in item-sized steps, driven by a timer the constructor schedules to
 * call wareUpTime every 0.05 seconds. setWareUpDown queues 20 ticks per item and sums runId; each
 * tick shifts the sprite one twentieth of an item until the ticks run out, then the sum goes to
 * the listener and resets. Height is clamped between the start height and itemCount items plus
 * bianWidth above it.
 */
package cn.com.tellenor.game;

import android.util.Log;

import cn.com.tellenor.activity.R;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.ParameterUtils;

import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

public class Ware {
	private TargetSelector mWareUPSelector;
	private Sprite mSprite;
	private boolean stop = false;
	private float ware_UpTime = 0.05F;
	private int ware_UpDownDef = 0;
	private int ware_OnlySkipDef = 20;
	private int ware_OnlySkip = 0;
	private int itemCount = 6;
	private int ware_UpDown = ware_UpDownDef;
	private float ware_Height = 0f;
	private float ware_HeightDef = 0f;
	private float itemHeight = 0f;
	private float bianWidth = 0f;
	OnWareListener onListener;

	public Ware(Sprite sp, float Height, float itemH, int itemCount,
			OnWareListener listener) {
		this.itemCount = itemCount;
		mSprite = sp;
		onListener = listener;
		ware_Height = Height;
		ware_HeightDef = Height;
		itemHeight = itemH;
		timeWare();
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	// 结束
	public void setEnd() {
		// 重新开始
		ware_Height = ware_HeightDef;
		mSprite.setPosition(DataUtils.screenWidth / 2.0F, ware_Height);
	}

	public void setCur(int cur_Ware) 
	{
		if (cur_Ware > 0) 
		{
			ware_Height = ware_HeightDef + bianWidth + itemHeight * cur_Ware;
			mSprite.setPosition(DataUtils.screenWidth / 2.0F, ware_Height);
		}
	}

	public void setWareUpDown(int runId) 
	{
		// Stopping the effect first makes a repeated call restart the sound; any exception from
		// the audio calls is ignored.
		if (ParameterUtils.isSound) {
			try {
				AudioManager.stopEffect(R.raw.hai);
				AudioManager.playEffect(R.raw.hai);
			} catch (Exception e) {
			}
		}
		ware_UpDown += runId;
		Log.d("xieyw", "aaa" + ware_UpDown);
		// 底部平稳上升
		ware_OnlySkip += ware_OnlySkipDef * runId;
	}

	private void timeWare() {
		mWareUPSelector = new TargetSelector(this, "wareUpTime(float,int)",
				new Object[] { 0.0f, 1 });
		Timer t = new Timer(mWareUPSelector, ware_UpTime);
		Scheduler.getInstance().schedule(t);
	}

	public void setBianWidth(float width) {
		bianWidth = width;
	}

	// float step, int index
	public void wareUpTime(float step, int i) {
		if (!stop) {
			// The count is stepped toward zero before moving, so runId 1 gives 20 ticks but only
			// 19 moves: with itemHeight 40 the sprite rises 38 before the listener fires.
			if (ware_OnlySkip != 0) {
				if (ware_OnlySkip > 0) {
					ware_OnlySkip--;
				}
				if (ware_OnlySkip < 0) {
					ware_OnlySkip++;
				}
				if (ware_OnlySkip == 0) {
					Log.d("xieyw", "" + ware_UpDown);
					onListener.wareFinsh(ware_UpDown);
					onListener.wareCount(ware_UpDown);
					ware_UpDown = 0;
				} else {
					// 要上
					if (ware_OnlySkip > 0) {
						// bianWidth is added once, on the first rise from the start height.
						if (ware_Height == ware_HeightDef) {
							// 第一次
							ware_Height += bianWidth;
						}
						ware_Height += itemHeight / ware_OnlySkipDef;
					}
					// 要下
					else {
						ware_Height -= itemHeight / ware_OnlySkipDef;
						// 获取差距
						if (ware_Height - bianWidth - 10 <= ware_HeightDef) {
							// Within bianWidth plus 10 of the start height on the way down, the
							// border width is taken off again before the clamp below.
							ware_Height -= bianWidth;
						}
					}
					if (ware_Height < ware_HeightDef) {
						ware_Height = ware_HeightDef;
					}
					if (ware_Height > ware_HeightDef + itemHeight * itemCount
							+ bianWidth) {
						ware_Height = ware_HeightDef + itemHeight * itemCount
								+ bianWidth;
					}
					mSprite.setPosition(DataUtils.screenWidth / 2.0F, ware_Height);
				}
			}
		}
	}

	/**
	 * Snaps the sprite to a whole item count: with itemHeight 50 and the sprite 130 above start,
	 * 130 truncates to 2 items, placed at start + 100 + bianWidth; an offset of exactly 50 or less
	 * gives 0 and the start height.
	 */
	public int getHeight() {
		int mAllCount = 0;
		int mHeight = (int) (mSprite.getPositionY() - ware_HeightDef);// 底部高度-底部初始位置
		if (mHeight > itemHeight) {
			mAllCount = (int) (mHeight / itemHeight);
		}
		if (mAllCount > 0) {
			ware_Height = mAllCount * itemHeight + bianWidth + ware_HeightDef;
		} else {
			ware_Height = ware_HeightDef;
		}
		Log.d("test", "mAllCount" + mAllCount);
		mSprite.setPosition(DataUtils.screenWidth / 2.0F, ware_Height);
		return mAllCount;
	}

	public interface OnWareListener {
		void wareFinsh(int upDownCount);

		void wareCount(int upDownCount);
	}
}
