/*
 * Backs a list view with a list of strings that the caller owns. Each row is a history_item layout
 * whose one text view shows the string at that position. A row handed back for reuse keeps its
 * looked-up view in its tag, so only the text is reset.
 */
package com.ixlarix.newpatent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlarix.newpatent.R;

import java.util.List;

/**
 * Lists the saved search keywords, one per row; getItem gives the keyword.
 */
public class HistoryListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, not copied, so the caller must call notifyDataSetChanged after changing
	 * it for the count and rows to follow.
	 */
	private List<String> list;

	public HistoryListAdapter(Context context, List<String> list) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Ids are just positions, so an id stops matching its keyword once items are inserted or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// With no parent passed, the root layout parameters from history_item are not applied
			// to the row.
			convertView = layoutInflater.inflate(R.layout.history_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txthistory = (TextView) convertView.findViewById(R.id.txthistory);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txthistory.setText(list.get(position));

		return convertView;
	}

	public final class ViewHolder {
		public TextView txthistory;
	}

}
