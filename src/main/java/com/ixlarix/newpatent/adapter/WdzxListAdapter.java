/*
 * Binds QuestionDto entries to question_item rows that show the title, creation date, state and
 * summary. As a row is first inflated, its four TextViews are found once and kept in a ViewHolder
 * stored in the view's tag; a recycled row gets them back from that tag. A null element in the
 * list is skipped, and none of the row's TextViews are set for it.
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
import com.ixlarix.newpatent.vo.QuestionDto;

import java.util.List;

public class WdzxListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<QuestionDto> list;

	public WdzxListAdapter(Context context, List<QuestionDto> list) {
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
		// The id is the position itself.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final int fpost=position;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.question_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txttitle = (TextView) convertView.findViewById(R.id.txttitle);
			viewHolder.txtdate=(TextView)convertView.findViewById(R.id.txtdate);
			viewHolder.txtcontent=(TextView)convertView.findViewById(R.id.txtcontent);
			viewHolder.txtstate=(TextView)convertView.findViewById(R.id.txtstate);

			// Later binds of this view fetch the holder from the tag instead of calling
			// findViewById.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		QuestionDto question=list.get(fpost);
		// A null entry leaves all four TextViews unchanged on this bind.
		if(question!=null) {
			viewHolder.txttitle.setText(question.getTitle());
			viewHolder.txtdate.setText(question.getCreateDate());
			viewHolder.txtstate.setText(question.getState());
			viewHolder.txtcontent.setText(question.getSummary());
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView txttitle;
		public TextView txtdate;
		public TextView txtcontent;
		public TextView txtstate;
	}

}
