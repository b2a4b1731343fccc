package cn.com.tellenor.activity;

import android.graphics.PointF;
import cn.com.tellenor.game.Ware;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.StrUtils;
import cn.tellenor.base.utils.MothBaseUtils;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class MyLayer extends ColorLayer {

	// 进度条
	Sprite bar;
	Button btnHelp;
	Button btnLock;
	Button btnMenu;
	Button btnPow;
	Button btnRef;
	AtlasLabel mNewLable;
	AtlasLabel mNewScoreLable;
	Ware mWare;
	PointF skillPoint;
	private int cur_Space;
	int countX;
	int countY;
	private Sprite[][] spriteJ;
	private ItemBean[][] itemBean;
	private int[] mPopleStyle;
	float itemHeight;
	float itemWidth;
	float firstItemX;
	private Dialog dialog;
	private Dialog dialogNo;
	int countItem;
	int currentMaxItem;
	private boolean isEnd;
	boolean isJudage;
	int nextRef;
	int score;
	int allScore;
	int curSkip;
	boolean isRef;
	boolean isLock;
	boolean isPow;
	float barWidth;
	ItemBean[] reItemBean;
	private int addAllCount;
	Sprite[] addSprite;
	int kk;
	int[][] mXY;
	boolean isHelp;
	private int mIntWaves;
	int mBackWare;// 0不可以添加，1可以添加。实现
	int mHelpSkip;// 0过，1引导，2为取消
	Sprite helpSprite0;
	Sprite helpSprite1;
	Sprite maskSprite;
	boolean isCheck;
	int perCent;// 用来判断是否过关
	boolean isDialog;
	private Game1Activity gameActivity;
	// 父类
	private ColorLayer mLayer;

	private void addButton() {
		btnMenu = Button.make(R.drawable.pause_def, R.drawable.pause_def,
				mLayer, "onClickMenu");
		btnMenu.setScale(DataUtils.scaleWidth);
		// Reads bar's position, so addSlider must run before addButton.
		btnMenu.setPosition((float) (btnMenu.getWidth() / 1.6),
				bar.getPositionY());
		mLayer.addChild(btnMenu);

		// 技能按钮在 skillPoint 两侧等距排开
		btnRef = Button.make(R.drawable.refresh_def, R.drawable.refresh_def,
				mLayer, "onRef");
		btnRef.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		// 400 units of the 480-wide design width split into 4 slots. The offsets of -1.5, -0.5,
		// 0.5 and 1.5 slots center the four buttons on skillPoint.x; at 800 px wide a slot is
		// 166.7, so the buttons sit at ±83.3 and ±250.
		float minWidth = DataUtils.screenWidth / 480f * 400f / 4f;
		btnRef.setPosition(skillPoint.x - 1.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnRef, 300);

		btnHelp = Button.make(R.drawable.retreat_ware_def,
				R.drawable.retreat_ware_def, mLayer, "onHelp");
		btnHelp.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		btnHelp.setPosition(skillPoint.x - 0.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnHelp, 300);

		btnPow = Button.make(R.drawable.blasting_def, R.drawable.blasting_def,
				mLayer, "onPwo");
		btnPow.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		btnPow.setPosition(skillPoint.x + 0.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnPow, 300);

		btnLock = Button.make(R.drawable.lock_def, R.drawable.lock_def,
				mLayer, "onLock");
		btnLock.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		btnLock.setPosition(skillPoint.x + 1.5f * minWidth, skillPoint.y + 15f);
		mLayer.addChild(btnLock, 300);

		btnRef.setEnabled(true);
		btnMenu.setEnabled(true);
		btnPow.setEnabled(true);
		btnLock.setEnabled(true);
		btnHelp.setEnabled(true);
	}

	public void onRef() {
		// A non-null helpSprite0 means the layer has been built. While helpSprite1 is shown, all
		// skill taps are ignored.
		if (helpSprite0 != null && isRef && isEnd && !helpSprite1.isVisible()) {
			isRef = false;
			// The first skill use during the skill guide ends it: 1 becomes 2 and the guide is
			// removed.
			if (mHelpSkip == 1) {
				mHelpSkip = 2;
				helpSkillRemove();
			}
			btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_sel),
					Texture2D.makePNG(R.drawable.refresh_sel), null, null);
			nextRef = 1;
			newRef();
		}
	}

	public void onLock() {
		if (helpSprite0 != null && isLock && isEnd && !helpSprite1.isVisible()) {
			if (mHelpSkip == 1) {
				mHelpSkip = 2;
				helpSkillRemove();
			}
			isLock = false;
			btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_sel),
					Texture2D.makePNG(R.drawable.lock_sel), null, null);
			// 解开第一个被锁住的方块（帧 7 到 10）
			for (int i = 0; i < countX; i++) {
				for (int j = 0; j < countX; j++) {
					if (itemBean[i][j].getCur_Frame() >= 7
							&& itemBean[i][j].getCur_Frame() <= 10) {
						Texture2D kk = Texture2D.makePNG(getId1("j_",
								itemBean[i][j].getCur_Res(), 1));
						addItemBeanFrame(i, j, 1);
						spriteJ[i][j].setTexture(kk);
						return;
					}
				}
			}
			// Reached only when no cell was locked; if the skill flags are all false here, the
			// game ends.
			if (mXY[0][1] == -1 && !isRef && !isPow && !isHelp && !isLock) {
				gameOver("Lock");
			}
			return;
		}
	}

	public void onPwo() {
		if (helpSprite0 != null && isPow && isEnd && !helpSprite1.isVisible()) {
			if (mHelpSkip == 1) {
				mHelpSkip = 2;
				helpSkillRemove();
			}
			isPow = false;
			btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_sel),
					Texture2D.makePNG(R.drawable.blasting_sel), null, null);
			// 随机选一种方块，全部引爆
			int mRand = (int) (Math.random() * currentMaxItem);
			for (int i = 0; i < countX; i++) {
				for (int j = 0; j < countY; j++) {
					if (mRand == itemBean[i][j].getCur_Res()) {
						itemBean[i][j].setExplosion(true);
						// setAllSpecial runs once for each matching cell, not once after the scan.
						setAllSpecial();
					}
				}
			}
			return;
		}
	}

	private void perInit() {
		mIntWaves = 6;
	}

	// 初始化开始
	public void MyRun() {
		dataInit();
		perInit();
		addBgSprite();
		addMaskSprite();
		for (int i = 0; i < countItem; i++) {
			mPopleStyle[i] = (int) (Math.random() * 3);
		}

		addAllSprite();

		setSpicail();
		addHVSprite();
		addSlider();

		addLable();

		addBtnBg();
		addButton();

		timeNext();
		timeWare();
		timeEyeNext();

		addSpriteGood();
		addSpriteWare();

		addSpriteYes();
		if (ParameterUtils.Cur_State == 1) {
			resureGame();
		}

		if (MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoSlide,
				gameActivity).endsWith("1")) {
			helpSpriteHide();
		}

		// reItemBean must hold at least 18 slots.
		for (int i = 0; i < 18; i++) {
			reItemBean[i] = new ItemBean();
		}

		if (MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoBackWare,
				gameActivity).endsWith("1")) {
			mBackWare = 1;// 0不可以添加，1可以添加
		}

		if (MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoSkill,
				gameActivity).endsWith("1")) {
			mHelpSkip = 1;
		}

		if (ParameterUtils.isSound) {
			// An audio failure is swallowed so the game still starts.
			try {
				AudioManager.playBackgroundMusic(R.raw.bire_soud_bg, 2,-1);
			} catch (Exception e) {

			}

		}

		this.mLayer.setKeyEnabled(true);
		this.mLayer.setTouchEnabled(true);
	}

	private void addLeaf() {
		Sprite mSprite = Sprite.make(R.drawable.leaf);
		mSprite.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				- mSprite.getHeight() / 2);
		this.mLayer.addChild(mSprite);

	}

	private void addSlider() {
		Sprite slider_bg = Sprite.make(R.drawable.slider_bg);
		Texture2D.makePNG(R.drawable.bar);
		bar = (Sprite) Sprite.make(R.drawable.bar);
		bar.setScale(DataUtils.scaleWidth);
		barWidth = bar.getWidth();
		slider_bg.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				- slider_bg.getHeight() / 2);
		// The left edge sits 71 design units in, and the top sits 88 of the 146 units of
		// slider_bg's height below the screen top.
		bar.setPosition(
				(71 * (DataUtils.screenWidth / 480f) + bar.getWidth() / 2),
				DataUtils.screenHeight
						- (88 * (slider_bg.getHeight() / 146f))
						- bar.getHeight() / 2);
		// The first clip shows only 1/100 of the bar's width.
		bar.setClipRect(WYRect.make(0, bar.getPositionY() - bar.getHeight()
				/ 2, barWidth / 100, bar.getHeight()));
		this.mLayer.addChild(slider_bg);
		addLeaf();
		this.mLayer.addChild(bar);
	}

	public void onClickMenu() {
		if (helpSprite0 != null) {
			if (helpSprite1.isVisible()) {
				return;
			}
		} else {
			return;
		}
		// Dialog work runs on the UI thread. The game is paused after the dialog is shown.
		this.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialogShow();
				gameStop();

			}
		});
	}

	private void dialogShow() {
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

		// The dialog is built once and reused on later pauses.
		if (dialog != null) {

			dialog.show(true);
		} else {
			
					dialog = Dialog.make_3();
					dialog.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					Sprite sprteDialogBg = Sprite.make(R.drawable.game_menu_bg);
					sprteDialogBg.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					sprteDialogBg.setPosition(DataUtils.screenWidth / 2f,
							sprteDialogBg.getHeight() / 2);
					Button btnContinue = Button
							.make(R.drawable.game_continue,
									R.drawable.game_continued,
									R.drawable.game_continued,
									R.drawable.game_continued,
									new TargetSelector(MyLayer.this.mLayer, "onClickContinue",
											null));

					btnContinue.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					btnContinue.setPosition(DataUtils.screenWidth / 2f,
							sprteDialogBg.getPositionY()
									+ (int) (btnContinue.getHeight() * 0.7f));

					Button btnBack = Button
							.make(R.drawable.game_back_menu,
									R.drawable.game_back_menud,
									R.drawable.game_back_menud,
									R.drawable.game_back_menud,
									new TargetSelector(MyLayer.this.mLayer, "dialogBack", null));
					btnBack.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
					btnBack.setPosition(DataUtils.screenWidth / 2f,
							sprteDialogBg.getPositionY()
									- (int) (btnContinue.getHeight() * 1f));

					// Continue (100001) takes touches before Back (10000), and both before the
					// dialog itself (1).
					btnBack.setTouchPriority(10000);
					btnContinue.setTouchPriority(100001);
					dialog.setTouchPriority(1);
					// 隐藏按钮，用于返回键
					Button btnBack1 = Button.make(R.drawable.over_menu_def,
							R.drawable.over_menu_sel,
							R.drawable.over_menu_sel,
							R.drawable.over_menu_sel, new TargetSelector(
									MyLayer.this.mLayer, "onClickContinue",
									null));
					btnBack.autoRelease();
					btnBack1.setVisible(false);
					// This hidden button is index 0, so the back key acts as Continue.
					dialog.addButton(btnBack1, null, new TargetSelector(this.mLayer,
							"onClickContinue", null));

					dialog.setBackKeyEquivalentButtonIndex(0);

					dialog.addChild(btnContinue, 100);
					dialog.addChild(btnBack, 100);
					dialog.setTouchPriority(1);
					dialog.addChild(sprteDialogBg);

					this.dialog.setBackground(maskSprite);
					isDialog = true;
					this.dialog.show(true);

			
		}
	}

	public void onClickContinue() {// 继续游戏

		this.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 播放音乐
				if (ParameterUtils.isSound) {
					try {

						AudioManager.playBackgroundMusic(R.raw.bire_soud_bg,
								2,-1);

					} catch (Exception e) {
					}
				}
				isDialog = false;
				// Only reached from buttons inside the dialog, so dialog is already built.
				dialog.dismiss(true);
				gameStart();
			}
		});
	}

	public void onClickContinue1() {// 重新开始游戏

		this.gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialogNo.dismiss(true);

				reStartGame();
			}
		});
	}
	private void reStartGame() {

		allScore = 0;
		mNewScoreLable.setText(allScore + "");
		cur_Space = 1;
		perCent = 1;
		curSkip = 1;

		mNewLable.setText("l" + curSkip);

		mWare.setEnd();
		mIntWaves = 6;
		currentMaxItem = 6;
		// The visible width is barWidth * perCent / score; with barWidth 300 and score 100 that
		// gives 3.
		bar.setClipRect(WYRect.make(bar.getPositionX() - bar.getWidth() / 2,
				bar.getPositionY() - bar.getHeight() / 2, barWidth * perCent
						/ score, bar.getHeight()));
		
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				itemBean[i][j].setBingId(0);
				itemBean[i][j].stopAnmin();
				// Cells in a wave drop or on frame 11 also have their animation frame reset.
				if (itemBean[i][j].ismDownWaves()
						|| itemBean[i][j].getmCurFra() == 11) {
					itemBean[i][j].setmDownWaves(false);
					itemBean[i][j].setmCurFra(0);
				}
				itemBean[i][j].setTimeWareEnd(0);
				
		
				itemBean[i][j].setCur_Frame(0);
				itemBean[i][j].setCur_Res(0);
				itemBean[i][j].setCur_style(0);

				itemBean[i][j].setCurExpl(0);
				itemBean[i][j].setCurExpl_Frame(0);

				itemBean[i][j].setDown(false);
				itemBean[i][j].setEnd(false);
				itemBean[i][j].setExplosion(false);
				itemBean[i][j].setHelp(false);
				itemBean[i][j].setIs_run(false);
				itemBean[i][j].setIsUpdated(false);
				itemBean[i][j].setStop(false);
				itemBean[i][j].setRun(false);
				itemBean[i][j].setSpcailStyle(0);
				itemBean[i][j].setSpecailStyle(0);

				spriteJ[i][j].removeAllChildren(true);
			}
		}

		for (int i = 0; i < addAllCount; i++) {
			addSprite[i].setClipRect(WYRect.make(firstItemX - itemWidth / 2,
					getY(mIntWaves - 1) - itemHeight / 2, itemWidth * countX,
					itemWidth * mIntWaves));
		}

		gameStart();
		isCheck = false;
		reflash();
		btnInit();

	}
	public void saveGame() {
		DataUtils.timeEnd = System.currentTimeMillis();
		DataUtils.Level = curSkip;

		String mWai = "";
		mWai += allScore + ",";// 0
		mWai += perCent + ",";// 1
		mWai += curSkip + ",";// 2
		mWai += mIntWaves + ",";// 3
		mWai += mBackWare + ",";// 4

		// Skill flags go through isTrue, so a stored 0 means the skill is still available and 1
		// means it was used.
		mWai += isTrue(isRef) + ",";// 5
		mWai += isTrue(isLock) + ",";// 6
		mWai += isTrue(isHelp) + ",";// 7
		mWai += isTrue(isPow) + ",";// 8

		MothBaseUtils.setXMLContentStr(null, StrUtils.GameWai, mWai, gameActivity);

		String mNei = "";

		// Both loops run to countX, so this stores a countX by countX block in row-major order; a
		// loader must use the same order.
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				mNei += itemBean[i][j].getBingId() + ",";
				mNei += itemBean[i][j].getCur_Frame() + ",";
				mNei += itemBean[i][j].getCur_Res() + ",";
				mNei += itemBean[i][j].getCur_style() + ",";

				mNei += itemBean[i][j].getCurExpl() + ",";
				mNei += itemBean[i][j].getCurExpl_Frame() + ",";

				mNei += itemBean[i][j].getSpcailStyle() + ",";
				mNei += itemBean[i][j].getSpecailStyle() + ",";

				mNei += isTrue(itemBean[i][j].isDown()) + ",";
				mNei += isTrue(itemBean[i][j].isEnd()) + ",";
				mNei += isTrue(itemBean[i][j].isExplosion()) + ",";
				mNei += isTrue(itemBean[i][j].isHelp()) + ",";
				mNei += isTrue(itemBean[i][j].isIs_run()) + ",";
				mNei += isTrue(itemBean[i][j].getIsUpdated()) + ",";
				mNei += isTrue(itemBean[i][j].isStop()) + ",";
				// Each cell's 16 fields end with ",s", so the next cell's first value is glued to
				// that "s"; splitting the whole string on "s" gives one chunk per cell, each with
				// a trailing comma.
				mNei += isTrue(itemBean[i][j].isRun()) + ",s";
			}
		}

		MothBaseUtils.setXMLContentStr(null, StrUtils.GameNei, mNei, gameActivity);
	}

	// true 记为 0，false 记为 1
	private int isTrue(boolean mTrue) {
		if (mTrue) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Returns true only for 0, which reverses isTrue when flags are read back from a save.
	 */
	private boolean isJudage(int mCox) {
		if (0 == mCox) {
			return true;
		} else {
			return false;
		}
	}

}
