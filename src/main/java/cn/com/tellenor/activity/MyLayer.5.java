package cn.com.tellenor.activity;

import android.graphics.PointF;
import cn.com.tellenor.game.Ware;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.MothUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import cn.com.tellenor.utils.StrUtils;
import cn.tellenor.base.utils.MothBaseUtils;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class MyLayer extends ColorLayer {
	Sprite bar;
	Button btnHelp, btnLock, btnPow, btnRef;
	AtlasLabel lableYes;
	AtlasLabel mNewLable, mNewLableScore, mNewScoreLable;
	Ware mWare;
	PointF skillPoint;
	Sprite spriteYes, spriteYesLv, spriteYesStart;
	Timer timeW;
	
	/**
	 * 移动的列或移动的行
	 */
	int moveIndex;
	/**
	 * 记录X轴上多少个图片
	 */
	int countX;
	
	/**
	 * Cell sprites and their state, indexed [row][column].
	 */
	private Sprite[][] spriteJ;
	private ItemBean[][] itemBean;
	/**
	 * 图片的人物状态
	 */
	private int[] mPopleStyle;
	float itemHeight, itemWidth;
	/**第一个元素X轴的坐标
	 * */
	float firstItemX;
	/**滚动方向1X轴 0为Y轴*/
	int HScroll;
	
	
	private Dialog dialog;
	private Dialog dialogNo;
	Sprite dialogWell;
	
	boolean isJudage;
	/**
	 * 得分、总分、当前过关标记
	 */
	int score, allScore, curSkip;
	
	boolean isRef, isLock, isPow, isHelp;

	private int addAllCount;

	float barWidth;
	int dialogYesStepCount;
	
	Sprite[] addSprite; 	

	private int mIntWaves;
	int mBackWare;
	Sprite maskSprite;
	
	/**能否进行下一步操作*/
	boolean isCheck, isDialog, isDialogYesShow;
	
	/**当前进度*/
	int perCent, dialogYesStep, kk;

	private Game1Activity gameActivity;
	private ColorLayer mLayer;

	private void resureGame() {
		String mWai = MothBaseUtils.getXMLContentStr(null,StrUtils.GameWai,gameActivity);
		if (mWai != "") {
			// The saved string holds, in order: total score, progress, level, wave count, back
			// wave, then the refresh, lock, help and blast flags as numbers. Fewer than nine
			// values or a non-number throws.
			String mGong[] = mWai.split(",");
			int mArrayWai[] = new int[mGong.length];
			int i = 0;
			for (i = 0; i < mGong.length; i++) {
				mArrayWai[i] = Integer.valueOf(mGong[i]);
			}
			allScore = mArrayWai[0];
			perCent = mArrayWai[1];
			curSkip = mArrayWai[2];
			mIntWaves = mArrayWai[3];
			mBackWare = mArrayWai[4];
			mNewScoreLable.setText(allScore + "");
			mNewLable.setText("l" + curSkip);
			// Four saved waves give setCur(2).
			mWare.setCur(6 - mIntWaves);
			for (i = 0; i < addAllCount; i++) {
				// Clips each strip sprite to countX cells wide and mIntWaves cells high, with its
				// lower edge half a cell below getY(mIntWaves - 1).
				addSprite[i].setClipRect(WYRect.make(firstItemX - itemWidth
						/ 2f, getY(mIntWaves - 1) - itemHeight / 2f, itemWidth
						* countX, itemWidth * mIntWaves));
			}
			// The bar shows perCent out of score. With barWidth 300, perCent 50 and score 100, the
			// visible width is 150.
			bar.setClipRect(WYRect.make(
					bar.getPositionX() - bar.getWidth() / 2f,
					bar.getPositionY() - bar.getHeight() / 2f, barWidth
							* perCent / score, bar.getHeight()));
			isRef = isJudage(mArrayWai[5]);
			isLock = isJudage(mArrayWai[6]);
			isHelp = isJudage(mArrayWai[7]);
			isPow = isJudage(mArrayWai[8]);
			// A true flag shows the _def art and false the _sel art, on both button states. The
			// same rule repeats for the other three buttons.
			if (isRef) {
				btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_def),
						Texture2D.makePNG(R.drawable.refresh_def), null, null);
			} else {
				btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_sel),
						Texture2D.makePNG(R.drawable.refresh_sel), null, null);
			}
			if (isHelp) {
				btnHelp.setTexture(Texture2D
						.makePNG(R.drawable.retreat_ware_def), Texture2D
						.makePNG(R.drawable.retreat_ware_def), null, null);
			} else {
				btnHelp.setTexture(Texture2D
						.makePNG(R.drawable.retreat_ware_sel), Texture2D
						.makePNG(R.drawable.retreat_ware_sel), null, null);
			}
			if (isLock) {
				btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_def),
						Texture2D.makePNG(R.drawable.lock_def), null, null);
			} else {
				btnLock.setTexture(Texture2D.makePNG(R.drawable.lock_sel),
						Texture2D.makePNG(R.drawable.lock_sel), null, null);
			}
			if (isPow) {
				btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_def),
						Texture2D.makePNG(R.drawable.blasting_def), null, null);
			} else {
				btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_sel),
						Texture2D.makePNG(R.drawable.blasting_sel), null, null);
			}
			String mNei = MothBaseUtils.getXMLContentStr(null,StrUtils.GameNei,gameActivity);
			// Cells are separated by 's' and their fields by ','. Each cell needs 16 numbers, in
			// the order set below.
			String mArray[] = mNei.split("s");
			for (int s = 0; s < mArray.length; s++) {
				String mNeis[] = mArray[s].split(",");
				int mArrayNei[] = new int[mNeis.length];
				for (int k = 0; k < mNeis.length; k++) {
					mArrayNei[k] = Integer.valueOf(mNeis[k]);
				}
				// Cells are stored row by row: with countX 7, cell 9 goes to row 1, column 2.
				i = s / countX;
				int j = s % countX;
				itemBean[i][j].setBingId(mArrayNei[0]);
				itemBean[i][j].setCur_Frame(mArrayNei[1]);
				itemBean[i][j].setCur_Res(mArrayNei[2]);
				itemBean[i][j].setCur_style(mArrayNei[3]);
				itemBean[i][j].setCurExpl(mArrayNei[4]);
				itemBean[i][j].setCurExpl_Frame(mArrayNei[5]);
				itemBean[i][j].setSpcailStyle(mArrayNei[6]);
				itemBean[i][j].setSpecailStyle(mArrayNei[7]);
				itemBean[i][j].setDown(isJudage(mArrayNei[8]));
				itemBean[i][j].setEnd(isJudage(mArrayNei[9]));
				itemBean[i][j].setExplosion(isJudage(mArrayNei[10]));
				itemBean[i][j].setHelp(isJudage(mArrayNei[11]));
				itemBean[i][j].setIs_run(isJudage(mArrayNei[12]));
				itemBean[i][j].setIsUpdated(isJudage(mArrayNei[13]));
				itemBean[i][j].setStop(isJudage(mArrayNei[14]));
				itemBean[i][j].setRun(isJudage(mArrayNei[15]));

				Texture2D kk = Texture2D.makePNG(getId1("j_",
						itemBean[i][j].getCur_Res(), itemBean[i][j]
								.getCur_Frame()));
				kk.autoRelease();
				spriteJ[i][j].setTexture(kk);
				// Special style 101 gets the fire child at z 100 with tag 1.
				if (itemBean[i][j].getSpecailStyle() == 101) {
					spriteJ[i][j].addChild(getFire(), 100, 1);
				}
				// A BingId of 1 replaces the texture just set with the "_3" art for that resource
				// and figure state.
				if (itemBean[i][j].getBingId() == 1) {
					Texture2D ss = Texture2D
							.makePNG(MothUtils.getId("j_"
									+ itemBean[i][j].getCur_Res()
									+ mPopleStyle[itemBean[i][j].getCur_Res()]
									+ "_3"));
					ss.autoRelease();
					spriteJ[i][j].setTexture(ss);
				}
				// The tag carries the cell's resource id.
				spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
			}
			// The game starts and checking resumes only when a save was found.
			gameStart();
			isCheck = true;
		}
	}
	private void addBtnBg() {
		skillPoint = new PointF();
		Sprite mSprite = Sprite.make(R.drawable.skill_bg);
		// Offsets scale from an 800-pixel reference height. On a 1600-pixel screen the
		// background's bottom sits 60 pixels up.
		mSprite.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				/ 800f * 30f + mSprite.getHeight() / 2f);
		mLayer.addChild(mSprite, 100);
		Sprite mSprite1 = Sprite.make(R.drawable.skill_pre);
		mSprite1.setPosition(DataUtils.screenWidth / 2f, DataUtils.screenHeight
				/ 800f * 20f + mSprite1.getHeight() / 2f);
		mLayer.addChild(mSprite1, 400);
		// skillPoint keeps the centre of the skill background.
		skillPoint.x = mSprite.getPositionX();
		skillPoint.y = mSprite.getPositionY();
	}

	private void addSpriteYes() {
		CharMap mCahrMap = CharMap.make();
		// The digit strip holds 9 down to 2 in 44dp slots from the left, then a narrower 28dp '1'.
		// The '0' sits on a second row starting at 62.
		mCahrMap.mapChar(WYRect.make(0, 0, DP(44), DP(62)), '9');
		mCahrMap.mapChar(WYRect.make(DP(44), 0, DP(44), DP(62)), '8');
		mCahrMap.mapChar(WYRect.make(DP(44 * 2), 0, DP(44), DP(62)), '7');
		mCahrMap.mapChar(WYRect.make(DP(44 * 3), 0, DP(44), DP(62)), '6');
		mCahrMap.mapChar(WYRect.make(DP(44 * 4), 0, DP(44), DP(62)), '5');
		mCahrMap.mapChar(WYRect.make(DP(44 * 5), 0, DP(44), DP(62)), '4');
		mCahrMap.mapChar(WYRect.make(DP(44 * 6), 0, DP(44), DP(62)), '3');
		mCahrMap.mapChar(WYRect.make(DP(44 * 7), 0, DP(44), DP(62)), '2');
		mCahrMap.mapChar(WYRect.make(DP(44 * 8 + 1), 0, DP(28), DP(62)), '1');
		mCahrMap.mapChar(WYRect.make(0, 62, DP(50), DP(62)), '0');
		Texture2D mTextureHp = Texture2D.makePNG(R.drawable.dialog_yes_num);
		mTextureHp.autoRelease();
		lableYes = AtlasLabel.make("1", mTextureHp, mCahrMap);
		spriteYes = Sprite.make(R.drawable.dialog_yes_bg);
		spriteYes.setVisible(false);
		spriteYesLv = Sprite.make(R.drawable.dialog_yes_lv);
		spriteYesStart = Sprite.make(R.drawable.dialog_yes_start);
		spriteYesStart.setVisible(false);
		spriteYes.addChild(spriteYesLv);
		spriteYes.addChild(spriteYesStart);
		spriteYesLv.setPosition(spriteYes.getWidth() / 2f - 20f,
				spriteYes.getHeight() / 2f);
		spriteYesStart.setPosition(spriteYes.getWidth() / 2f,
				spriteYes.getHeight() / 2f);
		// The banner's top edge sits on the top of the screen.
		spriteYes.setPosition(DataUtils.screenWidth / 2f,
				DataUtils.screenHeight - spriteYes.getHeight() / 2f);
		// Ticks every 0.01s but is paused right after setup; dialogYesInit resumes it.
		spriteYes.schedule(new TargetSelector(mLayer, "dialogYesUpdate", null),
				0.01f);
		lableYes
				.setPosition(
						spriteYes.getWidth() / 2f + 10 + spriteYesLv.getWidth()
								/ 2f, spriteYes.getHeight() / 2f);
		spriteYes.addChild(lableYes);
		spriteYes.pauseAllTimers();
		mLayer.addChild(spriteYes, SpriteId.GameDialogYesDepth);
	}
	private void dialogYesInit() {
		// Disables the board and shows the mask while the banner plays.
		mLayer.setEnabled(false);
		maskSprite.setVisible(true);
		lableYes.setText(curSkip + "");
		spriteYes.setVisible(true);
		spriteYesStart.setVisible(false);
		spriteYesLv.setVisible(true);
		lableYes.setVisible(true);
		spriteYes.setPosition(DataUtils.screenWidth / 2f,
				DataUtils.screenHeight - spriteYes.getHeight() / 2f);
		isDialogYesShow = true;
		lableYes.setVisible(true);
		dialogYesStep = 0;
		spriteYes.resumeAllTimers();
	}
	private void dialogYesEnd() {
		mLayer.setEnabled(true);
		maskSprite.setVisible(false);
		spriteYes.pauseAllTimers();
		spriteYes.setVisible(false);
		spriteYesStart.setVisible(false);
		spriteYesLv.setVisible(false);
		isDialogYesShow = false;
		lableYes.setVisible(false);
		// Closing the level banner sets all four skill flags back to true.
		isRef = true;
		isPow = true;
		isLock = true;
		isHelp = true;
	}
	public void dialogYesUpdate() {
		if (isDialogYesShow) {
			dialogYesStep++;
			// dialogYesInit resets the count to 0, so the banner runs exactly dialogYesStepCount
			// ticks.
			if (dialogYesStep >= dialogYesStepCount) {
				dialogYesEnd();
			} else {
				// Worked timeline for a dialogYesStepCount of 200 (half is 100). Steps 1 to 60
				// slide the banner down by screenHeight/40 each. Steps 61 to 100 hold it still.
				// Steps 101 to 139 swap the level art for the start art. Steps 140 to 199 slide it
				// back up by the same amount, and step 200 closes it. The down and up phases are
				// equally long, so the banner ends where it began.
				if (dialogYesStepCount / 2 - 40 >= dialogYesStep) {
					spriteYes.setPosition(DataUtils.screenWidth / 2f,
							spriteYes.getPositionY()
									- (DataUtils.screenHeight / 2f / 20f));
				}
				if (dialogYesStepCount / 2 - 40 < dialogYesStep
						&& dialogYesStepCount / 2 + 40 > dialogYesStep
						&& dialogYesStepCount / 2 < dialogYesStep) {
					spriteYesLv.setVisible(false);
					spriteYesStart.setVisible(true);
					lableYes.setVisible(false);
				}
				if (dialogYesStepCount / 2 + 40 <= dialogYesStep) {
					spriteYes.setPosition(DataUtils.screenWidth / 2f,
							spriteYes.getPositionY()
									+ (DataUtils.screenHeight / 2f / 20f));
				}
			}
		}

	}
	private void dialogYes() {
		dialogYesInit();
	}
	private void dialogNO() {
		// Built once; later calls only refresh the score text and show the dialog.
		if (dialogNo == null) {
			dialogNo = Dialog.make_3();
			CharMap mCahrMap = CharMap.make();
			// Digit i sits at x = (9 - i) * 26 with width 26. The '1' is only 17 wide, so '0'
			// starts at 9 * 26 - 9 = 225, right where '1' (208 to 225) ends.
			for (int i = 9; i >= 0; i--) {
				int intsd = 9 - i;
				int pa1 = intsd * 26;
				int pa2 = 26;
				if (i == 1) {
					pa2 = 17;
				}
				if (i == 0) {
					pa1 = 9 * 26 - 9;
				}
				if (i == 10) {
					i = 0;
				}
				String aa = i + "";
				mCahrMap.mapChar(WYRect.make(pa1, 0, DP(pa2), DP(32)),
						aa.charAt(0));
			}
			Texture2D texture = Texture2D.makePNG(R.drawable.over_num);
			texture.autoRelease();
			mNewLableScore = AtlasLabel.make("0", texture, mCahrMap);
			dialogNo.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);

			Sprite sprteDialogBg = Sprite.make(R.drawable.next_no);
			sprteDialogBg.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
			//继续
			Button btnContinue = Button.make(R.drawable.over_new_def,
					R.drawable.over_new_sel, R.drawable.over_new_sel,
					R.drawable.over_new_sel, new TargetSelector(mLayer,
							"onClickContinue1", null));

			btnContinue.autoRelease();
			btnContinue.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
			dialogNo.setBackground(sprteDialogBg);
			// Continue and menu are mirrored at width/1.7 left and right of centre, a little below
			// the middle.
			btnContinue.setPosition(DataUtils.screenWidth / 2f
					- btnContinue.getWidth() / 1.7f, DataUtils.screenHeight
					/ 2f - btnContinue.getHeight() * 1.1f);
			Button btnBack = Button.make(R.drawable.over_menu_def,
					R.drawable.over_menu_sel, R.drawable.over_menu_sel,
					R.drawable.over_menu_sel, new TargetSelector(mLayer,
							"onClickBack", null));
			btnBack.autoRelease();
			btnBack.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);

			// Both buttons take touches ahead of the dialog itself, which has priority 1.
			btnBack.setTouchPriority(10000);
			btnContinue.setTouchPriority(100001);
			dialogNo.addChild(btnContinue, 100);
			dialogNo.addChild(btnBack, 100);
			dialogNo.setTouchPriority(1);

			// This hidden button is added as index 0, so the back key maps to onClickBack.
			Button btnBack1 = Button.make(R.drawable.over_menu_def,
					R.drawable.over_menu_sel, R.drawable.over_menu_sel,
					R.drawable.over_menu_sel, new TargetSelector(mLayer,
							"onClickBack", null));
			btnBack1.autoRelease();
			btnBack1.setVisible(false);
			dialogNo.addButton(btnBack1, null,
					new TargetSelector(mLayer, "onClickBack", null));
			dialogNo.setBackKeyEquivalentButtonIndex(0);

			dialogNo.addChild(mNewLableScore, 100);
			btnBack.setPosition(DataUtils.screenWidth / 2f
					+ btnContinue.getWidth() / 1.7f, btnContinue
					.getPositionY());
			mNewLableScore
					.setPosition(DataUtils.screenWidth / 2f,
							DataUtils.screenHeight / 2f);
		}
		mNewLableScore.setText(allScore + "");
		dialogNo.show(true);
	}

	private void addSpriteGood() {
		dialogWell = Sprite.make(R.drawable.perfect);
		dialogWell.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		// Parked off screen until it is moved into view.
		dialogWell.setPosition(-100, -100);
		mLayer.addChild(dialogWell, SpriteId.GameGoodDepth);
	}
	public void dialogBack() {
		// Saves before leaving so resureGame can restore the board.
		saveGame();
		onClickBack();
	}
	public void onClickBack() {
		// Dialog dismissal and the scene change run through runOnUiThread.
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Hands the current level on to the menu.
				DataUtils.Level = curSkip;
				if (dialog != null) {
					isDialog = false;
					dialog.dismiss(true);
				}
				if (dialogNo != null) {
					dialogNo.dismiss(true);
				}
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
				ParameterUtils.Cur_Layer = 1;
				gameStop();
				// Unschedules timeW so it stops firing once the scene is left.
				Scheduler.getInstance().unschedule(timeW);
				Scene scene = Scene.make();
				scene.removeAllChildren(true);
				scene.addChild(gameActivity.getMainLayer(), 0);
				// Pushes the main layer with a one-second fade through black.
				Director.getInstance().pushScene(
						(TransitionScene) ColorFadeTransition.make(1, scene,
								new WYColor3B(0, 0, 0)).autoRelease());
				scene.autoRelease(true);
			}
		});
	}

	float DP(float value) {
		return ResolutionIndependent.resolveDp(value);
	}

	float SP(float value) {
		return ResolutionIndependent.resolveSp(value);
	}

	private void judageOther() {
		// Picks the first strip sprite that has moved more than half a cell but less than a whole
		// cell from the first cell. It then copies the strip's tags into the moved line, starting
		// at that sprite and wrapping round the strip. With addAllCount 8 and i 6, k runs 6, 7, 0,
		// 1, and so on.
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				float offX = addSprite[i].getPositionX()
						- itemBean[0][0].getX();
				if (Math.abs(offX) > itemWidth / 2
						&& Math.abs(offX) < itemWidth) {
					for (int j = 0; j < countX; j++) {
						int k = i + j;
						// A single subtraction wraps correctly only while countX, or mIntWaves in
						// the vertical branch, is at most addAllCount.
						if (k >= addAllCount) {
							k -= addAllCount;
						}
						// Horizontal moves write column moveIndex % countX, using j as the row.
						itemBean[j][moveIndex % countX].setCur_Res(addSprite[k]
								.getTag());
					}
					break;
				}
			} else {
				float offY = addSprite[i].getPositionY()
						- itemBean[0][0].getY();
				if (Math.abs(offY) > itemWidth / 2
						&& Math.abs(offY) < itemWidth) {
					for (int j = 0; j < mIntWaves; j++) {
						int k = i + j;
						if (k >= addAllCount) {
							k -= addAllCount;
						}
						// Vertical moves write row moveIndex / countX.
						itemBean[moveIndex / countX][j].setCur_Res(addSprite[k]
								.getTag());
					}
					break;
				}
			}
		}
		// Runs even when no sprite passed the threshold and the board kept its values.
		check();
	}
}
