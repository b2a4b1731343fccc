package cn.com.tellenor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.EngineView;

/**
 * Base of the engine screens: shows the engine view and runs a scene holding createLayer(); the
 * Director follows the activity (pause, resume, end) and reports back through its callbacks.
 */
public abstract class WiEngineTestActivity extends Activity implements
		Director.IDirectorLifecycleListener {
	protected EngineView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new EngineView(this);
		setContentView(mView);
		Director.getInstance().attachInView(mView);
		Director.getInstance().setLifecycleListener(this);
		Scene scene = Scene.make();
		scene.addChild(createLayer());
		Director.getInstance().runWithScene(scene);
	}

	protected abstract Layer createLayer();

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Director.getInstance().end();
	}

	public void onDirectorPaused() {
	}

	public void onDirectorResumed() {
	}

	public void onDirectorEnded() {
	}
}
