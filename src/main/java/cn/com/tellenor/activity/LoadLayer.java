/*
 * Builds the loading screen on a given layer: a full-screen background, a text sprite, three
 * hidden dots placed just right of that text, and a 0.1 s scheduler timer that shows the dots one
 * by one. When sound is on, it plays and stops each listed sound effect once. After six dot
 * cycles, StartGame marks the play layer as current, removes the timer and fades to a new scene
 * that holds the activity's play layer.
 */
package cn.com.tellenor.activity;

import android.graphics.PointF;

import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.ParameterUtils;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

public class LoadLayer {
	private PointF loadPoint = new PointF();// 展现点坐标
	private float loadeWidth = 0;// 展现宽
	private ColorLayer mLayer;

	/**
	 * 动态区域操作
	 * 
	 * @param mLayer
	 */
	public LoadLayer(ColorLayer mLayer, Game1Activity gameActivity) {
		this.gameActivity = gameActivity;
		this.mLayer = mLayer;
		addSpriteBg();// 加载底图自身延伸直接重屏幕边沿
		addSpriteTxtLoad();
		addSpriteTxtPoint();
		if (ParameterUtils.isSound) {
			// Each effect is stopped right after it starts, and any exception is swallowed so that
			// the loading screen is still built.
			try {
				AudioManager.playEffect(R.raw.hai);
				AudioManager.stopEffect(R.raw.hai);
				AudioManager.playEffect(R.raw.bire_over);
				AudioManager.stopEffect(R.raw.bire_over);
				AudioManager.playEffect(R.raw.explosion);
				AudioManager.stopEffect(R.raw.explosion);
				AudioManager.playEffect(R.raw.snow);
				AudioManager.stopEffect(R.raw.snow);
				AudioManager.playEffect(R.raw.thunder);
				AudioManager.stopEffect(R.raw.thunder);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 加载自身延伸底图
	 */
	private void addSpriteBg() {
		Sprite mSprite = Sprite.make(R.drawable.load_bg);// 加载内衬
		mSprite.autoRelease();
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		mSprite.setPosition(DataUtils.screenWidth / 2,
				DataUtils.screenHeight / 2);
		mLayer.addChild(mSprite);
	}

	/**
	 * 加载“正在努力加载”文字
	 */
	private void addSpriteTxtLoad() {
		Sprite mSprite = Sprite.make(R.drawable.load_txt_load);
		mSprite.autoRelease();
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		// The text is shifted left by 24 scaled units. Its centre and width are saved for
		// addSpritePoint, so this must run before addSpriteTxtPoint.
		mSprite.setPosition(DataUtils.screenWidth / 2 - 24
				* DataUtils.scaleWidth, DataUtils.screenHeight / 2);
		loadPoint.set(mSprite.getPositionX(), mSprite.getPositionY());
		loadeWidth = mSprite.getWidth();
		mLayer.addChild(mSprite);
	}

	private void addSpriteTxtPoint() {
		// max_Point and pointSprite are field initializers, so they are set before the constructor
		// body reaches this call.
		for (int i = 0; i < max_Point; i++) {
			pointSprite[i] = addSpritePoint(i + 1);
		}
		// skipAll starts at 6, so pointUpTime does nothing until it is reset here. That reset comes
		// after every dot sprite exists.
		skipAll = 0;
		timePoint();
	}

	/**
	 * 定时展现小点
	 */
	private void timePoint() {
		TargetSelector selector = new TargetSelector(this, "pointUpTime(float,int)",
				new Object[] { 0f, 1 });
		t = new Timer(selector, 0.1f);
		Scheduler.getInstance().schedule(t);
	}

	private Timer t;

	int timeSkip = 0;
	int skipAll = 6;

	/**
	 * 定时展现小点函数调用
	 */
	public void pointUpTime(float time, int skip) {
		// Ticks every 0.1 s; each cycle shows 3 dots and then clears them over 4 ticks. skipAll
		// goes from 0 to 6, so 6 cycles (about 2.4 s) pass before StartGame, which ends the ticks.
		if (skipAll <= 5) {
			timeSkip++;
			switch (timeSkip) {
			case 1:
				pointSprite[0].setVisible(true);
				break;
			case 2:
				pointSprite[1].setVisible(true);
				break;
			case 3:
				pointSprite[2].setVisible(true);
				break;
			case 4:
				// The fourth tick hides all three dots and starts the next cycle.
				for (int i = 0; i < max_Point; i++) {
					pointSprite[i].setVisible(false);
				}
				timeSkip = 0;
				skipAll++;
				// The end of the sixth cycle calls StartGame once; skipAll is then 6, so later
				// ticks do nothing.
				if (skipAll > 5) {
					StartGame();
					break;
				}
				break;
			}
		}
	}

	private int max_Point = 3;
	Sprite[] pointSprite = new Sprite[max_Point];
	private Game1Activity gameActivity;
	private LoadListener loadListener;

	/**
	 * 加载小点
	 * 
	 * @param mIndex
	 * @return
	 */
	private Sprite addSpritePoint(int mIndex) {
		Sprite mSprite = Sprite.make(R.drawable.load_txt_point);// 加载内衬
		mSprite.autoRelease();
		mSprite.setScale(DataUtils.scaleWidth, DataUtils.scaleHeight);
		// Dot i (1 to 3) is centred at loadPoint.x + loadeWidth/2 + (i - 0.5) × dot width. For
		// example, with a text width of 100 and a dot width of 10, the dots sit 55, 65 and 75
		// right of the text's centre.
		mSprite.setPosition(loadPoint.x + loadeWidth / 2
				+ (mIndex - 0.5f) * mSprite.getWidth(), loadPoint.y);
		mSprite.setVisible(false);
		mLayer.addChild(mSprite);
		return mSprite;
	}

	/**
	 * 加载结束后跳转
	 */
	private void StartGame() {
		// Cur_Layer 2 lets Game1Activity.saveGame save the play layer from this point on.
		ParameterUtils.Cur_Layer = 2;
		Scheduler.getInstance().unschedule(t);
		Scene scene = Scene.make();
		scene.removeAllChildren(true);
		// getMyLayer builds a new play layer and keeps it on the activity, so this is the layer
		// that saveGame acts on.
		scene.addChild(gameActivity.getMyLayer(), 0);
		Director.getInstance().replaceScene(
				(TransitionScene) ColorFadeTransition.make(1f, scene, new WYColor3B(0, 0, 0))
						.autoRelease());
		scene.autoRelease(true);
	}

	/**
	 * 加载完成监视接口
	 */
	public interface LoadListener {
		public void startLoad();

		public void endLoad();
	}

	private Sprite mRaionSprite = null;
	private PointF raionPoint = new PointF();
	private float raionEdge = 0.0f;
}
