/*
 * Hosts the game's WiEngine layers and keeps one shared marker, ParameterUtils.Cur_Layer, that
 * says which layer is active: the main layer sets it to 1, the loading layer to 3, and
 * LoadLayer.StartGame sets it to 2 when it swaps in the play layer built by getMyLayer. On create
 * it adds a banner ad at the top of the screen and, when the network is up, runs a background task
 * for analytics and feedback setup. Pause, director end, stop and destroy all call saveGame, which
 * acts only while Cur_Layer is 2 and a play layer has been built.
 */
package cn.com.tellenor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.com.tellenor.utils.DataUtils;
import cn.com.tellenor.utils.ParameterUtils;
import cn.tellenor.base.utils.MothBaseUtils;

import com.mobisage.android.MobiSageAdBanner;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;

public class Game1Activity extends WiEngineTestActivity {
	MobiSageAdBanner adv = null;
	MyLayer myLayer = null;
	private long touchFirstKeyTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MothBaseUtils.isConnectNet(this)) {
			new InstallIndexSoftTask().execute("");
		}
		// 芒果广告宣文广告
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP;
		lp.bottomMargin = 10;
		adv = new MobiSageAdBanner(this, 9, null, null, null);
		adv.setAdRefreshInterval(1);
		addContentView(adv, lp);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
     
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected Layer createLayer() {
		// The first scene is the main layer, so Cur_Layer starts at 1.
		return new LayerMian();
	}

	/**
	 * 获取正在游戏层
	 */
	public MyLayer getMyLayer() {
		// Each call builds a new play layer and keeps it in myLayer, so saveGame always acts on
		// the latest one; LoadLayer.StartGame calls this when loading ends.
		myLayer = new MyLayer(this);
		return myLayer;
	}

	/**
	 * 获取加载层
	 */
	public LayerLoad getLoadLayer() {
		return new LayerLoad();
	}

	/**
	 * 获取游戏层
	 */
	public LayerMian getMainLayer() {
		return new LayerMian();
	}

	@Override
	public void onDirectorPaused() {
		saveGame();
		super.onDirectorPaused();
	}

	@Override
	public void onDirectorEnded() {
		saveGame();
		super.onDirectorEnded();
	}

	protected void onStop() {
		saveGame();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Director.getInstance().end();
		saveGame();
		super.onDestroy();
	}

	/**
	 * 保存游戏
	 */
	private void saveGame() {
		// On the main layer (1) or the loading layer (3) nothing is saved, and neither is anything
		// before the first play layer exists.
		if (ParameterUtils.Cur_Layer == 2) {
			if (myLayer != null) {
				myLayer.saveGame();
			}
		}
	}

	class InstallIndexSoftTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			MobclickAgent.onError(Game1Activity.this);
			// Exceptions from the feedback setup are dropped, so a failure there cannot escape the
			// background task.
			try {
				UMFeedbackService.enableNewReplyNotification(
					Game1Activity.this, NotificationType.AlertDialog);
			} catch (Exception e) {
			}
			return null;
		}

	}

	/**
	 * 主层
	 * 
	 */
	class LayerMian extends ColorLayer {
		public LayerMian() {
			ParameterUtils.Cur_Layer = 1;
			setTouchEnabled(true);
			setKeyEnabled(true);
			new StartLayer(this, Game1Activity.this);
		}

		@Override
		public boolean wyKeyDown(KeyEvent kEvent) {
			if (kEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// A back press within 1000 ms of DataUtils.timeEnd is consumed and does nothing;
				// for example, a press 400 ms after it returns true with no exit. Later presses
				// send the level event when online and end the process.
				if (System.currentTimeMillis() - DataUtils.timeEnd > 1000) {
					if (MothBaseUtils.isConnectNet(Game1Activity.this)) {
						MobclickAgent.onEvent(Game1Activity.this, "levelEnd",
								"level" + DataUtils.Level);
					}
					System.exit(0);
					Game1Activity.this.finish();
				}
				return true;
			}
			return super.wyKeyDown(kEvent);
		}
	}

	/**
	 * 加载层
	 * 
	 */
	class LayerLoad extends ColorLayer {
		public LayerLoad() {
			setKeyEnabled(true);
			ParameterUtils.Cur_Layer = 3;
			new LoadLayer(this, Game1Activity.this);
		}

		@Override
		public boolean wyKeyDown(KeyEvent kEvent) {
			if (kEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Back is consumed here, so the loading screen cannot be left before it hands over
				// to the play layer.
				return true;
			}
			return super.wyKeyDown(kEvent);
		}
	}

}
