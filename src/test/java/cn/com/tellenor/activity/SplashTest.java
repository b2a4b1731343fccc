package cn.com.tellenor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void setUp() {
		MobclickAgent.calls.clear();
		com.umeng.common.Log.LOG = false;
	}

	/** Starts MainActivity; returns the ms until it started StartActivity and finished. */
	private static long splash() throws InterruptedException {
		long t0 = System.currentTimeMillis();
		Activity a = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(R.layout.main, shadowOf(a).getContentView().getSourceLayoutResId());
		Intent next = null;
		while (next == null && System.currentTimeMillis() - t0 < 5000) {
			Thread.sleep(10);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("updateOnlineConfig MainActivity", MobclickAgent.calls.get(0));
		return System.currentTimeMillis() - t0;
	}

	@Test
	public void onlineChecksForUpdatesThenMovesOnAfterASecond() throws Exception {
		long ms = splash();
		assertTrue(ms + " ms", ms >= 1000 && ms < 1900);
		assertTrue(com.umeng.common.Log.LOG); // update() ran
	}

	@Test
	public void offlineMovesOnAfterTwoSecondsWithoutUpdateCheck() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		long ms = splash();
		assertTrue(ms + " ms", ms >= 2000);
		assertFalse(com.umeng.common.Log.LOG);
	}

	@Test
	public void startActivityHandsOverToTheGame() {
		Activity a = Robolectric.buildActivity(StartActivity.class).setup().pause().get();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Game1Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("[onResume StartActivity, onPause StartActivity]", MobclickAgent.calls.toString());
	}
}

