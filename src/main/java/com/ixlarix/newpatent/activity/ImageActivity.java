/*
 * Shows one image full screen with no title bar, taking its URL from the imgurl extra, and closes
 * when a touch is released anywhere on it.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.util.ImageLoadHelper;

public class ImageActivity extends Activity {
	private ImageView myImageView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(R.layout.imageview);
		myImageView = (ImageView) findViewById(R.id.myImageView); // 获取图象控件
		String Imgurl = getIntent().getExtras().getString("imgurl");
		Log.e("tag", String.valueOf(Imgurl));
		// An empty or missing URL leaves the view as the layout set it, and no load is started.
		if (!TextUtils.isEmpty(Imgurl)) {
			ImageLoadHelper.getHelper().loadImage(ImageLoadHelper.IMAGE, Imgurl, myImageView);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Finishes on ACTION_UP rather than ACTION_DOWN, so a full tap is needed.
		case MotionEvent.ACTION_UP:
			finish();
			break;
		}
		return super.onTouchEvent(event);
	}
}
