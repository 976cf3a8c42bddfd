/*
 * Binds GeneralDataDto search results to rows from result_item. Each row shows the title, five
 * fields with fixed Chinese label prefixes, and two images. The images are a picture URL and a
 * status URL that getFlzturl builds from the flzt field, both loaded through ImageLoadHelper. When
 * a URL is empty, any pending load on that ImageView is cancelled and a placeholder drawable is
 * shown. The list field is public and getList returns the same reference, so outside code can read
 * or replace what getCount and getView use.
 */
package com.ixlarix.newpatent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.util.ImageLoadHelper;
import com.ixlarix.newpatent.vo.GeneralDataDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ResultListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	 /**
	  * getList hands out this same reference, and getCount and getView read it on every call.
	  */
	 public List<GeneralDataDto> list;

	public ResultListAdapter(Context context, List<GeneralDataDto> list) {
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
		// The id is the position, not a value taken from the item.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final int fpost=position;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.result_item, null);
			viewHolder = new ViewHolder();

			viewHolder.txtname = (TextView) convertView
					.findViewById(R.id.txtname);
			viewHolder.txtad = (TextView) convertView
					.findViewById(R.id.txtad);
			viewHolder.txtgkh = (TextView) convertView
					.findViewById(R.id.txtgkh);
			viewHolder.txtsqr = (TextView) convertView
					.findViewById(R.id.txtsqr);
			viewHolder.txtfmr = (TextView) convertView
					.findViewById(R.id.txtfmr);		
			viewHolder.txtzql = (TextView) convertView
					.findViewById(R.id.txtzql);			
			viewHolder.ilogo = (ImageView) convertView
					.findViewById(R.id.ilogo);
			viewHolder.txtFlzt = (ImageView) convertView
					.findViewById(R.id.flzt);
			
			// A recycled row gets this holder back in the else branch, so the eight views are
			// looked up only once.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txtname.setText(this.list.get(fpost).getStrti());
		// String concatenation turns a null getter result into the text "null" after the label.
		viewHolder.txtad.setText("申请号："+this.list.get(fpost).getStran());
		viewHolder.txtgkh.setText("申请日："+this.list.get(fpost).getStrad());
		viewHolder.txtsqr.setText("申请人："+this.list.get(fpost).getApply());
		viewHolder.txtfmr.setText("发明人："+this.list.get(fpost).getInventor());
		viewHolder.txtzql.setText("主权利要求："+this.list.get(fpost).getClaim());
		
	
		final String imageurl=this.list.get(fpost).getPic();
		// getFlzturl calls length() on its argument, so getFlzt() must not return null here.
		final String flztURL=getFlzturl(this.list.get(fpost).getFlzt());
		// Images are loaded only when a URL is present. Otherwise a recycled row drops any load still
		// running for it and shows the layout's own pictures in ilogo and txtFlzt again.
		if(!TextUtils.isEmpty(imageurl)){
			// The picture and the status image use different ImageLoadHelper display types, whose
			// options are set inside that helper.
			ImageLoadHelper.getHelper().loadImage(ImageLoadHelper.ImageDisplayType_NewsContentDetails, imageurl, viewHolder.ilogo);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.ilogo);
			viewHolder.ilogo.setImageResource(R.drawable.no_picture);
		}
		
		// getFlzturl returns "" and never null, so a length check is enough to tell whether there
		// is a status URL.
		if(flztURL.length()>0)
			{ImageLoadHelper.getHelper().loadImage(ImageLoadHelper.ImageDisplayType_Common, flztURL, viewHolder.txtFlzt);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.txtFlzt);
			viewHolder.txtFlzt.setImageResource(R.drawable.no_picture2);
		}

		return convertView;

	}

	// Builds the legal status image URL from the path after the first three characters
	private String getFlzturl(String flzt) {
		// Strings of three or fewer characters give "", which getView treats as no status image.
		String result="";
		if(flzt.length()>3){
			// Drops the first three characters and appends the rest to the fixed base; for example
			// "../img/a.gif" becomes the base followed by "img/a.gif".
			String tag=flzt.substring(3);
			result="http://www.patentstar.cn/"+tag;
		}
		
		return result;
	}

	public final class ViewHolder {
		public TextView txtname;
		public TextView txtad;
		public TextView txtgkh;
		public TextView txtsqr;
		public TextView txtfmr;
		public TextView txtzql;
		/**
		 * Although named txtFlzt, this is an ImageView taken from R.id.flzt.
		 */
		public ImageView txtFlzt;
		public ImageView ilogo;

	}
	/**
	 * Returns the live list, not a copy.
	 */
	public List<GeneralDataDto> getList() {
		return list;
	}
}
