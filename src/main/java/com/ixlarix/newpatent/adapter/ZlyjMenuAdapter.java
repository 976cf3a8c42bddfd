/*
 * Shows a list of MenuDto that the caller owns as rows of the type_item layout, each showing the
 * item's getName text. A recycled row reuses the text view stored in its tag instead of searching
 * the layout again, and getItem hands the whole MenuDto to the click handler.
 */
package com.ixlarix.newpatent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.vo.MenuDto;

import java.util.List;

/**
 * Lists warning categories by name, one per row; getItem gives the MenuDto.
 */
public class ZlyjMenuAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Same list object as the caller's, so changes show only after notifyDataSetChanged.
	 */
	private List<MenuDto> list;

	public ZlyjMenuAdapter(Context context, List<MenuDto> list) {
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
	 * Ids are positions, not values taken from the MenuDto.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with no parent, so the row layout's own layout parameters from type_item
			// are not applied.
			convertView = layoutInflater.inflate(R.layout.type_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txttype = (TextView) convertView.findViewById(R.id.txttype);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txttype.setText(list.get(position).getName());

		return convertView;
	}

	public final class ViewHolder {
		public TextView txttype;
	}

}
