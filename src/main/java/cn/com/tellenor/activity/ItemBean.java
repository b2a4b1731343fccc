/*
 * Holds the state of one animated piece and drives its sprite on a 0.2 s timer. setmSprite
 * schedules updateGame on the sprite; each tick counts timeWareEnd down, blinks the sprite while
 * the count is above 5, starts one shake once it is between 1 and 5, and otherwise, while the
 * piece is idle, may step its frame and load the matching texture. Texture ids are built from a
 * prefix, cur_Res, mPopleStyle[cur_Res] and a frame suffix, so setPopleStyle must supply an array
 * longer than cur_Res before any texture is loaded. Setting stop freezes all tick work.
 */
package cn.com.tellenor.activity;

import cn.com.tellenor.utils.MothUtils;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class ItemBean {
	private TargetSelector mSelector;
	private int moveId = 0;
	private int bingId = 0;
	private boolean stop = false;


	public int getMoveId() {
		return moveId;
	}

	public void setMoveId(int moveId) {
		this.moveId = moveId;
	}

	public int getBingId() {
		return bingId;
	}

	public void setBingId(int bingId) {
		this.bingId = bingId;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public int getmExStyle() {
		return mExStyle;
	}

	public void setmExStyle(int mExStyle) {
		this.mExStyle = mExStyle;
	}

	public int getSpcailStyle() {
		return spcailStyle;
	}

	public void setSpcailStyle(int spcailStyle) {
		this.spcailStyle = spcailStyle;
	}

	public boolean ismDownWaves() {
		return mDownWaves;
	}

	/**
	 * Turning the flag off shows the sprite and stops its actions, which sets isStopAnmin so a
	 * running shake's onStop leaves the frame alone; turning it on clears that flag and sets
	 * mSkipTime to -22. With no sprite set, false only stores the flag.
	 */
	public void setmDownWaves(boolean mDownWaves) {
		if (!mDownWaves) {
			if (mSprite != null) {
				mSprite.setVisible(true);
				stopAnmin();
			}
		} else {
			isStopAnmin = false;
			mSkipTime = -22;
		}
		this.mDownWaves = mDownWaves;
	}

	private int cur_Frame = 1;// 当前动画索引
	private float x = 0.0f;// 当前X导航成
	private float y = 0.0f;// 当前Y导航成
	private int cur_style = 0;// 当前类型（属于那一块）
	private int cur_Res = 0;// 当前动画数组；
	private int array_Index = 0;// 当前收轴成动画索引
	/**
	 * 爆炸动画索引
	 */
	private int curExpl_Frame = 1;
	/**
	 * 当前动画数量
	 */
	private int countCurFrame = 2;
	/**
	 * 爆炸动画数量
	 */
	private int countExpl_Frame = 6;

	private float startY = 0f;
	private boolean is_run = false;
	private boolean stopAnim = true;
	private boolean mDownWaves = false;// 是否可进
	private int mExStyle = -1;// 特殊类型（0-非特殊类型,1-炸，2-雷，3-冰）
	/**
	 * spcailStyle and specailStyle below are separate fields, each with its own accessors.
	 */
	private int spcailStyle = 0;// 特殊类型
	
	private int mCurFra = 0;

	public int getmCurFra() {
		return mCurFra;
	}

	public void setmCurFra(int mCurFra) {
		this.mCurFra = mCurFra;
	}

	Sprite mSprite = null;

	private int curExpl = 0;// 是否爆炸
	private boolean Help = false;// 是否帮助开启
	private boolean isExplosion = false;// 是否开始爆炸
	private boolean isEnd = false;// 是否爆炸结束
	private boolean isDown = false;// 是否掉下
	/**
	 * 特殊类型
	 */
	private int specailStyle = 0;

	private boolean rand = false;
	private float upDateTime = 0.0f;
	private Boolean isUpdated = true;

	public ItemBean() {
	}

	public ItemBean(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public ItemBean(int cur_Frame) {
		this.cur_Frame = cur_Frame;
	}

	public ItemBean(Sprite mSprite) {
		this.mSprite = mSprite;
	}

	public Sprite getmSprite() {
		return mSprite;
	}

	/**
	 * The 0.2 s timer runs on the sprite, so it ends with it; a new sprite takes it over.
	 */
	public void setmSprite(Sprite mSprite) {
		// Calling with null throws in timeGame, because it schedules on the new sprite.
		if (this.mSprite != null)
			this.mSprite.unschedule(mGameSelector);
		this.mSprite = mSprite;
		timeGame();
	}

	public boolean isStopAnim() {
		return stopAnim;
	}

	public void setStopAnim(boolean stopAnim) {
		this.stopAnim = stopAnim;
	}

	public int getCurExpl() {
		return curExpl;
	}

	public void setCurExpl(int curExpl) {
		this.curExpl = curExpl;
	}

	public boolean isHelp() {
		return Help;
	}

	public void setHelp(boolean help) {
		Help = help;
	}

	public float getStartY() {
		return startY;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public int getCurExpl_Frame() {
		return curExpl_Frame;
	}

	public void setCurExpl_Frame(int curExpl_Frame) {
		this.curExpl_Frame = curExpl_Frame;
	}

	public int getSpecailStyle() {
		return specailStyle;
	}

	public void setSpecailStyle(int specailStyle) {
		this.specailStyle = specailStyle;
	}

	public boolean isIs_run() {
		return is_run;
	}

	public void setIs_run(boolean is_run) {
		this.is_run = is_run;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public boolean isExplosion() {
		return isExplosion;
	}

	public void setExplosion(boolean isExplosion) {
		this.isExplosion = isExplosion;
	}

	public int getArray_Index() {
		return array_Index;
	}

	public void setArray_Index(int array_Index) {
		this.array_Index = array_Index;
	}

	public int getCur_Res() {
		return cur_Res;
	}

	public void setCur_Res(int cur_Res) {
		this.cur_Res = cur_Res;
	}

	public int getCur_style() {
		return cur_style;
	}

	public void setCur_style(int cur_style) {
		this.cur_style = cur_style;
	}

	public ItemBean(float x, float y, int cur_Frame) {
		this(x, y);
		this.cur_Frame = cur_Frame;
	}

	/**
	 * 获取动画帧索引
	 */
	public int getCur_Frame() {
		return cur_Frame;
	}

	public void setRand() {
		// The truncated draw is 0 to 9, so rand is true for one value in ten, about 10% of calls.
		int mR = (int) (Math.random() * 10);
		rand = mR == 5;
	}

	public boolean getRand() {
		return rand;
	}

	/**
	 * 添加动画帧索引
	 */
	public void addCur_Frame() {
		// cur_Frame cycles through 1..countCurFrame: with the count at 2, frame 2 wraps to 0 and
		// then becomes 1, while frame 1 becomes 2. A frame above the count, such as 3, also wraps
		// to 1.
		if (cur_Frame >= countCurFrame) {
			cur_Frame = 0;
		}
		cur_Frame++;
	}

	private int timeDownAll = 25;

	/**
	 * 添加动画索引
	 */
	public void addCurExpl_Frame() {
		// The explosion frame runs from 1 to 6; the call made at 6 wraps it to 1 and sets isEnd,
		// and a body frame of 3 or less is reset to 1 at the same time.
		if (curExpl_Frame >= countExpl_Frame) {
			curExpl_Frame = 0;
			isEnd = true;
			if (cur_Frame <= 3) {
				cur_Frame = 1;
			}
		}

		curExpl_Frame++;
	}

	/**
	 * 设置动画帧索引
	 * 
	 * @param cur_Frame
	 */
	public void setCur_Frame(int cur_Frame) {
		this.cur_Frame = cur_Frame;
	}

	/**
	 * 获取当前X导航成
	 */
	public float getX() {
		return x;
	}

	/**
	 * 设置当前X导航成
	 */
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * 获取当前Y导航成
	 */
	public float getY() {
		return y;
	}

	/**
	 * 设置当前Y导航成
	 */
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * 设置X，Y导航成
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getUpDateTime() {
		return upDateTime;
	}

	public void setUpDateTime(float upDateTime) {
		this.upDateTime = upDateTime;
	}

	public Boolean getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(Boolean isUpdated) {
		this.isUpdated = isUpdated;
	}

	public void timeGame() {
		// updateGame reads neither argument, so each tick subtracts a fixed 0.2 from timeWareEnd
		// whatever time has really passed. mSprite must be set first.
		mGameSelector = new TargetSelector(this, "updateGame(float,int)",
				new Object[] { 0f, 1 });
		mSprite.schedule(mGameSelector, 0.2f);
	}

	private TargetSelector mGameSelector;

	private int getId1(String strStart, int mid, String strEnd) {
		String str = "";
		// A suffix of "_0" becomes "_1", so frame 0 shares frame 1's image. For example, prefix
		// "j_", mid 2, mPopleStyle[2] = 4 and "_3" give "j_24_3" for MothUtils.getId.
		if (strEnd.equals("_0")) {
			str = "_1";
		} else {
			str = strEnd;
		}
		return MothUtils.getId(strStart + mid + mPopleStyle[mid] + str);
	}

	private float timeWareEnd = 0;

	public int getTimeDownAll() {
		return timeDownAll;
	}

	public float getTimeWareEnd() {
		return timeWareEnd;
	}

	public void setTimeWareEnd(float timeWareEnd) {
		// A value under 1 ends the blink phase, so the sprite is forced visible in case the last
		// blink left it hidden.
		if (timeWareEnd < 1 && mSprite != null) {
			mSprite.setVisible(true);
		}
		this.timeWareEnd = timeWareEnd;
	}

	boolean isStopAnmin = false;

	/**
	 * 停止所有动画，并对所有动画进行滞空处理
	 */
	public void stopAnmin() {
		isStopAnmin = true;
		// This throws if no sprite is set; setmDownWaves checks for a sprite before calling it.
		mSprite.stopAllActions(true);
	}

	/**
	 * 设定晃动时间
	 * 
	 * @param timeHuang
	 */
	private void huang(float timeHuang) {
		// The shake lasts for the countdown that remains, so it ends at about the time timeWareEnd
		// reaches 0.
		IntervalAction intervalAction = Shake.make(timeHuang, 2);
		intervalAction = (IntervalAction) intervalAction.autoRelease();
		intervalAction.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int arg0, float arg1) {
			}

			@Override
			public void onStop(int arg0) {
				// isStopAnmin marks a stop caused by stopAnmin, and such a stop only clears the
				// flag. A shake that runs out instead zeroes the countdown and, when bingId is 0,
				// ends the wave state and puts back frame 1's image.
				if (isStopAnmin) {
					isStopAnmin = false;
				} else {
					timeWareEnd = 0;
					if (bingId == 0) {
						mDownWaves = false;
						setCur_Frame(1);
						setmCurFra(1);
						Texture2D texture = Texture2D.makePNG(getId1("j_", cur_Res,
								"_" + 1));
						texture.autoRelease();
						setmCurFra(0);
						mSprite.setTexture(texture);
					}
				}
			}

			@Override
			public void onStart(int arg0) {
			}
		});
		mSprite.runAction(intervalAction);
	}

	public void setTimeDownAll(int timeDownAll) {
		// This starts a new countdown at the given value and clears isStopAnmin, so the end of the
		// next shake is handled.
		this.timeDownAll = timeDownAll;
		timeWareEnd = timeDownAll;
		isStopAnmin = false;
	}

	public void getEx(float itemWidth) {
	}

	int mDownSkip = 0;
	boolean mDownHide = false;
	int mSkipTime = 100;

	boolean isHuang = true;

	private boolean Run = false;

	public boolean isRun() {
		return Run;
	}

	public void setRun(boolean run) {
		Run = run;
	}

	int[] mPopleStyle;

	public void setPopleStyle(int[] mUpStyle) {
		this.mPopleStyle = mUpStyle;
	}

	public int[] getPopleStyle() {
		return mPopleStyle;
	}

	/**
	 * 定时更新
	 */
	public void updateGame(float step, int next) {
		if (!stop) {
			if (timeWareEnd > 0) {
				// Float steps of 0.2 are not exact, which is why the bounds below use <= and >=.
				// For example, from 6.0, five ticks bring the count to about 5.0, and the shake
				// phase begins.
				timeWareEnd -= 0.2;
			}
			// With bingId 1, the wave state ends at once: the countdown drops to 0, and actions
			// stop if the count was already 5 or less.
			if ((mDownWaves && bingId == 1)) {
				if (timeWareEnd <= 5) {
					mSprite.stopAllActions();
				}
				setmCurFra(0);
				timeWareEnd = 0;
			}

			mDownSkip++;
			if (timeWareEnd >= 1 && mDownWaves) {
				if (timeWareEnd <= 5) {
					// isHuang lets the shake start only once per entry into the 1..5 range; it is
					// set again while the count is above 5.
					if (isHuang) {
						mSprite.setVisible(true);
						huang(timeWareEnd);
						isHuang = false;
					}
				} else {
					isHuang = true;
					// mDownSkip counts ticks. Resetting it to 4 after hiding and to 1 after
					// showing keeps the sprite hidden for 1 tick and visible for 4.
					if (mDownSkip >= 5) {
						mDownSkip = 0;
						if (mSprite.isVisible()) {
							mDownSkip = 4;
							mSprite.setVisible(false);
						} else {
							mDownSkip = 1;
							mSprite.setVisible(true);
						}
					}
				}
			}

			if (bingId == 0 && !mDownWaves && !Run) {

				// With countCurFrame 2, frame 2 always goes back to 1 on the next tick, and frame
				// 1 moves to 2 only when the 0..12 draw equals 5, one chance in 13 per tick.
				// Frames of 3 or more are never stepped.
				if (cur_Frame == 2 || ((int) (Math.random() * 13)) == 5) {
					if (cur_Frame < 3) {
						addCur_Frame();
						Texture2D texture = Texture2D.makePNG(getId1("j_", cur_Res,
								"_" + cur_Frame));
						texture.autoRelease();
						mSprite.setTexture(texture);
					}
				}
			}
		}
	}

}
