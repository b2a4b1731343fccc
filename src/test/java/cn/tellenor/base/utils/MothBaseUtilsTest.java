/*
 * Checks, under Robolectric, the MothBaseUtils preference helpers and its network check. A null
 * file name reads and writes the same store as "game520", while other names keep separate stores.
 * The network check follows the shadow ConnectivityManager's active network.
 */
package cn.tellenor.base.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MothBaseUtilsTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void game520ReadsBackWhatWasStored() {
		MothBaseUtils.setXMLContentStr(null, "a", "1", context);
		// Written under "game520" but read below with a null name, so the two names share one
		// store.
		MothBaseUtils.setXMLContentStr("game520", "b", "2", context);
		// An empty value leaves the stored "1" in place.
		MothBaseUtils.setXMLContentStr(null, "a", "", context);
		MothBaseUtils.setXMLContentStr("other", "c", "3", context);
		assertEquals("1", MothBaseUtils.getXMLContentStr(null, "a", context));
		// A key held only in another store reads as "" here.
		assertEquals("", MothBaseUtils.getXMLContentStr(null, "c", context));
		assertEquals("3", MothBaseUtils.getXMLContentStr("other", "c", context));
		assertEquals(2, MothBaseUtils.getXMLContentSize(null, context));
		assertEquals("2", MothBaseUtils.getXMLMap(null, context).get("b"));
		// containsAll is used because the order of names and values is not fixed.
		assertTrue(MothBaseUtils.getXmlName(null, context).containsAll(java.util.Arrays.asList("a", "b")));
		assertTrue(MothBaseUtils.getXmlValue(null, context).containsAll(java.util.Arrays.asList("1", "2")));
	}

	@Test
	public void isConnectNetFollowsTheActiveNetwork() {
		// With the default shadow network state the check gives true.
		assertTrue(MothBaseUtils.isConnectNet(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(MothBaseUtils.isConnectNet(context));
	}
}
