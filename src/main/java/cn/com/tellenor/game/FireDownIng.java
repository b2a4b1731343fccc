/*
 * Walks a fire effect down one column of the sprite grid, driven by a 0.06 s engine timer
 * scheduled in the constructor. Each setXY picks the start cell, resets the score and calls
 * fireDownStart. Within each cycle of maxSkip + 1 ticks, steps 0 to 3 burn the nearest live cell
 * above the current row: they swap in a fire texture, shrink it, then hide it and mark its
 * ItemBean down. Step halfDown moves bgSprite one row lower. fireDownEnd reports the count of rows
 * passed once the effect runs past the bottom row.
 */
package cn.com.tellenor.game;

import cn.com.tellenor.activity.ItemBean;
import cn.com.tellenor.activity.R;

import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 
 * 法阵下降动画效果；通过直接修改g_style的图片状态达到透明和火焰冲天的透明效果；
 * 
 */
public class FireDownIng {
	FireDownIngListener fireDownIngListener;
	private ItemBean[][] itemBean;
	private Sprite[][] agSprite;
	private Sprite bgSprite;
	private float anminTime = 0.06f;
	/**
	 * Step of each cycle at which the effect drops a row; if maxSkip is below 5, this step is
	 * never reached.
	 */
	private int halfDown = 5;
	/**
	 * Above any usual maxSkip, so timer ticks are ignored until a setXY sets it to 0.
	 */
	private int skip = 10000;
	private int maxSkip = 6;
	private int x;
	private int y = 10;
	private int defX;
	private int defY = 10;
	private float scale = 1.0f;
	private int mId = 0;
	private int mScore = 0;
	int intDownStart = 0;
	int endY = 0;
	boolean isDownStart = false;
	TargetSelector mSelector;

	public FireDownIng(Sprite bgSprite, Sprite[][] agSprite,
			ItemBean[][] itemBean, int maxSkip, float scale,
			FireDownIngListener fireDownIngListener, int mId) {
		this.agSprite = agSprite;
		this.bgSprite = bgSprite;
		this.itemBean = itemBean;
		this.maxSkip = maxSkip;
		this.scale = scale;
		this.mId = mId;
		this.fireDownIngListener = fireDownIngListener;
		timeNext();
	}

	/**
	 * Keeps the current itemBean grid; the other overload replaces it but keeps the current
	 * maxSkip.
	 */
	public void setXY(int x, int y, int maxSkip) {
		this.x = x;
		this.y = y;
		defX = x;
		defY = y;
		this.maxSkip = maxSkip;
		fireDownIngListener.fireDownStart();
		mScore = 0;
		skip = 0;
	}

	public void setXY(int x, int y, ItemBean[][] itemBean) {
		this.x = x;
		this.y = y;
		this.itemBean = itemBean;
		defX = x;
		defY = y;
		mScore = 0;
		fireDownIngListener.fireDownStart();
		skip = 0;
	}

	public void updateTime(float dt, int next) {
		if (skip > maxSkip)
			return;
		// 开始下移好一点
		if (skip == halfDown && y < 5) {
			y++;
			if (itemBean[x][y].isExplosion() || itemBean[x][y].isDown()) {
				skip = halfDown - 1;
			} else
				mScore++;
			agSprite[x][y].removeAllChildren(true);
			bgSprite.setPosition(itemBean[x][y].getX(), itemBean[x][y].getY());
		}
		// 转左右时移好一点，以保证整体的播放次数
		else if (y >= 5 && skip == halfDown) {
			y++;
			bgSprite.cleanup();
			bgSprite.setPosition(-100f, 100f);

		}
		// The end comes only after y passes 6. For example, y = 6 still burns row 5, while y = 7
		// gives k = 6 and ends the run.
		int k = y - 1;
		if (k > 5) {
			skip = 1000;
			fireDownIngListener.fireDownEnd(mId, mScore);
			return;
		}
		// Walks up the column past exploded or fallen cells; k = -1 means no live cell is left
		// above.
		while (k >= 0 && (itemBean[x][k].isExplosion() || itemBean[x][k].isDown()))
			k--;
		// 初始值
		switch (skip) {
		case 0:
			// Only rows at or below the start row defY are burned, so cells above the starting
			// point are left alone.
			if (k >= 0 && k >= defY) {
				Texture2D fire = Texture2D.makePNG(R.drawable.smo_fire);
				fire.autoRelease();
				agSprite[x][k].setTexture(fire);
				agSprite[x][k].setAlpha(255);
			}
				// The guard keeps y inside rows 0 to 5 when fading the current cell.
				if (y <= 5) {
					bgSprite.setAlpha(130);
					agSprite[x][y].setAlpha(255);
				}
				break;
			// 消失
			case 1:
				if (k >= 0 && k >= defY)
					agSprite[x][k].setScale((float) (0.7 * scale));
				if (y <= 5) {
					bgSprite.setAlpha(180);
					agSprite[x][y].setAlpha(100);
				}
				break;
			case 2:
				if (k >= 0 && k >= defY)
					agSprite[x][k].setScale((float) (0.3 * scale));
				if (y <= 5) {
					bgSprite.setAlpha(255);
					agSprite[x][y].setAlpha(0);
				}
				break;
			case 3:
				if (k >= 0 && k >= defY) {
				agSprite[x][k].setVisible(false);
				// This restores the row faded to alpha 0 in the previous cycle, which endY
				// recorded before being updated below.
				agSprite[x][endY].setAlpha(255);
				agSprite[x][k].setScale(scale);
				// Marking the cell down and clearing its style makes later walks at 423 skip it.
				itemBean[x][k].setDown(true);
				itemBean[x][k].setExplosion(false);
				agSprite[x][k].removeAllChildren(true);
				itemBean[x][k].setSpecailStyle(0);
				itemBean[x][k].setBingId(0);

			}
			if (y <= 5) {
				endY = y;
				 agSprite[x][y].setAlpha(0);
			}
			break;
		default:
			break;
		}
		// The step counter wraps to 0 after maxSkip, so the cycle repeats until the end condition
		// sets skip to 1000.
		skip++;
		if (skip > maxSkip)
			skip = 0;

	}

	private void timeNext() {
		mSelector = new TargetSelector(this,
				"updateTime(float,int)", new Object[] { 0.0f, 1 });
		isDownStart = true;
		Timer t = new Timer(mSelector, anminTime);
		Scheduler.getInstance().schedule(t);

	}

	public interface FireDownIngListener {
		public void fireSkip(int next);

		public void fireDownStart();

		public void fireDownEnd(int id, int score);

	}
}
