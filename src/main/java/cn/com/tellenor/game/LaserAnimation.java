/*
 * Plays a cross-shaped laser over one row and one column of the 6 x 6 board, turning those cells
 * into skulls and marking them exploded. setXY(x, y, itemBean) resets the counters and schedules
 * LaseScale every 0.1 s on vSprite. LaseScale runs seven steps: it shows the beams and hides the
 * cells, then draws skulls, then pulses the beams, and finally scores the cells, unschedules
 * itself and calls LaserEnd. updateTime1 is an alternate tick handler with the same first and
 * final effects, driven by skip and maxSkip; the empty timeNext schedules nothing for it.
 */
package cn.com.tellenor.game;

import cn.com.tellenor.activity.ItemBean;
import cn.com.tellenor.activity.R;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 
 * 主要功能说明：通过设置X轴和Y轴激光的大小，把所在行和列的图标变成骷髅  
 * 
 */
public class LaserAnimation {
	Laseristener laseristener;
	private ColorLayer layout;
	private float anminTime = 0.15f;
	/**
	 * Step counter for updateTime1; it rests at 10000 or 1000, so ticks do nothing until setXY
	 * sets it to 0.
	 */
	private int skip = 10000;
	private int maxSkip = 6;
	private int defX;
	private int defY;
	private int mScore = 0;
	private float mScale = 1.0f;
	int intDownStart = 0;
	int endY = 0;
	/**
	 * Pulse phase for LaseScale, 1 or 2. setXY does not reset it, so a new run starts on whichever
	 * phase the last run left.
	 */
	int laseSacle = 1;
	/**
	 * Step counter for LaseScale; setXY(x, y, itemBean) resets it to 0.
	 */
	int skip1 = 0;
	private int vId;
	private int hId;
	private float HScale;
	boolean isDownStart = false;
	TargetSelector mSelector;
	private Sprite hSprite;
	private Sprite vSprite;
	private ItemBean[][] itemBean;
	private Sprite[][] agSprite;
	private Ware mWare;

	/**
	 * Resets skip for updateTime1 but schedules nothing, unlike the other overload.
	 */
	public void setXY(int x, int y, int maxSkip) {
		defX = x;
		defY = y;
		this.maxSkip = maxSkip;
		laseristener.LaserStart();
		mScore = 0;
		skip = 0;
	}

	public void setXY(int x, int y, ItemBean[][] itemBean) {
		this.itemBean = itemBean;
		defX = x;
		defY = y;
		mScore = 0;
		laseristener.LaserStart();
		skip = 0;
		skip1 = 0;
		// LaseScale then runs every 0.1 s on vSprite's schedule, advancing one step per call,
		// until step 7 unschedules it.
		mSelector = new TargetSelector(this,
				"LaseScale",null);
		vSprite.schedule(mSelector, 0.1f);
	}

	public LaserAnimation(Ware mWare, Sprite hSprite, Sprite vSprite,
			Sprite[][] agSprite, ItemBean[][] itemBean, int maxSkip,
			Laseristener laseristener, int vId, int hId,float mScale,ColorLayer layout,float HScale) {
		this.mWare = mWare;
		this.HScale=HScale;
		this.layout=layout;
		this.mScale=mScale;
		this.agSprite = agSprite;
		this.vSprite = vSprite;
		this.hSprite = hSprite;
		this.itemBean = itemBean;
		this.maxSkip = maxSkip;
		this.vId = vId;
		this.hId = hId;
		this.laseristener = laseristener;
		timeNext();
	}

	/**
	 * Counts up before acting, so the first effect fires on the first tick after setXY. With
	 * maxSkip below 7, the scoring step is never reached.
	 */
	public void updateTime1(float dt, int next) {
		skip++;
		if (skip > maxSkip)
			return;
		switch (skip) {
		case 1:
			vSprite.setVisible(true);
			hSprite.setVisible(true);
			for (int i = 0; i < 6; i++) {
				if (itemBean[defX][i].isExplosion())
					continue;
				agSprite[defX][i].setVisible(false);
			}
			for (int i = 0; i < 6; i++) {
				if (itemBean[i][defY].isExplosion())
					continue;
				agSprite[i][defY].setVisible(false);
			}
			setScale(1.1f);
			break;
		case 7:
			layout.reorderChild(hSprite, 9000);
			layout.reorderChild(vSprite, 9000);
			Texture2D pic = Texture2D.makePNG(R.drawable.skull);
			pic.autoRelease();
			for (int i = 0; i < 6; i++) {
				itemBean[defX][i].setRun(true);
				agSprite[defX][i].setVisible(true);
				agSprite[defX][i].setTexture(pic);
			}
			for (int i = 0; i < 6; i++) {
				itemBean[i][defY].setRun(true);
				agSprite[i][defY].setVisible(true);
				agSprite[i][defY].setTexture(pic);
			}
			// With a fresh cross, the column scores 6. The shared cell is then already exploded,
			// so the row adds 5, for 11 in total.
			for (int i = 0; i < 6; i++) {
				if (itemBean[defX][i].isExplosion())
					continue;
				itemBean[defX][i].setExplosion(true);
				itemBean[defX][i].setSpcailStyle(0);
				mScore += 1;
			}
			for (int i = 0; i < 6; i++) {
				if (itemBean[i][defY].isExplosion())
					continue;
				itemBean[i][defY].setExplosion(true);
				itemBean[i][defY].setSpcailStyle(0);
				mScore += 1;
			}
			laseristener.LaserEnd(vId, hId, mScore);
			break;
		}
		// Setting 1000 leaves skip above maxSkip for good, so later ticks return at once.
		if (skip >= maxSkip)
			skip = 1000;

	}

	public interface Laseristener {
		public void LaserSkip(int next);

		public void LaserStart();

		public void LaserEnd(int vId, int hId, int score);

	}

	private void timeNext() {
	}

	/**
	 * Step 2 marks all 12 cross cells as run and puts the skull texture on them. Steps 3 to 6 only
	 * pulse. Step 7 comes about 0.7 s after setXY.
	 */
	public void LaseScale() {
		// skip1 counts calls from 1 after each setXY. Steps 3 to 6 only pulse the beams.
		skip1++;
		switch (skip1) {
		case 1:
			vSprite.setVisible(true);
			hSprite.setVisible(true);
			for (int i = 0; i < 6; i++) {
				if (itemBean[defX][i].isExplosion())
					continue;
				agSprite[defX][i].setVisible(false);
			}
			for (int i = 0; i < 6; i++) {
				if (itemBean[i][defY].isExplosion())
					continue;
				agSprite[i][defY].setVisible(false);
			}
			setScale(1.1f);
			break;
		case 2:
			layout.reorderChild(hSprite, 9000);
			layout.reorderChild(vSprite, 9000);
			Texture2D pic = Texture2D.makePNG(R.drawable.skull);
			pic.autoRelease();
			for (int i = 0; i < 6; i++) {
				itemBean[defX][i].setRun(true);
				agSprite[defX][i].setVisible(true);
				agSprite[defX][i].setTexture(pic);
			}
			for (int i = 0; i < 6; i++) {
				itemBean[i][defY].setRun(true);
				agSprite[i][defY].setVisible(true);
				agSprite[i][defY].setTexture(pic);
			}
			break;
		case 7:
			for (int i = 0; i < 6; i++) {
				if (itemBean[defX][i].isExplosion())
					continue;
				itemBean[defX][i].setExplosion(true);
				itemBean[defX][i].setSpcailStyle(0);
				mScore += 1;
			}
			// The row loop skips the shared cell that the column loop just exploded, so it is
			// counted once.
			for (int i = 0; i < 6; i++) {
				if (itemBean[i][defY].isExplosion())
					continue;
				itemBean[i][defY].setExplosion(true);
				itemBean[i][defY].setSpcailStyle(0);
				mScore += 1;
			}
			vSprite.unschedule(mSelector);
			laseristener.LaserEnd(vId, hId, mScore);
			break;
		}
		if (vSprite == null)
			return;
		// 激光在两种缩放之间交替，形成闪动效果
		if (laseSacle == 2) {
			laseSacle =1;
			setScale(0.8f);
		}
		else {
			laseSacle=2;
			setScale(1.1f);
		}

	}

	/**
	 * Each beam keeps HScale along one axis and pulses the other by mScale; with mScale 1.0 the
	 * pulsing axis alternates between 0.8 and 1.1.
	 */
	private void setScale(float cur_Scale) {
		hSprite.setScale(HScale, mScale * cur_Scale);
		vSprite.setScale(mScale * cur_Scale, HScale);

	}

	/**
	 * Sets the same alpha on both beams.
	 */
	private void setAhpla(int cur_Ahpla) {
		hSprite.setAlpha(cur_Ahpla);
		vSprite.setAlpha(cur_Ahpla);

	}
}
