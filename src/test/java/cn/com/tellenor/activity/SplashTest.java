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

	/** Starts MainActivity: hands over to StartActivity no sooner than minMs; returns ms after onCreate. */
	private static long splash(long minMs) throws InterruptedException {
		long t0 = System.currentTimeMillis();
		Activity a = Robolectric.buildActivity(MainActivity.class).create().get();
		long t1 = System.currentTimeMillis();
		assertEquals(R.layout.main, shadowOf(a).getContentView().getSourceLayoutResId());
		Intent next = null;
		while ((next == null || !a.isFinishing()) && System.currentTimeMillis() - t0 < 5000) {
			Thread.sleep(10);
			if (next == null) {
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("updateOnlineConfig MainActivity", MobclickAgent.calls.get(0));
		assertTrue(System.currentTimeMillis() - t0 >= minMs);
		return System.currentTimeMillis() - t1;
	}

	@Test
	public void onlineChecksForUpdatesThenMovesOnAfterASecond() throws Exception {
		long ms = splash(1000);
		assertTrue(ms + " ms", ms < 1900);
		assertTrue(com.umeng.common.Log.LOG); // update() ran
	}

	@Test
	public void offlineMovesOnAfterTwoSecondsWithoutUpdateCheck() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		splash(2000);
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

