/*
 * Checks the splash flow: MainActivity shows the main layout and records an updateOnlineConfig
 * call, then starts StartActivity and finishes. It waits at least one second when online and two
 * seconds when offline, and only the online path writes log lines under the update tag. splash()
 * polls in real time and asserts the minimum delay. setUp clears the MobclickAgent call list, so
 * index 0 and the full-list checks see only this test's calls. Once resumed and paused,
 * StartActivity starts Game1Activity and finishes.
 */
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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void setUp() {
		MobclickAgent.calls.clear();
	}

	/** Starts MainActivity: hands over to StartActivity no sooner than minMs. */
	private static void splash(long minMs) throws InterruptedException {
		// The clock is read before creation, so the measured delay covers the whole splash.
		long t0 = System.currentTimeMillis();
		Activity a = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(R.layout.main, shadowOf(a).getContentView().getSourceLayoutResId());
		Intent next = null;
		// Polls every 10 ms until a started activity has been seen and MainActivity is finishing,
		// and gives up after 5 s.
		while ((next == null || !a.isFinishing()) && System.currentTimeMillis() - t0 < 5000) {
			Thread.sleep(10);
			if (next == null) {
				// The first started activity is kept, and later polls only wait for finishing.
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("updateOnlineConfig MainActivity", MobclickAgent.calls.get(0));
		assertTrue(System.currentTimeMillis() - t0 >= minMs);
	}

	private static boolean updateChecked() {
		// An update check counts as done when any line was logged under the UmengUpdateAgent tag.
		return !ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty();
	}

	@Test
	public void onlineChecksForUpdatesThenMovesOnAfterASecond() throws Exception {
		splash(1000);
		assertTrue(updateChecked());
	}

	@Test
	public void offlineMovesOnAfterTwoSecondsWithoutUpdateCheck() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app runs its offline path.
		shadowOf(cm).setActiveNetworkInfo(null);
		splash(2000);
		assertFalse(updateChecked());
	}

	@Test
	public void startActivityHandsOverToTheGame() {
		// setup() runs create, start and resume, then pause() adds the onPause entry to the
		// recorded calls.
		Activity a = Robolectric.buildActivity(StartActivity.class).setup().pause().get();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Game1Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("[onResume StartActivity, onPause StartActivity]", MobclickAgent.calls.toString());
	}
}

