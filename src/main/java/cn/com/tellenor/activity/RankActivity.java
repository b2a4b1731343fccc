/*
 * Shows up to ten ranking rows in a ListView. getList reads name and score pairs from stored
 * settings into listStr, and init then hands that list to rankAdapter and attaches the adapter to
 * the view.
 */
package cn.com.tellenor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import cn.com.tellenor.adapter.RankAdapter;
import cn.com.tellenor.bean.RankBean;
import cn.com.tellenor.utils.MothUtils;
import cn.com.tellenor.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends Activity {
	ListView listView;
	RankAdapter rankAdapter = new RankAdapter(this);
	/**
	 * 数据
	 */
	List<RankBean> listStr = new ArrayList<RankBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.rank_listView);
		getList();
		rankAdapter.setDatas(listStr);
		listView.setAdapter(rankAdapter);
	}

	/**
	 * 得到排行内容
	 */
	private void getList() {
		// Keys are the prefix plus an index from 0 to 9. The first empty name ends the loop, so
		// any entries after a gap are skipped. For example, names stored at indexes 0, 1 and 3
		// give two rows.
		for (int i = 0; i < 10; i++) {
			String strName = MothUtils.getXMLContentStr(
					StrUtils.RankNameFirst + i, "", this);
			if (MothUtils.isEmpty(strName)) {
				break;
			}
			String strFration = MothUtils.getXMLContentStr(
					StrUtils.RankFractionFirst + i, "", this);
			RankBean bean = new RankBean();
			bean.set_Fration(strFration);
			bean.set_name(strName);
			listStr.add(bean);
		}
	}
}
