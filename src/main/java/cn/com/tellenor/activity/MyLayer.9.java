package cn.com.tellenor.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.com.tellenor.R;
import cn.com.tellenor.game.AnminTime;
import cn.com.tellenor.game.GameMoth;
import cn.com.tellenor.game.LaserAnimation;
import cn.com.tellenor.game.ParticleSnow;
import cn.com.tellenor.game.Ware;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;

public class MyLayer extends ColorLayer {

	int[][] reItem; // 负责阵列数组
	int countX, countY;

	// 存放相同数组
	int[][] bitId;

	private ItemBean[][] itemBean;
	private Sprite[][] spriteJ;
	float itemWidth;
	int arrIndex;
	// 相同消除Id
	int styleId;

	// 拖动开关
	boolean mDragging;

	boolean isScrollCheck;
	// 等待确认结束
	private boolean isEnd;

	private int mBack;
	int mRun;

	int timeSkip;
	Timer timeW;

	int perArray;
	// 阵列检测，所有单元格
	boolean isCheck;
	// 空格数
	private int cur_Space;

	private int gameState = 0;
	int clsNum;
	int[][] spcail;

	private boolean isRunIng;
	boolean isRun;

	// 清除记数器
	int indexClear;
	int mSkip1;

	// 游戏开始开关
	private boolean stop;

	boolean isHelpMove;

	int isDownIng;

	private boolean isRunIngI;

	boolean isDialog;

	private Dialog dialog;
	boolean isTouchBegan;
	private boolean isTouchWare;

	// 是否是特殊格子
	boolean isSpecailStyle;

	private Game1Activity gameActivity;

	boolean isSnow;

	// 动画时间
	boolean isAnimEx;
	AnminTime anminTime;
	int anminSkip;
	// 动画结束最大值
	int maxTime;

	// 爆炸参数
	private boolean isExplosion;
	private GameMoth.ExplosionListener exOnListener;

	boolean isLaser;
	boolean isLaserRun;
	int kk;
	int score;
	private ColorLayer mLayer;
	private int mWareCount1;

	// 爆炸方式
	int explosionStyle;

	class AnminONTimeListener implements AnminTime.AnminTimeListener {
		@Override
		public void timeStart() {
			anminSkip = 0;
			isDownIng = 1;
		}

		@Override
		public void timeSkip(int skip) {
			anminSkip = skip;
			setFor(0);
		}

		@Override
		public void timeEnd() {

			// Order matters: exploded cells are finished first, isDownIng is cleared before any
			// drop starts, and child tag 2 is removed last.
			setFor(1);
			isDownIng = 0;

			if (cur_Space == 1) {
				downStart();
			}
			setFor(2);

		}

	}

	/**
	 * Case 0 falls through into case 1 on purpose: both call setIsExplosion, which animates for
	 * key 0 and finishes the cell for key 1.
	 */
	private void setFor(int key) {
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				switch (key) {
				case 0:

				case 1:
					setIsExplosion(i, j, key);
					break;

				case 2:

					setClearChild(i, j);
					break;
				}

			}
		}
	}

	private void setClearChild(int i, int j) {
		if (spriteJ[i][j].getChild(2) != null) {
			spriteJ[i][j].removeChild(2, true);
		}
	}

	private void setIsExplosion(int i, int j, int key) {
		if (itemBean[i][j].isExplosion()) {
			switch (key) {
			case 0:
				setAnimPople(i, j);
				break;
			case 1:
				getEnd(i, j);
				break;
			}

		}
	}

	/**
	 * Advances one explosion cell per animation tick: frames 0–5 swap textures, later ticks keep
	 * it hidden, and the last tick spawns feathers.
	 */
	private void setAnimPople(int i, int j) {
		Texture2D kk;
		int CusExpl, repMid;
		if (itemBean[i][j].getCurExpl() == 0) {
			CusExpl = itemBean[i][j].getCur_Res();
		} else {
			CusExpl = itemBean[i][j].getCurExpl();
		}
		// From frame 4 on the texture name uses 0 instead of the cell's resource, so every colour
		// shares the closing frames.
		repMid = itemBean[i][j].getCurExpl_Frame() > 3 ? 0 : CusExpl;
		if (itemBean[i][j].getSpcailStyle() == 1) {
			if (anminSkip == 3) {
				spriteJ[i][j].setVisible(false);
			}

		} else {
			if (anminSkip < 6) {
				if (itemBean[i][j].getBingId() == 1) {
					kk = Texture2D.makePNG(getId1("b_", repMid, itemBean[i][j]
							.getCurExpl_Frame()));
					spriteJ[i][j].setTexture(kk);

					// 销毁
					if (itemBean[i][j].getCurExpl_Frame() > 0) {
						// Drops the previous frame's texture once the next is loaded, so only one
						// frame per cell stays in the texture cache.
						TextureManager tm = TextureManager.getInstance();
						tm.removeTexture(getId1("b_", repMid, itemBean[i][j]
								.getCurExpl_Frame() - 1));
					}

				} else {
					// The flag makes this cleanup run once per laser, removing up to 200 laser
					// sprites tagged from GameLaserId.
					if (isLaserRun) {
						isLaserRun = false;
						for (int k = 0; k < 200; k++) {
							mLayer.removeChild(SpriteId.GameLaserId + k, true);
						}
					}
					if (anminSkip == 3) {
						spriteJ[i][j].setVisible(false);
					}
				}
			} else {
				spriteJ[i][j].setVisible(false);
			}
		}
		if (anminSkip < 6) {
			itemBean[i][j].addCurExpl_Frame();
		} else {
			if (!isAnimEx) {
				// Unless isAnimEx is set, an animation that is still more than 6 ticks from its
				// end jumps to maxTime - 2.
				if (anminSkip < maxTime - 6) {
					anminTime.setSkip(maxTime - 2);
				}
			}
			itemBean[i][j].setCurExpl_Frame(1);
		}
		// On the final tick (maxTime - 1) each exploded cell throws two feathers.
		if (anminSkip >= maxTime - 1) {
			for (int j2 = 0; j2 < 2; j2++) {
				getFeather(2130837565 + itemBean[i][j].getCur_Res(), 340,
						itemBean[i][j].getX(), itemBean[i][j].getY());
			}
			isAnimEx = false;
		}
	}

	class CurCallBack {
		private int curTag = 1000;
		private Sprite mSprite;

		public CurCallBack(IntervalAction move) {
			move.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {
					// The rotation is a RepeatForever, so the sprite is removed only when the move
					// stops; mSprite must be set through setCurTag before that.
					mSprite.stopAllActions();
					mLayer.removeChild(mSprite, true);
				}

				@Override
				public void onStart(int arg0) {
				}
			});
		}

		public void setCurTag(int curTag, Sprite mSprite) {
			this.curTag = curTag;
			this.mSprite = mSprite;
		}
	}

	// 获取浮游动作
	public void getFeather(int id, int height, float x, float y) {
		Sprite mSprite = Sprite.make(id);
		// Scale is 0.5 to 0.9 in 0.1 steps, since the int cast gives 5..9.
		mSprite.setScale(0.1f * ((int) (Math.random() * 5 + 5)));
		float endX, endY;
		if (Math.random() > 0.5) {
			// Horizontal drift is up to height/8 either way; with height 340 that is 42.5.
			endX = x + (float) ((height * Math.random()) / 8);
		} else {
			endX = x - (float) ((height * Math.random()) / 8);
		}
		float time = 0.8f;
		if (Math.random() > 0.5) {
			// Feathers heading up fly faster: 0.8 * 0.8 = 0.64 s.
			time = (float) (time * 0.8);
			endY = y + (float) ((height * Math.random()) / 8);
		} else {
			endY = y - (float) ((height * Math.random()) / 8);
		}
		IntervalAction move;

		// After reaching the end point the feather sinks height / 6 in integer division; 340 / 6 =
		// 56.
		move = (IntervalAction) MoveTo.make(time, endX, endY, endX, endY - height / 6)
				.autoRelease();

		IntervalAction intervalAction = (IntervalAction) RotateTo.make(0.6f, -30, 30)
				.autoRelease();
		Action repeat = (Action) RepeatForever.make(intervalAction)
				.autoRelease();
		CurCallBack curCallBack = new CurCallBack(move);

		mSprite.setPosition(x, y);
		mSkip1++;
		// Tags wrap back to GameFeatherDefId after 1000 feathers so they stay in a fixed range.
		if (mSkip1 > SpriteId.GameFeatherDefId + 1000) {
			mSkip1 = SpriteId.GameFeatherDefId;
		}
		move.setTag(mSkip1);

		mSprite.runAction(repeat);
		mSprite.runAction(move);
		mSprite.setTag(mSkip1);
		curCallBack.setCurTag(mSkip1, mSprite);
		mLayer.addChild(mSprite, SpriteId.GameFeatherDefDepth, mSkip1);

	}

	// 绘制爆炸效果
	public void getExplosion(Sprite mSprite) {
		ParticleSystem emitter = new GameMoth(exOnListener);
		emitter.setFocused(false);
		emitter.setPositionType(1);
		emitter.setPosition((float) (itemWidth * 0.7),
				(float) (itemWidth * 0.7));
		// Only one emitter per sprite: an older one under tag 3 is replaced.
		if (mSprite.getChild(3) != null) {
			mSprite.removeChild(3, true);
		}
		mSprite.addChild(emitter, 1, 3);

	}

	class ExplosionOnListener implements GameMoth.ExplosionListener {

		@Override
		public void explosionStart() {
			isExplosion = false;
			if (ParameterUtils.isSound) {
				try {
					// Stopping first restarts the effect if it is still playing.
					AudioManager.stopEffect(R.raw.explosion);
					AudioManager.playEffect(R.raw.explosion);
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void explosionEnd() {
		}

	}

	class OnMWareLister implements Ware.OnWareListener {

		@Override
		public void wareFinsh(int wareId) {
			Log.d("xieyw", "keyiWare");
		}

		@Override
		public void wareCount(int mWareCount) {
			mWareCount1 = mWareCount;
			// A negative count shows at once; otherwise showing is put off through isTouchWare
			// while a drag, laser or snow effect runs.
			if (mWareCount < 0) {
				setVisible();
			} else {
				if (mDragging || isRunIngI || isSnow) {
					isTouchWare = true;
				} else {
					setVisible();
				}
			}
		}

	}

	class LaserONListener implements LaserAnimation.Laseristener {

		@Override
		public void LaserStart() {
			Log.d("xieyw", "fireDownIngOnListener is start");
			isLaser = true;
			if (ParameterUtils.isSound) {
				try {
					AudioManager.stopEffect(R.raw.thunder);
					AudioManager.playEffect(R.raw.thunder);
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void LaserSkip(int skip) {
		}

		@Override
		public void LaserEnd(int vId, int hId, int score) {
			isLaser = false;
			// Setting cur_Space makes the animation's end start the drop, and adds 10 points per
			// laser score unit.
			cur_Space = 1;
			perArray += score * 10;
			explosionStyle = 2;
			isLaserRun = true;
			anminTime.setMaxSkip(maxTime);

		}

	}

	class ShowOnListener implements ParticleSnow.SnowListener {

		@Override
		public void snowStart() {

			if (ParameterUtils.isSound) {
				try {
					AudioManager.stopEffect(R.raw.thunder);
					AudioManager.playEffect(R.raw.thunder);
				} catch (Exception e) {
				}
			}
		}

		@Override
		public void snowEnd() {
			cur_Space = 1;
			setHalf(0, 0);
			getIntervalVibration(); // 水蒸汽震动
			isSnow = false;
		}

	}

	private void selectPoint(int i, int j) {
		styleId = itemBean[i][j].getCur_Res();
		int k = 0;
		arrIndex = 0;
		if (!itemBean[i][j].isHelp()) {
			getArray(i, j);
			// Two matching neighbours of the start cell are needed, so a group has at least 3
			// cells.
			if (arrIndex >= 2) {
				indexClear++;
				arrIndex = 0;
				bitId[arrIndex][0] = i; // 本身存储
				bitId[arrIndex][1] = j;
				arrIndex++;
				// bitId acts as a queue: k reads it while getArray appends, so the loop ends when
				// every listed cell has been expanded.
				do {
					itemBean[bitId[k][0]][bitId[k][1]].setHelp(true);
					itemBean[bitId[k][0]][bitId[k][1]].setExplosion(true);
					itemBean[bitId[k][0]][bitId[k][1]].setUpDateTime(1.0f);
					getArray(bitId[k][0], bitId[k][1]);
					k++;
				} while (k < arrIndex);
			}
		}

		// Help flags mark visited cells only for this one search and are reset here.
		for (int l = 0; l < countX; l++) { // 遍历游戏的说有单元格
			for (int l2 = 0; l2 < countY; l2++) {
				if (itemBean[l][l2].isHelp()) {
					itemBean[l][l2].setHelp(false);
				}

			}
		}
		getMemory("selectPoint");
	}

	private void getMemory(String MethodName) {

	}

	private void getArray(int i, int j) {
		// Border neighbours read as -1, so the itemBean lookup after && runs only for in-range
		// cells as long as styleId is never -1.
		if (styleId == getUpStyle(i, j) && !itemBean[i][j - 1].isHelp()) {
			if (isCox(i, j - 1)) {
				bitId[arrIndex][0] = i;
				bitId[arrIndex][1] = j - 1;
				arrIndex++;
			}

		}
		if (styleId == getDownStyle(i, j) && !itemBean[i][j + 1].isHelp()) {
			if (isCox(i, j + 1)) {
				bitId[arrIndex][0] = i;
				bitId[arrIndex][1] = j + 1;
				arrIndex++;
			}
		}
		if (styleId == getLeftStyle(i, j) && !itemBean[i - 1][j].isHelp()) {
			if (isCox(i - 1, j)) {
				bitId[arrIndex][0] = i - 1;
				bitId[arrIndex][1] = j;
				arrIndex++;
			}

		}
		if (styleId == getRightStyle(i, j) && !itemBean[i + 1][j].isHelp()) {
			if (isCox(i + 1, j)) {
				bitId[arrIndex][0] = i + 1;
				bitId[arrIndex][1] = j;
				arrIndex++;
			}
		}

		if (itemBean[i][j].getSpecailStyle() == 100) {
			isSpecailStyle = true;

		}
	}

	/* 防止卡死情况 */
	private boolean isCox(int i, int j) {
		// Returns false when (i, j) is already listed in bitId, so the flood fill never queues a
		// cell twice and always ends.
		int k = 0;
		for (; k < arrIndex; k++) {
			if (bitId[k][0] == i && bitId[k][1] == j) {
				k = -1;
				break;
			}
		}
		return k == -1 ? false : true;

	}

	private void setSpicail() {
		for (int i = 0; i < 10; i++) {
			spcail[i][0] = -1;
			spcail[i][1] = -1;
		}
	}

	private void check() {
		perArray = 0;
		isRun = false;
		reItemInit();
		setSpicail();
		int ss = 0;

		cur_Space = 1;
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				isSpecailStyle = false;
				styleId = itemBean[i][j].getCur_Res();
				// Without isCheck the scan only asks whether any cell has two equal neighbours and
				// returns on the first one, leaving isRun false.
				if (!isCheck) {
					if (getJudage(i, j)) {
						return;
					} else {
						continue;
					}
				}

				int k = 0;

				arrIndex = 0;
				// Cells already taken by an earlier group keep their help flag until the scan
				// ends, so each group is counted once.
				if (!itemBean[i][j].isHelp()) {
					getArray(i, j);
					if (arrIndex >= 2) {
						indexClear++;
						arrIndex = 0;
						bitId[arrIndex][0] = i; // 本身存储
						bitId[arrIndex][1] = j;
						arrIndex++;
						do {
							itemBean[bitId[k][0]][bitId[k][1]].setHelp(true);
							getArray(bitId[k][0], bitId[k][1]);
							k++;
						} while (k < arrIndex);
					}
				}

				// After a fill k equals the group size; otherwise it stays 0.
				if (k >= 3) {
					clsNum++;
				}
				if (k >= 3) {
					Log.d("testS", "k  " + k + "  isSpecailStyle  "
							+ isSpecailStyle);
				}
				if (k == 4 && !isSpecailStyle) {
					// The cell is stored as countX * i + j; with countX 8, cell (2, 3) becomes 19.
					// Only 10 slots are reset by setSpicail.
					spcail[ss][0] = countX * i + j;
					spcail[ss][1] = 4;
					ss++;
					itemBean[i][j].setCur_Frame(4);
				}
				if (k >= 5 && !isSpecailStyle) {
					spcail[ss][0] = countX * i + j;
					spcail[ss][1] = 5;
					ss++;
					itemBean[i][j].setCur_Frame(5);
				}
				if (k >= 4 && isSpecailStyle) {
					spcail[ss][0] = countX * i + j;
					spcail[ss][1] = 6;
					ss++;
					itemBean[i][j].setCur_Frame(6);
				}
				// Each cleared cell scores 10, so a group of 3 adds 30.
				perArray += (k * 10);

			}

		}

		// Visited cells are turned into explosions only after the whole board is scanned.
		for (int i = 0; i < countX; i++) { // 遍历游戏的说有单元格
			for (int j = 0; j < countY; j++) {
				if (itemBean[i][j].isHelp()) {
					itemBean[i][j].setHelp(false);
					itemBean[i][j].setExplosion(true);
				}

			}
		}
		if (perArray > 0) {
			isRunIng = true;
		}

		if (perArray > 0 && !isScrollCheck) {
			setAllSpecial();
		}
		isRun = true;

	}

	private boolean getJudage(int i, int j) {
		int mCount = 0;
		styleId = reItem[i][j];
		if (styleId == getUpStyle(i, j)) {
			mCount++;
		}
		if (styleId == getDownStyle(i, j)) {
			mCount++;
		}
		if (styleId == getLeftStyle(i, j)) {
			mCount++;
		}
		if (styleId == getRightStyle(i, j)) {
			mCount++;
		}

		// Two or more equal neighbours count as a match.
		if (mCount >= 2) {
			indexClear++;
			return true;

		}

		return false;
	}

	// 上面属性
	private int getUpStyle(int x, int y) {
		return y == 0 ? -1 : reItem[x][y - 1];

	}

	// 下面属性
	private int getDownStyle(int x, int y) {
		return y == countY - 1 ? -1 : reItem[x][y + 1];

	}

	// 左边属性
	private int getLeftStyle(int x, int y) {
		return x == 0 ? -1 : reItem[x - 1][y];

	}

	// 右边属性
	private int getRightStyle(int x, int y) {
		return x == countX - 1 ? -1 : reItem[x + 1][y];

	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// 是否能够移动
		if (!stop) {
			moveHoriztalV(event);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (mDragging) {
			mLayer.setEnabled(false);
		}
		endMove();
		return true;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {

		if (isTouchBegan) {
			isHelpMove = false;
			if (!stop) {
				if (!isRunIng) {
					mDragging = false;
					// A new touch starts only when the board is idle: no move back, no run, no
					// pending score and gameState 0.
					if (isEnd && mBack == 0 && mRun == 0 && perArray == 0) {
						if (gameState == 0) {
							isEnd = false;
							touchBegin(event);
						}

					}
				}
			}
		}

		return true;
	}

	// exit 键
	@Override
	public boolean wyKeyDown(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The game is saved on every back press, before the dialog or scene change.
			saveGame();

			if (ParameterUtils.Cur_Layer == 2) {
				if (isDialog) {
					isDialog = false;
					dialog.dismiss(true);
					if (ParameterUtils.isSound) {
						try {
							AudioManager.playBackgroundMusic(
									R.raw.bire_soud_bg, 2, -1);
						} catch (Exception e) {
						}
					}
					gameStart(); // 动画开始
				} else {

					mLayer.stopAllActions(true);
					if (ParameterUtils.isSound) {
						try {
							AudioManager.stopBackgroundMusic();
							AudioManager.stopEffect(R.raw.bire_over);
							AudioManager.stopEffect(R.raw.hai);
							AudioManager.stopEffect(R.raw.explosion);
							AudioManager.stopEffect(R.raw.snow);
							AudioManager.stopEffect(R.raw.thunder);

						} catch (Exception e) {
						}
					}
					gameStop();// 停止游戏
					Scheduler.getInstance().unschedule(timeW);
					Scene scene = Scene.make();
					scene.removeAllChildren(true);
					scene.addChild(gameActivity.getMainLayer(), 0);
					// Returns to the main layer through a 1 s black fade; the key is always
					// consumed.
					Director.getInstance()
							.pushScene(
									(TransitionScene) ColorFadeTransition.make(
											1.f, scene, new WYColor3B(0, 0, 0))
											.autoRelease());
					scene.autoRelease(true);
					ParameterUtils.Cur_Layer = 1;
				}

			}

		}
		return true;
	}

	class InstallIndexSoftTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

	}

	class XY {
		private int x = 0;
		private int y = 0;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}

}
