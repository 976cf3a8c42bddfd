/*
 * Lists WarningInfDto alerts in warn_item rows with the alert name, the item name, and underlined
 * total and change counts. Each count area gets a click listener that opens SearchResultActivity
 * with searchtype "zlyj", the adapter's dbtype, a keyword built from the item id, and the matching
 * count. dbtype stays null until setDbtype is called. The listeners read dbtype when clicked, not
 * when the row is bound, so a later setDbtype also affects rows already on screen.
 */
package com.ixlarix.newpatent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.SearchResultActivity;
import com.ixlarix.newpatent.vo.WarningInfDto;

import java.util.List;

public class WarnListAdapter  extends BaseAdapter {
	private Context context;
	/**
	 * Passed as the "type" extra on both clicks and read at click time; it comes only from
	 * setDbtype.
	 */
	private String dbtype;
	private LayoutInflater layoutInflater;
	private List<WarningInfDto> list;

	public WarnListAdapter(Context context, List<WarningInfDto> list) {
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
			convertView = layoutInflater.inflate(R.layout.warn_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txtname = (TextView) convertView
					.findViewById(R.id.txtname);
			viewHolder.txtzs = (TextView) convertView
					.findViewById(R.id.txtzs);
			viewHolder.txtbhs = (TextView) convertView
					.findViewById(R.id.txtbhs);			
			viewHolder.txtgkh=(TextView)convertView
					.findViewById(R.id.txtgkh);
			viewHolder.btntotal=(LinearLayout)convertView.findViewById(R.id.btntotal);
			viewHolder.btnchange=(LinearLayout)convertView.findViewById(R.id.btnchange);

			// The holder in the tag lets recycled rows skip the six lookups.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Captured as final so both anonymous listeners can use it; for itemId "42" the keywords
		// are "YJ|42|0" for total and "YJ|42|1" for change.
		final String itemId=this.list.get(fpost).getItemId();
		viewHolder.txtname.setText(this.list.get(fpost).getWarningName());
		viewHolder.txtgkh.setText(this.list.get(fpost).getItemName());
		// Html.fromHtml turns the <u> tags into underline spans around the label and the count.
		viewHolder.txtzs.setText(Html.fromHtml("<u>总数："+this.list.get(fpost).getTotalSetNum()+"</u>"));
		viewHolder.txtbhs.setText(Html.fromHtml("<u>变化数："+this.list.get(fpost).getChangeSetNum()+"</u>"));
		// A new listener is set on every bind and replaces the one left by the row's previous
		// position, so a click always uses this position's itemId.
		viewHolder.btntotal.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,SearchResultActivity.class);
				intent.putExtra("searchtype","zlyj");
				intent.putExtra("type",dbtype);
				intent.putExtra("keyword","YJ|"+itemId+"|0");
				// The count is read from the list at click time through fpost, so it reflects
				// whatever is at that index when tapped.
				intent.putExtra("count",list.get(fpost).getTotalSetNum());
				context.startActivity(intent);
				
				
			}
			
		});
		viewHolder.btnchange.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,SearchResultActivity.class);
				intent.putExtra("searchtype","zlyj");
				intent.putExtra("type",dbtype);
				// The trailing "1" separates the change query from the total query, which ends in
				// "0".
				intent.putExtra("keyword","YJ|"+itemId+"|1");
				intent.putExtra("count",list.get(fpost).getChangeSetNum());	
				context.startActivity(intent);
				
			}
			
		});

		return convertView;
	}

	public final class ViewHolder {
		public TextView txtname;
		public TextView txtzs;
		public TextView txtbhs;
		public TextView txtgkh;
		public LinearLayout btntotal;
		public LinearLayout btnchange;
		
	}

	public String getDbtype() {
		return dbtype;
	}

	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}
}
