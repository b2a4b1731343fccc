/*
 * Backs a list view with a list of RankBean rows: setDatas swaps in a new list and calls
 * notifyDataSetChanged, after which the view asks getCount for the row total and getView for each
 * row. getView reuses a recycled rank_item view when given one and fills it from the bean at that
 * position.
 */
package cn.com.tellenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.tellenor.activity.R;
import cn.com.tellenor.bean.RankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One rank_item row per bean: the medal for its place, the name and the score.
 */
public class RankAdapter extends BaseAdapter {
	/**
	 * Medals by place: index 0 holds the first place, so a row's position picks its medal
	 * directly, for ten places.
	 */
	private static final int[] MEDALS = { R.drawable.rank_1, R.drawable.rank_2,
			R.drawable.rank_3, R.drawable.rank_4, R.drawable.rank_5,
			R.drawable.rank_6, R.drawable.rank_7, R.drawable.rank_8,
			R.drawable.rank_9, R.drawable.rank_10 };
	private Context context;
	/**
	 * Starts empty, so getCount is 0 until setDatas is called.
	 */
	private List<RankBean> datas = new ArrayList<RankBean>();

	public RankAdapter(Context context) {
		this.context = context;
	}

	public void setDatas(List<RankBean> datas) {
		// The caller's list itself is kept, so later edits to it show only after another notify.
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow order, not beans.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated here, not in the constructor: RankActivity makes the adapter before it has a
		// context of its own.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.rank_item, null);
		}
		// A recycled row still shows its previous bean, so all three views are set on every call.
		RankBean bean = datas.get(position);
		((ImageView) convertView.findViewById(R.id.rank_item_imgMark))
				.setImageResource(MEDALS[position]);
		((TextView) convertView.findViewById(R.id.rank_item_txtName))
				.setText(bean.get_name());
		((TextView) convertView.findViewById(R.id.rank_item_txtFraction))
				.setText(bean.get_Fration());
		return convertView;
	}
}
