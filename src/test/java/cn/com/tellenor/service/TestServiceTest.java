/*
 * Runs TestService against the loopback feed server and follows its background thread through the
 * lines it logs under the "test" tag. The thread is read from the private field thread by
 * reflection, so the test can interrupt the thread's long wait instead of sleeping through it.
 * logs() polls the log until the wanted count appears. The test covers a round with a readable
 * feed, a round after the feed answers 404, and the end of the loop after destroy.
 */
package cn.com.tellenor.service;

import static org.junit.Assert.*;

import cn.com.tellenor.handler.WallpagerHandlerTest;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestServiceTest {

	private static List<String> logs(int atLeast) throws InterruptedException {
		List<String> l = new ArrayList<String>();
		// Re-reads the whole tag every 20 ms, up to 500 times (10 s), and returns as soon as at
		// least atLeast entries exist; a timeout returns fewer.
		for (int t = 0; t < 500 && l.size() < atLeast; t++) {
			Thread.sleep(20);
			l.clear();
			for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("test")) {
				l.add(i.msg);
			}
		}
		return l;
	}

	@Test
	public void logsTheFirstImageEachRoundAndGoesOnUntilDestroyed() throws Exception {
		HttpServer s = WallpagerHandlerTest.serve();
		// The service's own feed URL reaches the loopback server through the proxy; the previous
		// selector is restored in finally.
		ProxySelector old = WallpagerHandlerTest.via(s);
		try {
			// startCommand(0, 1) passes no flags and start id 1.
			ServiceController<TestService> c = Robolectric.buildService(TestService.class).create().startCommand(0, 1);
			Field f = TestService.class.getDeclaredField("thread");
			f.setAccessible(true);
			Thread thread = (Thread) f.get(c.get());
			Thread.sleep(300);
			assertTrue(ShadowLog.getLogsForTag("test").isEmpty()); // still in its 50 s wait
			thread.interrupt(); // ends the wait now
			// One round logs a counter line followed by the feed's first image.
			assertEquals("[测试数据第0次\n, http://bbs.example/server/images/sky_min.jpg]", logs(2).toString());
			s.removeContext("/"); // the feed now answers 404
			thread.interrupt();
			assertEquals("测试数据第1次\n", logs(3).get(2)); // unreadable feed: no image, goes on
			assertTrue(thread.isAlive());
			c.destroy();
			thread.interrupt(); // the pass already waiting runs, then the loop ends
			thread.join(5000);
			// join waits up to 5 s for the thread to end.
			assertFalse(thread.isAlive());
			assertEquals(5, logs(5).size()); // 停止事件触发！ and 测试数据第2次
		} finally {
			ProxySelector.setDefault(old);
			s.stop(0);
		}
	}
}
