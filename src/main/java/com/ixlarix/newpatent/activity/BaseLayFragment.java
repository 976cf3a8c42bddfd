package com.ixlarix.newpatent.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment built in fixed steps: initView makes the view, then initIntentData, findViews and
 * fillData run in that order before the view is returned.
 */
public abstract class BaseLayFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initIntentData runs before findViews and fillData, so both can use what it reads.
		// fillData runs last, after every control has been found.
		View view = initView(inflater, container, savedInstanceState);
		initIntentData();
		findViews(view);
		fillData();
		return view;
	}

	/**
	 * 生成页面
	 */
	protected abstract View initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * 读取传入的数据
	 */
	protected abstract void initIntentData();

	/**
	 * 查找控件
	 */
	protected abstract void findViews(View view);

	/**
	 * 填充数据; the base step has nothing to fill, subclasses override it and call super.
	 */
	protected void fillData() {
	}
}
