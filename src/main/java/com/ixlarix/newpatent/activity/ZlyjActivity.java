/*
 * A fragment with two tabs above a ViewPager that holds a ZlyjCnFragment and a ZlyjWdFragment,
 * plus an underline image that slides as pages scroll. initView inflates the layout. findViews
 * binds the views, sizes the underline to screenWidth / TABNUM and loads a string array into
 * arrCity. fillData builds the pages and listeners, which needs the views findViews bound, and
 * runs only while mHasLoadedOnce is false. onPageSelected records currentIndex, and onPageScrolled
 * uses it to work out the underline's left margin.
 */
package com.ixlarix.newpatent.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZlyjActivity extends BaseLayFragment {

	private TextView mTab1, mTab2;

	private ImageView mTabLineIv;

	/** 屏幕宽度 */
	private int screenWidth;

	/** 当前的页卡编号 */
	private int currentIndex;

	private ZlyjCnFragment cnFg;
	private ZlyjWdFragment lawFg;
	private ViewPager mPageVp;
	private FragmentAdapter mFragmentAdapter;
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * Static, so every instance of this class shares one list, and each setTypeValue call adds the
	 * whole array to it.
	 */
	private static List<String> arrCity = new ArrayList<String>();
	private boolean isPrepared, mHasLoadedOnce;

	/** 页卡总数 */
	private int TABNUM = 2;
	private View chatView = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void setTypeValue() {

		String[] arr = getResources().getStringArray(R.array.yjtype_cn);

		for (String agrContent : arr) {
			arrCity.add(agrContent);
		}
	}

	private void setValue() {

		mTab1.setOnClickListener(tabClickListener);
		mTab2.setOnClickListener(tabClickListener);
		cnFg = new ZlyjCnFragment();
		lawFg = new ZlyjWdFragment();
		mFragmentList.add(cnFg);
		mFragmentList.add(lawFg);

		// The child fragment manager is used because the pages live inside this fragment.
		mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(),
				mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setCurrentItem(0);
		mPageVp.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				LayoutParams lp = (LayoutParams) mTabLineIv.getLayoutParams();
				// Example: screenWidth 1080 gives a tab width of 540. Dragging from page 0 with
				// positionOffset 0.5 gives a leftMargin of 0.5 × 540 + 0 = 270.
				if (currentIndex == 0 && position == 0)// 0->1
				{
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));

				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					// Example: at index 1 going back with positionOffset 0.25, the margin is
					// -(0.75 × 540) + 540 = 135.
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));

				} else if (currentIndex == 1 && position == 1) // 1->2
				{
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 2 && position == 1) // 2->1
				{
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				}
				mTabLineIv.setLayoutParams(lp);

			}

			@Override
			public void onPageSelected(int position) {

				// All tabs are set back to black first, so only the selected one ends up blue.
				resetTextView();
				switch (position) {
				case 0:
					mTab1.setTextColor(Color.BLUE);
					break;
				case 1:
					mTab2.setTextColor(Color.BLUE);
					break;
				}
				currentIndex = position;

			}
		});

	}

	/** 初始化头标宽度 */
	private void initTabLineWidth() {

		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LayoutParams lp = (LayoutParams) mTabLineIv.getLayoutParams();
		// Example: a width of 1080 with TABNUM 2 gives an underline 540 pixels wide.
		lp.width = screenWidth / TABNUM;
		mTabLineIv.setLayoutParams(lp);

	}

	/** 头标点击监听 */
	private OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.id_tv1:
				mPageVp.setCurrentItem(0);
				break;
			case R.id.id_tv2:
				mPageVp.setCurrentItem(1);
				break;
			}

		}
	};

	private void resetTextView() {
		mTab1.setTextColor(Color.BLACK);
		mTab2.setTextColor(Color.BLACK);
	}

	@Override
	protected void fillData() {
		// The pages and listeners are set up only while mHasLoadedOnce is false, and
		// super.fillData runs only in that case too.
		if (!mHasLoadedOnce) {
			setValue();
			super.fillData();
		}

	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected void findViews(View view) {

		mTab1 = (TextView) view.findViewById(R.id.id_tv1);
		mTab2 = (TextView) view.findViewById(R.id.id_tv2);
		mTabLineIv = (ImageView) view.findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) view.findViewById(R.id.pager);

		initTabLineWidth();
		setTypeValue();

	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false, so the inflated view is returned unattached.
		return inflater.inflate(R.layout.activity_zlyj, container, false);
	}

}
