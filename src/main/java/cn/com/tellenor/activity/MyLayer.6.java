package cn.com.tellenor.activity;

import android.util.Log;
import android.view.MotionEvent;
import cn.com.tellenor.utils.SpriteId;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * Layer that lets the player drag one row or column of the board. A strip of helper sprites stands
 * in for the dragged line while it moves, and the result is written back to the grid once the drag
 * stops.
 */
public class MyLayer extends ColorLayer {

	private Sprite spriteH;
	private Sprite spriteV;
	/**
	 * Indexed like itemBean, as [a][b]. moveIndex picks the cell [moveIndex / countX][moveIndex %
	 * countX].
	 */
	private Sprite[][] spriteJ;
	private ItemBean[][] itemBean;
	float itemWidth;
	float itemHeight;
	float firstItemX;

	private int mBack;
	boolean isTouchBegan;
	int HScroll;
	boolean mDragging;
	int countX;
	int countY;
	boolean mEnd;
	private ColorLayer mLayer;
	Button btnMenu, btnRef, btnPow, btnHelp, btnLock;

	boolean isScrollCheck;
	private float scale;

	private int mIntWaves;
	private boolean isEnd;
	private boolean isRunIngI;
	private boolean isTouchWare;
	boolean isSnow;

	private int addAllCount;
	private int allCountX;
	/**
	 * Rows of {cell index, frame}. The cell index is decoded as [index / countX][index % countX].
	 * The first row whose first value is -1 ends the list, and at most 10 rows are read.
	 */
	int[][] spcail;
	Sprite[] addSprite;
	int moveIndex;

	private MotionEvent mStart;
	ItemBean[] reItemBean;
	/**
	 * Snapshot of the dragged line's special styles, taken by correctBit so scrollBack can put
	 * them back.
	 */
	int[] reIntBean;

	int[][] reItem;
	/**
	 * Hint found by getHelp. Row 1 holds the cell's position after the shift and row 0 its
	 * position before. All four values are -1 when nothing was found.
	 */
	int[][] mXY;
	Sprite helpSprite0, helpSprite1, helpSprite00, helpTxtStartSprite;
	float help0X, helpTxtX, help0Y, helpTxtY;

	int perArray;
	int indexClear;
	/**
	 * Copies the helper strip back into the dragged line. The strip is read circularly, starting
	 * at the helper sprite that lines up with itemBean[0][0]. With mDir 0 that sprite is within
	 * half a cell of it; with mDir 1 it is between half and one cell away, which is the
	 * neighbouring offset judageOther tried.
	 */
	private void scrollEnd(int mDir){
		if (mDir == 0) {
			for (int i = 0; i < addAllCount; i++) {
				if (HScroll == 1) {
					if (Math.abs(addSprite[i].getPositionX()
							- itemBean[0][0].getX()) <= itemWidth / 2) {
						int index = 0;
						for (index = 0; index < countX; index++) {
							int tmp = i + index;
							// A single wrap is enough only while index stays below addAllCount.
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;

							itemBean[index][moveIndex % countX]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[index][moveIndex % countX]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());
							itemBean[index][moveIndex % countX]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[index][moveIndex % countX]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[index][moveIndex % countX]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());
							itemBean[index][moveIndex % countX]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[index][moveIndex % countX]
									.setCur_style(reItemBean[tmp]
											.getCur_style());

							// The texture is chosen from the helper sprite's tag and the frame
							// copied just above, so the frame must be set first.
							spriteJ[index][moveIndex % countX]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[index][moveIndex
															% countX]
															.getCur_Frame())));
							spriteJ[index][moveIndex % countX].setVisible(true);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(0);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							itemBean[index][moveIndex % countX].stopAnmin();

							if (itemBean[index][moveIndex % countX]
									.ismDownWaves())
								itemBean[index][moveIndex % countX]
										.setTimeDownAll((int) itemBean[index][moveIndex
												% countX].getTimeWareEnd());

							spriteJ[index][moveIndex % countX]
									.setPosition(
											itemBean[index][moveIndex
													% countX].getX(),
											itemBean[index][moveIndex
													% countX].getY());
							spriteJ[index][moveIndex % countX].setTag(addSprite[tmp].getTag());
							// Tag 1 is kept for the fire child. It is removed before it may be
							// added again so a cell never carries two.
							if (spriteJ[index][moveIndex % countX].getChild(1) != null) {
								spriteJ[index][moveIndex % countX].removeChild(1, true);
							}
							if (itemBean[index][moveIndex % countX]
									.getSpecailStyle() == 101) {
								spriteJ[index][moveIndex % countX].addChild(getFire(), 100, 1);
							}

						}
						break;
					}
				} else {
					if (Math.abs(addSprite[i].getPositionY()
							- itemBean[0][0].getY()) <= itemWidth / 2) {
						int index = 0;
						for (index = 0; index < mIntWaves; index++) {
							int tmp = i + index;
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;


							itemBean[moveIndex / countX][index]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[moveIndex / countX][index]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[moveIndex / countX][index]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());
							itemBean[moveIndex / countX][index]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[moveIndex / countX][index]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[moveIndex / countX][index]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());
							itemBean[moveIndex / countX][index]
									.setCur_style(reItemBean[tmp]
											.getCur_style());
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(0);
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							itemBean[moveIndex / countX][index].stopAnmin();
							if (itemBean[moveIndex / countX][index]
									.ismDownWaves())
								itemBean[moveIndex / countX][index]
										.setTimeDownAll((int) itemBean[moveIndex
												/ countX][index]
												.getTimeWareEnd());

							spriteJ[moveIndex / countX][index]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[moveIndex
															/ countX][index]
															.getCur_Frame())));
							spriteJ[moveIndex / countX][index].setVisible(true);

							spriteJ[moveIndex / countX][index]
									.setPosition(
											itemBean[moveIndex / countX][index]
													.getX(),
											itemBean[moveIndex / countX][index]
													.getY());
							spriteJ[moveIndex / countX][index].setTag(addSprite[tmp].getTag());
							if (spriteJ[moveIndex / countX][index].getChild(1) != null) {
								spriteJ[moveIndex / countX][index].removeChild(
										1, true);
							}
							if (itemBean[moveIndex / countX][index]
									.getSpecailStyle() == 101) {
								spriteJ[moveIndex / countX][index].addChild(
										getFire(), 100, 1);
							}
						}
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < addAllCount; i++) {
				if (HScroll == 1) {
					if (Math.abs(addSprite[i].getPositionX()
							- itemBean[0][0].getX()) > itemWidth / 2
							&& Math.abs(addSprite[i].getPositionX()
									- itemBean[0][0].getX()) < itemWidth) {
						int index = 0;
						for (index = 0; index < countX; index++) {
							int tmp = i + index;
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;

							itemBean[index][moveIndex % countX]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[index][moveIndex % countX]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());

							itemBean[index][moveIndex % countX]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[index][moveIndex % countX]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[index][moveIndex % countX]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());
							itemBean[index][moveIndex % countX]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[index][moveIndex % countX]
									.setCur_style(reItemBean[tmp]
											.getCur_style());


							spriteJ[index][moveIndex % countX]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[index][moveIndex
															% countX]
															.getCur_Frame())));
							spriteJ[index][moveIndex % countX].setVisible(true);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(0);
							itemBean[index][moveIndex % countX]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							itemBean[index][moveIndex % countX].stopAnmin();

							if (itemBean[index][moveIndex % countX]
									.ismDownWaves())
								itemBean[index][moveIndex % countX]
										.setTimeDownAll((int) itemBean[index][moveIndex
												% countX].getTimeWareEnd());

							spriteJ[index][moveIndex % countX]
									.setPosition(
											itemBean[index][moveIndex
													% countX].getX(),
											itemBean[index][moveIndex
													% countX].getY());

							spriteJ[index][moveIndex % countX].setTag(addSprite[tmp].getTag());
							if (spriteJ[index][moveIndex % countX].getChild(1) != null) {
								spriteJ[index][moveIndex % countX].removeChild(
										1, true);
							}
							if (itemBean[index][moveIndex % countX]
									.getSpecailStyle() == 101) {
								spriteJ[index][moveIndex % countX].addChild(
										getFire(), 100, 1);
							}

						}
						break;

					}
				} else {
					if (Math.abs(addSprite[i].getPositionY()
							- itemBean[0][0].getY()) > itemWidth / 2
							&& Math.abs(addSprite[i].getPositionY()
									- itemBean[0][0].getY()) < itemWidth) {

						int index = 0;
						for (index = 0; index < mIntWaves; index++) {
							int tmp = i + index;
							if (tmp >= addAllCount)
								tmp = tmp - addAllCount;


							itemBean[moveIndex / countX][index]
									.setmDownWaves(reItemBean[tmp]
											.ismDownWaves());
							itemBean[moveIndex / countX][index]
									.setmCurFra(reItemBean[tmp].getmCurFra());
							itemBean[moveIndex / countX][index]
									.setCur_Frame(reItemBean[tmp]
											.getCur_Frame());
							itemBean[moveIndex / countX][index]
									.setSpecailStyle(reItemBean[tmp]
											.getSpecailStyle());
							itemBean[moveIndex / countX][index]
									.setCurExpl(reItemBean[tmp]
											.getCurExpl());
							itemBean[moveIndex / countX][index]
									.setCurExpl_Frame(reItemBean[tmp]
											.getCurExpl_Frame());

							itemBean[moveIndex / countX][index]
									.setCur_style(reItemBean[tmp]
											.getCur_style());
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(0);
							itemBean[moveIndex / countX][index]
									.setTimeWareEnd(reItemBean[tmp]
											.getTimeWareEnd());

							itemBean[moveIndex / countX][index].stopAnmin();
							if (itemBean[moveIndex / countX][index]
									.ismDownWaves())
								itemBean[moveIndex / countX][index]
										.setTimeDownAll((int) itemBean[moveIndex
												/ countX][index]
												.getTimeWareEnd());

							spriteJ[moveIndex / countX][index]
									.setTexture(Texture2D
											.makePNG(getId1(
													"j_",
													addSprite[tmp].getTag(),
													itemBean[moveIndex
															/ countX][index]
															.getCur_Frame())));
							spriteJ[moveIndex / countX][index].setVisible(true);
							spriteJ[moveIndex / countX][index]
									.setPosition(
											itemBean[moveIndex / countX][index]
													.getX(),
											itemBean[moveIndex / countX][index]
													.getY());
							spriteJ[moveIndex / countX][index].setTag(addSprite[tmp].getTag());
							if (spriteJ[moveIndex / countX][index].getChild(1) != null) {
								spriteJ[moveIndex / countX][index].removeChild(
										1, true);
							}
							if (itemBean[moveIndex / countX][index]
									.getSpecailStyle() == 101) {
								spriteJ[moveIndex / countX][index].addChild(
										getFire(), 100, 1);
							}
						}
						break;
					}
				}
			}
		}
		// Reapplies the frames listed in spcail after the line has been overwritten.
		for (int i = 0; i < 10; i++) {
			if (spcail[i][0] != -1) {
				int posX = spcail[i][0];
				int posY = spcail[i][1];
				itemBean[posX / countX][posX % countX].setCur_Frame(posY);
			} else
				break;
		}
		setSpicail();
		Log.d("devlog", "fdjffffff");
		if (perArray > 0) {
			setAllSpecial();
		}
	}
	/**
	 * Runs when the drag cleared nothing. It rewrites Cur_Res from the line's own sprite tags and
	 * restores the styles saved in reIntBean.
	 */
	private void scrollBack() {
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				if (Math.abs(addSprite[i].getPositionX()
						- itemBean[0][0].getX()) <= itemWidth / 2) {
					int index = 0;
					for (index = 0; index < countX; index++) {
						itemBean[index][moveIndex % countX]
								.setCur_Res(spriteJ[index][moveIndex % countX]
										.getTag());
					}


					break;
				} else {
					for (int index = 0; index < countX; index++) {
						itemBean[index][moveIndex % countX]
								.setSpecailStyle(reIntBean[index]);
					}
				}
			} else {
				for (int index = 0; index < countX; index++) {

					itemBean[moveIndex / countX][index]
							.setSpecailStyle(reIntBean[index]);
				}
				if (Math.abs(addSprite[i].getPositionY()
						- itemBean[0][0].getY()) <= itemWidth / 2) {
					int index = 0;
					for (index = 0; index < countX; index++) {
						itemBean[moveIndex / countX][index]
								.setCur_Res(spriteJ[moveIndex / countX][index]
										.getTag());
					}


					break;
				}
			}
		}
	}
	/**
	 * Settles a finished drag. It tentatively writes the strip's contents into the line, tests for
	 * a clear, and then either commits through scrollEnd or rolls back through scrollBack.
	 */
	private void correctBit() {
		// moveEnd clears mDragging before calling here. While a drag is still active this does
		// nothing.
		if(mDragging){
			return;
		}
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				// Save the current styles before they are overwritten below, so scrollBack can
				// undo them.
				for (int index = 0; index < countX; index++) {
					reIntBean[index] = itemBean[index][moveIndex % countX]
							.getSpecailStyle();
				}
				if (Math.abs(addSprite[i].getPositionX()
						- itemBean[0][0].getX()) <= itemWidth / 2) {
					int index = 0;
					for (index = 0; index < countX; index++) {
						int tmp = i + index;
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;

						itemBean[index][moveIndex % countX]
								.setCur_Res(addSprite[tmp].getTag());
						itemBean[index][moveIndex % countX]
								.setSpecailStyle(reItemBean[tmp]
										.getSpecailStyle());
					}
					break;
				}
			} else {
				for (int index = 0; index < countX; index++) {
					reIntBean[index] = itemBean[moveIndex / countX][index]
							.getSpecailStyle();
				}
				if (Math.abs(addSprite[i].getPositionY()
						- itemBean[0][0].getY()) <= itemWidth / 2) {
					int index = 0;
					for (index = 0; index < mIntWaves; index++) {
						int tmp = i + index;
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;
						itemBean[moveIndex / countX][index]
								.setCur_Res(addSprite[tmp].getTag());
						itemBean[moveIndex / countX][index]
								.setSpecailStyle(reItemBean[tmp]
										.getSpecailStyle());
					}
					break;
				}
			}
		}
		// Raised only while the clear test runs, and lowered at the end.
		isScrollCheck = true;
		// Reset so that a nonzero value afterwards can only come from check or judageOther.
		indexClear = 0;
		int mDir = 0;
		// In this branch, check runs only if the shift matches the hint in mXY. Any other shift is
		// rolled back.
		if (helpSprite0 == null || helpSprite1.isVisible()) {
			for (int i = 0; i < addAllCount; i++) {
				if (HScroll == 1) {

					if (Math.abs(addSprite[i].getPositionX()
							- itemBean[0][0].getX()) <= itemWidth / 2) {
						// Example: with addAllCount 6, i 4 and mXY[1][0] 3, tmp is 7 - 6 = 1.
						int tmp = i + mXY[1][0];
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;
						if (tmp % countX == mXY[0][0]) {
							check();
							helpSpriteHide();
						}
						break;
					}
				} else {
					if (Math.abs(addSprite[i].getPositionY()
							- itemBean[0][0].getY()) <= itemWidth / 2) {
						int tmp = i + mXY[1][1];
						if (tmp >= addAllCount)
							tmp = tmp - addAllCount;
						if (tmp % mIntWaves == mXY[0][1]) {
							check();
							helpSpriteHide();
						}
						break;
					}
				}
			}
			if (helpSprite0 != null) {
				helpSprite0.setPosition(help0X, help0Y);
				helpTxtStartSprite.setPosition(helpTxtX, helpTxtY);
				helpSprite00.setVisible(true);
			}
		} else {
			check();
			if (indexClear == 0) {
				// No clear at this offset, so the neighbouring offset is tried. mDir 1 makes
				// scrollEnd read the strip from there.
				mDir = 1;
				judageOther();
			}
		}
		if (indexClear == 0) {
			// Input is given back only when the line is rolled back. After a clear it stays off.
			mLayer.setEnabled(true);
			btnRef.setEnabled(true);
			btnMenu.setEnabled(true);
			btnPow.setEnabled(true);
			btnLock.setEnabled(true);
			btnHelp.setEnabled(true);
			scrollBack();
			// Asks moveBack to animate the strip back into place.
			mBack = 1;
		} else {
			mBack = 0;
			isEnd = true;
			scrollEnd(mDir);
			if(!mDragging){
				for (int i = 0; i < allCountX; i++) {
					// (-100, -100) is the parked position that moveBack tests for.
					addSprite[i].setPosition(-100, -100);
					addSprite[i].setVisible(false);
					isTouchBegan = true;
				}
			}
			setPlaySpriteShow();
		}

		isScrollCheck = false;
	}
	private void setPlaySpriteShow() {
		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				spriteJ[i][j].setVisible(true);
			}
		}
	}
	private void endMove() {
		for (int i = 0; i < allCountX; i++) {
			addSprite[i].setVelocity(0, 0);
		}
		moveEnd();
	}

	/**
	 * Each call stops every helper sprite and settles the drag.
	 */
	public void update(float delta) {
		endMove();
	}
	private void moveEnd() {
		// Must come before correctBit, which returns at once while mDragging is set.
		mDragging = false;
		correctBit();
		spriteH.setAlpha(0);
		spriteV.setAlpha(0);
	}
	private void additionalSprite() {
		for (int i = 0; i < addAllCount; i++) {
			addSprite[i] = Sprite.make(R.drawable.j_00_1);
			addSprite[i].setPosition(-100, -100);
			addSprite[i].setScale(scale);

			mLayer.addChild(addSprite[i], SpriteId.GameRePlaysDepth);

			// Clips the helpers to the board. Example: firstItemX 40, itemWidth 80 and countX 6
			// give x from 0 with width 480.
			addSprite[i]
					.setClipRect(WYRect.make(firstItemX - itemWidth / 2, getY(countY - 1) - itemHeight
									/ 2, itemWidth * countX, itemWidth
									* countY));
		}
	}
	private void moveStart() {
		spriteH.setAlpha(255);
		spriteV.setAlpha(255);

	}
	private void moveBack() {
		// Helpers are parked, so there is nothing to animate back.
		if (addSprite[0].getPositionX() == -100) {
			mBack = 0;
			isEnd = true;
			return;
		}
		// Uses helpers 6 and 9 and cell [0][3] as reference points. addAllCount must be at least
		// 10.
		float x = addSprite[6].getPositionX()
				- itemBean[0][0].getX();
		float y = addSprite[9].getPositionY() - itemBean[0][3].getY();
		for (int i = 0; i < addAllCount; i++) {
			if (HScroll == 1) {
				if (Math.abs(x) < 8) {
					addSprite[i].setVelocityX(0);
					mBack = 0;
				} else {
					// Speed is proportional to the offset. An offset of 40 gives a velocity of
					// -600, and motion stops once the offset is under 8.
					addSprite[i].setVelocityX(-x * 15);
				}
			} else {
				if (Math.abs(y) < 8) {
					addSprite[i].setVelocityY(0);
					mBack = 0;
				} else {
					addSprite[i].setVelocityY(-y * 15);
				}
			}
		}
		if (mBack == 0) {
			isEnd = true;
			if (HScroll == 1) {
				for (int j = 0; j < countX; j++) {
					spriteJ[j][moveIndex % countX].setVisible(true);
					spriteJ[j][moveIndex % countX]
							.setPosition(itemBean[j][moveIndex % countX].getX(),
									itemBean[j][moveIndex % countX].getY());
				}

			} else {
				for (int j = 0; j < countX; j++) {
					spriteJ[moveIndex / countX][j].setVisible(true);
						spriteJ[moveIndex / countX][j]
								.setPosition(
										itemBean[moveIndex / countX][j].getX(),
										itemBean[moveIndex / countX][j].getY());

					spriteJ[moveIndex / countX][j]
							.setVisible(true);
				}
			}
			if (!mDragging) {
				for (int i = 0; i < addAllCount; i++) {
					addSprite[i].setVisible(false);
					addSprite[i].setPosition(-100, -100);
					isTouchBegan = true;
				}
			}
			setPlaySpriteShow();
			isRunIngI = false;
			if (isTouchWare) {
				if (!isSnow) {
					setVisible();
					return;
				}
			}
		}
	}
	/**
	 * Searches for a single row or column shift that getJudage accepts, and stores it in mXY.
	 */
	private void getHelp() {
		for (int i = 0; i < 4; i++) {
			mXY[i / 2][i % 2] = -1;
		}
		int i = 0, j = 0, m = 0, k = 0, len1 = 0, len2 = 0;
		// This local countY shadows the field and takes the value of mIntWaves.
		int countx = countX, countY = mIntWaves;

		for (i = 0; i < countx; i++) {
			reItemInit();
			for (j = 1; j < countY; j++) {
				// reItem holds line i rotated by j places. Position m shows the cell at (m + j) %
				// countY.
				for (m = 0; m < countY; m++) {
					int tmp = m + j;
					reItem[i][m] = itemBean[i][tmp % countY].getCur_Res();
				}
				len1 = 0;
				len2 = countx;
				if (len1 < i) {
					len1 = i - 1;
				}
				if (len2 > i) {
					len2 = i + 1;
				}
				for (m = len1; m < len2; m++) {
					for (k = 0; k < countY; k++) {
						if (getJudage(m, k)) {
							mXY[0][0] = i;
							mXY[1][0] = i;
							mXY[1][1] = k;
							int tmp = k + j;
							// Maps position k back to its original place. Example: countY 6, k 4
							// and j 3 give 1.
							if (tmp >= countY)
								tmp = k - (countY - j);
							mXY[0][1] = tmp;

							// A hit where the cell moves by fewer than 2 places is recorded but
							// the search goes on, unless the line is shorter than 5.
							if (Math.abs(mXY[0][1] - mXY[1][1]) >= 2
									|| countY < 5) {
								return;
							}
						}
					}
				}
			}
		}
		// Same search done along the other axis, rotating by j along the first index.
		for (i = 0; i < countY; i++) {
			reItemInit();
			for (j = 1; j < countx; j++) {
				for (m = 0; m < countx; m++) {
					int tmp = m + j;
					reItem[m][i] = itemBean[tmp % countx][i].getCur_Res();
				}
				len1 = 1;
				len2 = countx - 2;
				if (len1 < i) {
					len1 = i - 1;
				}
				if (len2 > i) {
					len2 = i + 1;
				}
				for (m = 0; m < countx; m++) {
					for (k = 0; k < countx; k++) {
						if (getJudage(k, m)) {
							mXY[0][1] = i;
							mXY[1][1] = i;

							mXY[1][0] = k;
							int tmp = k + j;
							if (tmp >= countx)
								tmp = k - (countx - j);
							mXY[0][0] = tmp;

							if (Math.abs(mXY[0][0] - mXY[1][0]) >= 2
									|| countY < 5) {
								return;
							}
						}
					}
				}
			}
		}
	}
}
