/*
 * Picture tab of a case screen: it loads one image into an ImageView from the "pic" extra of the
 * host activity's intent, with "&bg=1" appended. Loading starts directly in onCreateView, so this
 * tab does not use the lazy-load hook and its lazyLoad is empty.
 */
package com.ixlarix.newpatent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.BaseFragment;
import com.ixlarix.newpatent.util.ImageLoadHelper;

//最佳说明附图
public class ProjectZYFTFragment extends BaseFragment {
	View chatView;
	private ImageView img;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		chatView = inflater.inflate(R.layout.activity_tab_zyft, container, false);

		img=chatView.findViewById(R.id.img);
		// Runs on every onCreateView, so each view rebuild asks ImageLoadHelper to load the image
		// again.
		ImageLoadHelper.getHelper().loadImage(ImageLoadHelper.IMAGE,getActivity().getIntent().getStringExtra("pic")+"&bg=1",img);
		return chatView;
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retains the fragment object across configuration changes, but the view is still inflated
		// again each time.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}
}
