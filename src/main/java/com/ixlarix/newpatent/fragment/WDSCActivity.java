/*
 * Collection screen with two pages in a ViewPager, one for each list fragment. Tapping a tab label
 * selects its page. An indicator line, half the screen wide, slides under the labels in step with
 * the swipe offset. onPageSelected records the settled page in currentIndex, and onPageScrolled
 * uses it to decide which direction the line is moving in. screenWidth is read in initTabLineWidth
 * after the pager is set up, but scroll callbacks only come once the user interacts, so it is set
 * by then.
 */
package com.ixlarix.newpatent.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * 我的收藏
 * 
 * 
 */
public class WDSCActivity extends FragmentActivity {
	private FragmentAdapter mFragmentAdapter;
	private ViewPager mPageVp;

	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

	private TextView mTab1;
	private TextView mTab2;
	private TextView mTab3;
	public TextView txttitlezg;
	public TextView txttitlesj;

	private ImageView mTabLineIv;
	private int currentIndex;
	private int screenWidth;

	private WDSCCNFragment cnFg;
	private WDSCSJFragment lawFg;

	/**
	 * The number of pages. Both the line width and each page's pixel offset are derived from it.
	 */
	private int TABNUM = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wdsc);

		mTab1 = findViewById(R.id.id_tv1);
		mTab2 = findViewById(R.id.id_tv2);
		txttitlezg = findViewById(R.id.txttitle_zg);
		txttitlesj = findViewById(R.id.txttitle_sj);
		mTabLineIv = findViewById(R.id.id_tab_line_iv);
		mPageVp = findViewById(R.id.pager);

		setListener();
		// 第一步：初始化Tab下方“线”的宽度
		initTabLineWidth();
	}

	private void setListener() {
		mTab1.setOnClickListener(tabClickListener);
		mTab2.setOnClickListener(tabClickListener);

		cnFg = new WDSCCNFragment();
		lawFg = new WDSCSJFragment();

		// 第三步：取得FragmentList
		mFragmentList.add(cnFg);
		mFragmentList.add(lawFg);

		// 第四步：为ViewPager提供数据
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		// The pager starts on page 0, matching the line's initial zero margin and the default
		// currentIndex of 0.
		mPageVp.setCurrentItem(0);

		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// 第三步：实现Tab标签下面的游动动画
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
				if (currentIndex == 0 && position == 0) // 0->1
				{
					// Moving forward from page 0: the margin grows with the swipe offset. For
					// example, with screenWidth 1080 each tab is 540 px, and an offset of 0.5
					// gives 0.5 × 540 + 0 × 540 = 270.
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / TABNUM) + currentIndex * (screenWidth / TABNUM));

				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					// Moving back from page 1: the margin shrinks from 540 toward 0. With
					// screenWidth 1080 and an offset of 0.5 it is −0.5 × 540 + 540 = 270, so a
					// half swipe in either direction puts the line halfway.
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / TABNUM) + currentIndex * (screenWidth / TABNUM));

				} else if (currentIndex == 1 && position == 1) // 1->2
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / TABNUM) + currentIndex * (screenWidth / TABNUM));
				} else if (currentIndex == 2 && position == 1) // 2->1
				{
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / TABNUM) + currentIndex * (screenWidth / TABNUM));
				}
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				resetTextView();
				// Updated only when a page is selected. During a drag, currentIndex still names
				// the page the drag started from.
				currentIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 第一步：初始化Tab下方“线”的宽度
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// Integer division, so an odd width loses one pixel. For example, 1081 / 2 = 540.
		lp.width = screenWidth / TABNUM;
		mTabLineIv.setLayoutParams(lp);
	}

	/**
	 * 第二步：重置菜单字体颜色
	 */
	private void resetTextView() {
		mTab1.setTextColor(Color.BLACK);
		mTab2.setTextColor(Color.BLACK);
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// After the first layout, setCurrentItem scrolls smoothly. That fires onPageScrolled,
			// so the line moves the same way it does for a swipe.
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
}
