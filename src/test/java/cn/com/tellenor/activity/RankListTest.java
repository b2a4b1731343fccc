/*
 * Checks the ranking screen against scores stored through MothUtils.RankNum. Each test stores some
 * scores, then rows() starts RankActivity, builds every list row from its adapter and flattens it
 * to "name score medal" text. The tests show four things: rows are ordered by score, highest
 * first, with medals rank_1 upward; the list is empty when nothing is stored; at most ten entries
 * are kept, with lower scores dropping out; and SetActivity shows its settings layout.
 */
package cn.com.tellenor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.tellenor.utils.MothUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankListTest {

	@Before
	public void setUp() {
		// Each test points the static context at the Robolectric application before anything else
		// runs, so RankNum and RankActivity both work against it.
		MothUtils.cur_Context = RuntimeEnvironment.getApplication();
	}

	/** RankActivity's rows as "name score medal". */
	private static List<String> rows() {
		// A new activity is set up on each call, so rows read after further RankNum calls reflect
		// the updated ranking, as keepsTheTenBest relies on.
		RankActivity a = Robolectric.setupActivity(RankActivity.class);
		ListView list = (ListView) a.findViewById(R.id.rank_listView);
		ListAdapter ad = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			View v = ad.getView(i, null, list);
			ImageView medal = (ImageView) v.findViewById(R.id.rank_item_imgMark);
			// The medal is named by the drawable resource the ImageView was created from, so a row
			// reads, for example, "bob 500 rank_1".
			rows.add(((TextView) v.findViewById(R.id.rank_item_txtName)).getText() + " "
					+ ((TextView) v.findViewById(R.id.rank_item_txtFraction)).getText() + " "
					+ a.getResources().getResourceEntryName(shadowOf(medal.getDrawable()).getCreatedFromResId()));
		}
		return rows;
	}

	@Test
	public void listsTheRankingInOrder() {
		MothUtils.RankNum(300, "ann");
		MothUtils.RankNum(500, "bob");
		MothUtils.RankNum(100, "cy");
		// Stored in the order 300, 500, 100, the scores come back sorted high to low, with medals
		// given by position.
		assertEquals("[bob 500 rank_1, ann 300 rank_2, cy 100 rank_3]", rows().toString());
	}

	@Test
	public void nothingStoredShowsAnEmptyList() {
		assertTrue(rows().isEmpty());
	}

	@Test
	public void keepsTheTenBest() {
		for (int i = 1; i <= 10; i++) {
			MothUtils.RankNum(i * 10, "p" + i);
		}
		// With ten entries held, 5 is below the lowest score of 10, so it is not listed.
		MothUtils.RankNum(5, "low");
		List<String> rows = rows();
		assertEquals(10, rows.size());
		assertEquals("p10 100 rank_1", rows.get(0));
		assertEquals("p1 10 rank_10", rows.get(9));
		// A new best of 1000 takes rank_1 and pushes p1 (10) out, so p2 (20) moves down to
		// rank_10.
		MothUtils.RankNum(1000, "top");
		rows = rows();
		assertEquals(10, rows.size());
		assertEquals("top 1000 rank_1", rows.get(0));
		assertEquals("p2 20 rank_10", rows.get(9));
	}

	@Test
	public void settingsShowTheirLayout() {
		SetActivity a = Robolectric.setupActivity(SetActivity.class);
		assertEquals(R.layout.seting, shadowOf(a).getContentView().getSourceLayoutResId());
	}
}
