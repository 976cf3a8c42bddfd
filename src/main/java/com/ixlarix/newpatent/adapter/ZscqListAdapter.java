/*
 * Binds NewDto items to new_item rows that show the title, creation date and summary. getView
 * inflates a row only when no recycled view is supplied, and keeps the three TextViews in a
 * ViewHolder tagged on the view for later reuse. A null element is skipped without setting any
 * text.
 */
package com.ixlarix.newpatent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.vo.NewDto;

import java.util.List;

public class ZscqListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<NewDto> list;

	public ZscqListAdapter(Context context, List<NewDto> list) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	public int getCount() {
		// A null list counts as zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is the position.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final int fpost=position;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.new_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txttitle = (TextView) convertView.findViewById(R.id.txttitle);
			viewHolder.txtdate=(TextView)convertView.findViewById(R.id.txtdate);
			viewHolder.txtsummary=(TextView)convertView.findViewById(R.id.txtsummary);

			// The tag carries the holder, so recycled rows avoid three lookups.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewDto news=list.get(fpost);
		// For a null entry, no TextView is set.
		if(news!=null) {
			viewHolder.txttitle.setText(news.getTitle());
			viewHolder.txtdate.setText(news.getCreateDate());
			viewHolder.txtsummary.setText(news.getSummary());
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView txttitle;
		public TextView txtdate;
		public TextView txtsummary;
	}

}
