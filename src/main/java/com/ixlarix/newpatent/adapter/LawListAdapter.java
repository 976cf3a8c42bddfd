/*
 * Binds a list of LawInfoDto records to ListView rows inflated from law_item. Each row shows the
 * application number, date, status, status info and a detail text. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag, so findViewById runs only when a row is first
 * inflated. The constructor keeps the caller's list itself, so getCount and getView read whatever
 * that list holds when they are called.
 */
package com.ixlarix.newpatent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.vo.LawInfoDto;

import java.util.List;

public class LawListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<LawInfoDto> list;

	public LawListAdapter(Context context, List<LawInfoDto> list) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	public int getCount() {
		// A null list counts as zero rows, so the ListView shows nothing instead of throwing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the element itself; position must be between 0 and size-1.
		return list.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids follow index and not item identity.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final int fpost=position;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.law_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txtapno = (TextView) convertView
					.findViewById(R.id.txtapno);
			viewHolder.txtlawdate = (TextView) convertView
					.findViewById(R.id.txtlawdate);
			viewHolder.txtstate = (TextView) convertView
					.findViewById(R.id.txtstate);
			viewHolder.txtlawdetail = (TextView) convertView
					.findViewById(R.id.txtlawdetail);
			viewHolder.txtother = (TextView) convertView
					.findViewById(R.id.txtother);
			// Storing the holder in the tag lets the else branch get the five TextViews back
			// without looking them up again.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every TextView is set on each bind, so a reused row shows only this item's values.
		viewHolder.txtapno.setText(this.list.get(fpost).getDSHENQINGH());
		viewHolder.txtlawdate.setText(this.list.get(fpost).getLegalDate());
		viewHolder.txtstate.setText(this.list.get(fpost).getLegalStatus());
		viewHolder.txtlawdetail.setText(this.list.get(fpost).getLegalStatusInfo());
		// Detail entries are separated by '|', shown one per line
		String strDetail=this.list.get(fpost).getDETAIL();
		// txtother is set on every bind, empty when this item has none, as the row may be recycled.
		// For example, "A|B" shows as two lines, "A" and "B".
		if(!TextUtils.isEmpty(strDetail)){
			strDetail=strDetail.replace("|","\n");
		}
		viewHolder.txtother.setText(strDetail);

		return convertView;

	}

	public final class ViewHolder {

		public TextView txtapno;
		public TextView txtlawdate;
		public TextView txtstate;
		public TextView txtlawdetail;
		public TextView txtother;
	}
}
