package cn.com.tellenor.activity;

import android.util.Log;
import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.MothUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

/**
 * Game board layer. It holds a countX by countY grid of items, makes them fall after a clear,
 * tracks score against a per-level target and moves on to the next level.
 */
public class MyLayer extends ColorLayer {
	Sprite bar;
	Button btnHelp;
	Button btnLock;
	Button btnMenu;
	Button btnPow;
	Button btnRef;
	boolean mDragging;
	Timer timeW;
	private float wavesTime;
	private int downWaveTime;
	private boolean isRunIng;
	int countX;//y轴 x轴四边形个数
	int countY;//x轴
	private int allCountX;//总共要生成4边形个数
	private Sprite[][] spriteJ;//所有item实体
	private ItemBean[][] itemBean;//所有item信息
	private int[] mPopleStyle;//4边形正常，还是人切分4边形 0正常 否则是单面人个数
	float itemHeight;
	float itemWidth;
	float firstItemX;
	Sprite dialogWell;
	int currentMaxItem;//当前使用4边形个数
	private float scale;
	private boolean isEnd;
	private int mBack;
	private boolean isRunIngI;
	boolean isSnow;
	private int fra_only;
	private int fra_double;
	int mRun;
	int mStartRun;
	int mBackRun;
	int nextRef;
	int score;
	int allScore;//累计得分
	boolean isHelpMove;//上一次操作是否使用提示
	boolean isDialogYes;
	boolean isDialogPer;
	int curSkip;//当前关卡
	boolean isRef;
	boolean isLock;
	boolean isPow;
	float barWidth;
	private int addAllCount;
	Sprite[] addSprite;
	int kk;
	int[][] mXY;
	boolean isHelp;
	private int mIntWaves;
	private boolean isTouchWare;
	int mHelpSkip;
	long timePer;
	boolean isFirstYinDao;
	boolean isCheck;
	int indexClear;
	int perCent;//中间进度条当前分数
	int perArray;//暂时的分数，连锁用
	int clsNum;//本次点击,生成地图消除4边形个数（含特殊）
	boolean isTouchBegan;
	private ColorLayer mLayer;
	//初始化四边形
	private void addAllSprite() {
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				itemBean[i][j] = new ItemBean();
				itemBean[i][j].setPopleStyle(mPopleStyle);
				// Style is drawn from 0 to currentMaxItem-1. Res starts equal to style.
				itemBean[i][j].setCur_style((int) (Math.random() * currentMaxItem));
				itemBean[i][j].setCur_Res(itemBean[i][j].getCur_style());
				itemBean[i][j].setCur_Frame(1);
				spriteJ[i][j] = Sprite.make(getId1("j_", itemBean[i][j].getCur_style(), itemBean[i][j].getCur_Frame()));
				itemBean[i][j].setmSprite(spriteJ[i][j]);
				// Scales the texture so the sprite is itemWidth wide. For example, a 60 px cell
				// with an 80 px texture gives 0.75.
				scale = itemWidth / spriteJ[i][j].getWidth();
				spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
				spriteJ[i][j].setScale(scale);
				mLayer.addChild(spriteJ[i][j], SpriteId.GamePlaysDepth);
				spriteJ[i][j].setPosition(getX(i), getY(j));
				// Flat index is allCountX*i + j. With allCountX 36, cell (2,3) gets 75.
				itemBean[i][j].setArray_Index(allCountX * i + j);
				itemBean[i][j].setPosition(getX(i), getY(j));
				// The clip covers the whole grid, from the lowest row up, using itemWidth for both
				// sides. Items placed above the top row stay hidden until they fall in.
				spriteJ[i][j].setClipRect(WYRect.make(firstItemX - itemWidth / 2f, getY(countY - 1) - itemHeight / 2f, itemWidth * countX, itemWidth * countY));
			}
		}
		additionalSprite();
		// Outside state 1 the starting board is checked for ready-made matches. If any are found,
		// reflash regenerates it, and isCheck is set only when none are found.
		if (ParameterUtils.Cur_State != 1) {
			indexClear = 0;
			check();
			if (indexClear <= 0) {
				isCheck = true;
			}
			if (indexClear > 0) {
				reflash();
			}
		}
	}
	//初始化消除数字
	private void addLable(){
		CharMap mCharLable=CharMap.make();
		// The 'l' glyph is 32 wide at x 0. Digits are 16 wide starting at x 48, with '0' last at
		// 192.
		mCharLable.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(32), ResolutionIndependent.resolveDp(19)), 'l');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(48), 0,ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '1');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(64), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '2');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(80), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '3');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(96), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '4');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(112), 0, ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '5');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(128), 0, ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '6');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(144), 0, ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '7');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(160), 0 ,ResolutionIndependent.resolveDp(16), ResolutionIndependent.resolveDp(19)), '8');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(176), 0,ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '9');
		mCharLable.mapChar(WYRect.make(ResolutionIndependent.resolveDp(192), 0, ResolutionIndependent.resolveDp(16),  ResolutionIndependent.resolveDp(19)), '0');

		Texture2D mStyleTexture=Texture2D.makePNG(R.drawable.shuzi);
		mNewLable=AtlasLabel.make("l"+curSkip, mStyleTexture, mCharLable);
		mNewLable.setScale(0.8f);
		// Scales an x of 423 on a 480-wide layout, so an 800-wide screen gives 705. The level
		// label sits above the bar centre and the score label sits below it.
		mNewLable.setPosition(DataUtils.screenWidth/480f*423f, bar.getPositionY()+mNewLable.getHeight()/2f);
		mLayer.addChild(mNewLable);
		mNewScoreLable=AtlasLabel.make("0", mStyleTexture, mCharLable);
		mNewScoreLable.setScale(1.1f);
		mNewScoreLable.setPosition(DataUtils.screenWidth/480f*423f, bar.getPositionY()-mNewLable.getHeight()/2f);
		mLayer.addChild(mNewScoreLable);
	}

	AtlasLabel mNewLable;
	AtlasLabel mNewScoreLable;
	//下次掉落设置frame，生成特效
	private void downStart() {
		mStartRun = 0;
		fra_only = 0;
		fra_double = 0;
		// Counts specials already on the board, 7/8 as single and 9/10 as double, so the new ones
		// only top up to mCount.
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				itemBean[i][j].setmCurFra(itemBean[i][j].getmCurFra());
				if (itemBean[i][j].getmCurFra() == 7 || itemBean[i][j].getmCurFra() == 8) {
					fra_only++;
				} else if (itemBean[i][j].getmCurFra() == 9 || itemBean[i][j].getmCurFra() == 10) {
					fra_double++;
				}
			}
		}
		// Six slots of random cells where new specials are placed.
		int[][] mFrameNew = new int[6][2];
		for (int i = 0; i < countX; i++) {
			boolean mJudge = true;
			int mX = (int) (Math.random() * countX);
			int mY = (int) (Math.random() * countX);
			for (int j = 0; j < j; j++) {
				if (mX == mFrameNew[j][0] && mY == mFrameNew[j][1]&& itemBean[mX][mY].getmCurFra()==0) {
					mJudge = false;
					break;
				}
			}
			// A clashing draw repeats the same slot.
			if (mJudge == false) {
				i--;
			}
			mFrameNew[i][0] = mX;
			mFrameNew[i][1] = mY;
		}
		int mEmptyCount = 0;
		int i = 0, j = 0, k = 0;
		int mRand = 0;
		int kCount = 0;
		int[] emptyCount = new int[countX];
		for (i = 0; i < countX; i++) {
			mEmptyCount=0;
			// 竖着掉落，开始遍历
			int endBit = countY - 1;
			for (j = countY - 1; j >= 0; j--) {
				kCount = 0;
				for (k = endBit; k >= 0; k--) {
					endBit--;
					if (itemBean[i][k].isDown() == true) {
						kCount++;
					} else {
						break;
					}
				}
				mEmptyCount += kCount;
				emptyCount[j] = mEmptyCount;
			}
			for (j = countY - 1; j >= 0; j--) {
				if (emptyCount[j] == 0) {
					continue;
				}
				itemBean[i][j].setDown(false);
				itemBean[i][j].setEnd(false);
				mRun++;
				// Nothing is left above to fall into this cell, so a new random item is made.
				if (j - emptyCount[j] < 0) {
					// 新增下落
					do{
						mRand = (int) (Math.random() * currentMaxItem);
					}while((i>0&&itemBean[i-1][j].getCur_Res()==mRand)||(j>0&&itemBean[i][j-1].getCur_Res()==mRand)||(i<5&&itemBean[i+1][j].getCur_Res()==mRand)||(j<5&&itemBean[i][j+1].getCur_Res()==mRand));
					itemBean[i][j].setBingId(0);
					itemBean[i][j].setTimeWareEnd(0f);
					itemBean[i][j].setmDownWaves(false);
					itemBean[i][j].setCur_Res(mRand);
					itemBean[i][j].setSpecailStyle(0);
					itemBean[i][j].setCur_Frame(1);
					spriteJ[i][j].cleanup();
				} else {
					// 移动
					if (itemBean[i][j - emptyCount[j]].ismDownWaves() == true) {
						// Stops the source's animation before its state is copied down.
						itemBean[i][j - emptyCount[j]].stopAnmin();
					}
					itemBean[i][j].setCur_Res(itemBean[i][j - emptyCount[j]].getCur_Res());
					itemBean[i][j].setSpecailStyle(itemBean[i][j - emptyCount[j]].getSpecailStyle());
					itemBean[i][j].setmCurFra(itemBean[i][j - emptyCount[j]].getmCurFra());
					itemBean[i][j].setCur_Frame(itemBean[i][j - emptyCount[j]].getCur_Frame());
					itemBean[i][j].setmDownWaves(itemBean[i][j - emptyCount[j]].ismDownWaves());
					itemBean[i][j].setBingId(itemBean[i][j - emptyCount[j]].getBingId());
					// Remaining wave time carries over only from an item that was mid-wave.
					// downRun re-arms it when TimeWareEnd is above 1.
					if (itemBean[i][j].ismDownWaves() == true) {
						itemBean[i][j].setTimeWareEnd(itemBean[i][j - emptyCount[j]].getTimeWareEnd());
						itemBean[i][j].setmDownWaves(false);
					} else {
						itemBean[i][j].setTimeWareEnd(0f);
					}
					itemBean[i][j].setEnd(false);
				}
				spriteJ[i][j].setVisible(true);
				// Starts the sprite emptyCount cells above its slot so it falls into place.
				spriteJ[i][j].setPosition(itemBean[i][j].getX(), itemBean[i][j].getY()+ emptyCount[j] * itemWidth);
				// Frames 5 and 2 fall back to 1 before the texture is rebuilt.
				if (itemBean[i][j].getCur_Frame() == 5) {
					itemBean[i][j].setCur_Frame(1);
				}
				if (itemBean[i][j].getCur_Frame() == 2) {
					itemBean[i][j].setCur_Frame(1);
				}
				Texture2D kk = Texture2D.makePNG(getId1("j_", itemBean[i][j].getCur_Res(),itemBean[i][j].getCur_Frame()));
				spriteJ[i][j].setTexture(kk);
			}
		}
		// Specials wanted per drop: level 10 gets 1, level 11 gets 2, and 12 and up get 3. Below
		// level 10 the count is not positive and nothing is added.
		int mCount = curSkip - 9;
		if (curSkip > 11) {
			mCount = 3;
		}
		for (i = 0; i < countX; i++) {
			for (j = 0; j < countX; j++) {
				spriteJ[i][j].setVisible(true);
				// Child tag 1 is the fire effect. It is removed before being re-added so style 101
				// never carries two.
				if (spriteJ[i][j].getChild(1) != null) {
					spriteJ[i][j].removeChild(1, true);
				}
				if (itemBean[i][j].getSpecailStyle() == 101) {
					spriteJ[i][j].addChild(getFire(), 100, 1);
				}
			}
		}
		for (k = 0; k < mCount; k++) {
			if (fra_only + fra_double >= mCount) {
				break;
			}
			boolean mJudage = true;
			// Level 10 gets one single. Level 11 and up get up to two singles, and level 12 and up
			// also get one double.
			if (curSkip == 10 && fra_only == 0) {
				fra_only++;
				// Random frame 7 or 8.
				int mFrame = (int) (Math.random() * 2) + 7;
				addItemBeanFrame(mFrameNew[fra_only + fra_double][0],mFrameNew[fra_only + fra_double][1], mFrame);
				mJudage = false;
			} else if (curSkip >= 11 && fra_only < 2) {
				fra_only++;
				int mFrame = (int) (Math.random() * 2) + 7;
				addItemBeanFrame(mFrameNew[fra_only + fra_double][0],mFrameNew[fra_only + fra_double][1], mFrame);
				mJudage = false;
			} else if (curSkip >= 12 && fra_double == 0) {
				fra_double++;
				// Random frame 9 or 10.
				int mFrame = (int) (Math.random() * 2) + 9;
				addItemBeanFrame(mFrameNew[fra_only + fra_double][0],mFrameNew[fra_only + fra_double][1], mFrame);
				mJudage = false;
			}
			if (mJudage == false) {
				Texture2D kk = Texture2D.makePNG(getId1("j_",itemBean[mFrameNew[fra_only + fra_double][0]][mFrameNew[fra_only+ fra_double][1]].getCur_Res(),itemBean[mFrameNew[fra_only+ fra_double][0]][mFrameNew[fra_only + fra_double][1]].getCur_Frame()));
				spriteJ[mFrameNew[fra_only + fra_double][0]][mFrameNew[fra_only+ fra_double][1]].setTexture(kk);
			}
		}
		for (j = 0; j < countX; j++) {
			for (i = 0; i < countX; i++) {
				// Rows above index mIntWaves lose the bing state and go back to frame 1. Plain
				// rows from mIntWaves down gain it with frame 3.
				if (itemBean[i][j].getBingId() == 1 && j <= mIntWaves - 1) {
					itemBean[i][j].setBingId(0);
					Texture2D kk = Texture2D.makePNG(MothUtils.getId("j_"+ itemBean[i][j].getCur_Res()+ mPopleStyle[itemBean[i][j].getCur_Res()]+ "_1"));
					itemBean[i][j].setCur_Frame(1);
					spriteJ[i][j].setTexture(kk);
				}
				if (itemBean[i][j].getBingId() == 0 && j > mIntWaves - 1&& itemBean[i][j].getSpecailStyle() == 0) {
					if (itemBean[i][j].getCur_Frame() != 11&& itemBean[i][j].getmCurFra() < 7&& itemBean[i][j].ismDownWaves() == false) {
						itemBean[i][j].setBingId(1);
						Texture2D kk = Texture2D.makePNG(MothUtils.getId("j_"+ itemBean[i][j].getCur_Res()+ mPopleStyle[itemBean[i][j].getCur_Res()]+ "_3"));
						itemBean[i][j].setCur_Frame(3);
						spriteJ[i][j].setTexture(kk);
					} else if (itemBean[i][j].ismDownWaves() == true|| itemBean[i][j].getCur_Frame() == 11) {
						itemBean[i][j].stopAnmin();
						itemBean[i][j].setBingId(1);
					}
				}
			}
		}
		if (mRun > 0) {
			// With nextRef set, all special styles are cleared and the board is rechecked once.
			// Input comes back only if no match remains.
			if (nextRef == 1) {
				nextRef = 0;
				for (i = 0; i < countX; i++) {
					for (j = 0; j < countY; j++) {
						itemBean[i][j].setSpecailStyle(0);
					}
				}
				isCheck = false;
				indexClear = 0;

				check();
				if (indexClear <= 0) {
					mLayer.setEnabled(true);
					btnRef.setEnabled(true);
					btnMenu.setEnabled(true);
					btnPow.setEnabled(true);
					btnLock.setEnabled(true);
					btnHelp.setEnabled(true);
					if (isHelpMove == true) {
						isHelpMove = false;
						if (isFirstYinDao == true&& ParameterUtils.Cur_State == 0) {
							isFirstYinDao = false;
							judageHelp();
						}
					}
					isCheck = true;
				}
				if (indexClear > 0) {
					reflash();
				}
			}
			mBackRun = 1;
		}
		if (mDragging == false) {
			// When not dragging, the add sprites are parked off screen.
			for (i = 0; i < addAllCount; i++) {
				addSprite[i].setPosition(-100f, -100f);
				isTouchBegan = true;
			}
		}
		setPlaySpriteShow();
		getHelp();
		Log.d("test", "aaaaaaaaaaa");
		// A -1 here from getHelp is treated as no move left. The game ends unless a tool flag is
		// still set.
		if (mXY[0][1] == -1) {
			if (isRef == false && isPow == false && isHelp == false&&isLock == false) {
				gameOver("downStart");
			}
			if (mHelpSkip == 0) {
				if (isPow == true) {
					helpSkill();
				} else {
					mHelpSkip = 1;
				}
			}
		}
	}

	private void next() {
		curSkip += 1;
		if (curSkip <= 13) {
			wavesTime -= 1;
		} else {
			wavesTime -= 2;
		}
		timeW.setInterval(15f);
		downWaveTime--;
		// Item kinds by level: up to 7 gives 6, 8 to 50 gives 7, and above 50 gives 8.
		if (curSkip <= 14) {
			currentMaxItem = 6; 
		}
		if (curSkip >= 8 && curSkip <= 50) {
			currentMaxItem = 7;
		}
		if (curSkip > 50) {
			currentMaxItem = 8;
		}
		perCent=1;
		mNewLable.setText("l"+curSkip);
		bar.setClipRect(WYRect.make(0,bar.getPositionY()- bar.getHeight() / 2,(barWidth * perCent / 100f),bar.getHeight()));
		check();
	}

	private void nextSkip() {
		btnRef.setTexture(Texture2D.makePNG(R.drawable.refresh_def), null, null, null);
		btnPow.setTexture(Texture2D.makePNG(R.drawable.blasting_def), null, null, null);
		btnHelp.setTexture(Texture2D.makePNG(R.drawable.retreat_ware_def), null, null, null);
		mBack = 0;
		isEnd =true;
		next();
	}

	/**
	 * Moves sprites toward their slots and returns while any is still moving. Scoring and
	 * rechecking run only once every sprite has landed.
	 */
	private void downRun() {
		int sIndex = 0;
		float v;
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countX; j++) {
				    v=itemBean[i][j].getY()-spriteJ[i][j].getPositionY();
				// A sprite within 3 units of its slot snaps into place. Otherwise its speed is 8
				// times the gap, so it slows as it nears.
				if (v> -3) {
					spriteJ[i][j].setVelocityY(0);
					spriteJ[i][j].setTag(itemBean[i][j].getCur_Res());
					spriteJ[i][j].setPosition(itemBean[i][j].getX(), itemBean[i][j].getY());
					mRun = 0;
				} else {
					sIndex++;
					spriteJ[i][j].setVelocityY(8*v);
				}
			}
		}
		if (sIndex != 0) {
			return;
		}
		isRunIng = false;
		int i = 0, j;
		for (i = 0; i < countX; i++) {
			for (j = 0; j < countX; j++) {
				if (itemBean[i][j].getTimeWareEnd() > 1) {
					itemBean[i][j].setmDownWaves(true);
					itemBean[i][j].setTimeDownAll((int) itemBean[i][j].getTimeWareEnd());
				}
			}
		}
		// Level target: level 1 needs 1000 and level 10 needs 3700.
		score = curSkip*300+700;
		perCent +=perArray;
		allScore+=perArray;
		perArray=0;
		// perCent stays within 1 to score.
		if(perCent<=0){
			perCent=1;
		}
		if(perCent>=score){
			perCent=score;
		}
		mNewScoreLable.setText(""+allScore);
		bar.setClipRect(WYRect.make(bar.getPositionX()- bar.getWidth() / 2, bar.getPositionY()- bar.getHeight() / 2,barWidth*perCent/score, bar.getHeight()));
		if(perCent>=score){
			isDialogYes=true;
			nextSkip();
		}
		// Chain check after landing. Input is re-enabled only when nothing more clears.
		indexClear = 0;
		check();
		if (indexClear <= 0) {
			mLayer.setEnabled(true);
			btnRef.setEnabled(true);
			btnMenu.setEnabled(true);
			btnPow.setEnabled(true);
			btnLock.setEnabled(true);
			btnHelp.setEnabled(true);
			isRunIngI = false;
			if (isTouchWare == true && isSnow == false) {
				setVisible();
				isTouchWare = false;
			}
			if (isDialogYes == true) {
				dialogYes();
				isDialogYes = false;
			}
			isEnd = true;
			 
			Log.i("test", clsNum + "clsNum");
			// Clearing more than 6 in one move shows the dialog at screen centre.
			if (clsNum >6) {
				timePer = 0;
				clsNum = 0;
				isDialogPer = true;
				dialogWell.setPosition(DataUtils.screenWidth/2f, DataUtils.screenHeight/2f);
			}
		}
		mBack = 0;
		mBackRun = 0;
	}

	// 由前缀、四边形编号和帧号拼出图片资源id
	private int getId1(String strStart, int mid, int strEnd) {
		// Frame 0 is treated as 1.
		if (strEnd == 0) {
			strEnd = 1;
		}
		int id;
		// Frames 7 to 10 share two images: 8 maps to 7 and 9 maps to 10, and "0" is put before
		// mid. ("j_",3,8) gives "j_03_7".
		if (strEnd >= 7 && strEnd <= 10) {
			if (strEnd == 8) {
				strEnd = 7;
			}
			if (strEnd == 9) {
				strEnd = 10;
			}
			id = MothUtils.getId(strStart + "0" + mid + "_" + strEnd);
		} else if (strStart != "b_" && mid <= 10 && (strEnd <= 3 || strEnd > 6)) {
			if (strEnd == 11) {
				id = MothUtils.getId(strStart + mid + "_" + strEnd);
			} else {
				// Adds the people-style digit. ("j_",3,1) with mPopleStyle[3] of 0 gives "j_30_1".
				id = MothUtils.getId(strStart + mid + mPopleStyle[mid] + "_" + strEnd);
			}
		} else {
			id = MothUtils.getId(strStart + mid + "_" + strEnd);
		}
		return id;
	}
	
	/**
	 * Sets both fields so the drawn frame and the special marker agree.
	 */
	private void addItemBeanFrame(int i, int j, int mFrame) {
		itemBean[i][j].setCur_Frame(mFrame);
		itemBean[i][j].setmCurFra(mFrame);
	}
}
