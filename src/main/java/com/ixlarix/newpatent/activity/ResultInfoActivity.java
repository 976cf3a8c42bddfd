/*
 * Shows one patent's details as swipeable fragment pages under a row of up to five text tabs, with
 * a sliding indicator line and a favourite toggle. The "db" and "zhuanlileixing" intent extras
 * decide which fragments enter the ViewPager and which tabs are hidden. initTabLineWidth sets
 * TABNUM to match, making the indicator screenWidth / TABNUM wide. Tab clicks move the pager, and
 * the pager callbacks slide the indicator and recolour the tabs, sharing currentIndex. The "nid"
 * extra keys the favourite record in DBAction, and the save label's text doubles as the favourite
 * state.
 */
package com.ixlarix.newpatent.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.FragmentAdapter;
import com.ixlarix.newpatent.db.DBAction;
import com.ixlarix.newpatent.fragment.ProjectSMSFragment;
import com.ixlarix.newpatent.fragment.ProjectZYFTFragment;
import com.ixlarix.newpatent.util.ActivityUtil;

import java.util.ArrayList;

public class ResultInfoActivity extends FragmentActivity {

	private Button btnback;
	private ImageView mTabLineIv;
	
	private LinearLayout layline1;
	private LinearLayout layline2;
	private LinearLayout layline3;
	private LinearLayout layline4;
	

	private LinearLayout mTabLinearLayout1, mTabLinearLayout2,
			mTabLinearLayout3, mTabLinearLayout4,mTabLinearLayout5;

	private TextView mTab1, mTab2, mTab3, mTab4, mTab5, saveTV;

	private ViewPager mPageVp;

	private ProjectInfoFragment projectFg;
	private PatentPictureFragment pictureFg;
	private ProjectSMSFragment mProjectSMSFragment;
	private ProjectZYFTFragment mProjectZYFTFragment;
	private PatentLawFragment lawFg;
	private ProjectRightFragment rightFg;   

	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

	private FragmentAdapter mFragmentAdapter;

	// Tab页面总数
	private int TABNUM = 5;

	// ViewPager当前的序标
	private int currentIndex;

	/**
	 * Display width in pixels, set in initTabLineWidth; onPageScrolled reads it and TABNUM each
	 * time it runs.
	 */
	private int screenWidth;

	/**
	 * Parsed from "zhuanlileixing". It stays 0 when that extra is empty or absent, which gives the
	 * five-page Cn layout; 3 gives the three-page Cn layout.
	 */
	private int patentType;
	private String patentDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zlxq);

		ActivityUtil.addActivity(this);
		btnback = (Button) findViewById(R.id.btnback);
		
		layline1= (LinearLayout) findViewById(R.id.layline1);
		layline2= (LinearLayout) findViewById(R.id.layline2);
		layline3= (LinearLayout) findViewById(R.id.layline3);
		layline4= (LinearLayout) findViewById(R.id.layline4);
		
		mTabLinearLayout1 = (LinearLayout) findViewById(R.id.tab1);
		mTabLinearLayout2 = (LinearLayout) findViewById(R.id.tab2);
		mTabLinearLayout3 = (LinearLayout) findViewById(R.id.tab3);
		mTabLinearLayout4 = (LinearLayout) findViewById(R.id.tab4);
		mTabLinearLayout5 = (LinearLayout) findViewById(R.id.tab5);

		mTab1 = (TextView) findViewById(R.id.id_tv1);
		mTab2 = (TextView) findViewById(R.id.id_tv2);
		mTab3 = (TextView) findViewById(R.id.id_tv3);
		mTab4 = (TextView) findViewById(R.id.id_tv4);
		mTab5 = (TextView) findViewById(R.id.id_tv5);

		saveTV = (TextView) findViewById(R.id.text_save);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);

		

		mPageVp = (ViewPager) findViewById(R.id.pager);

		// Needs the extras bundle; "nid" must be an integer string or Integer.valueOf throws
		// NumberFormatException.
		String strType = this.getIntent().getExtras().getString("zhuanlileixing");
		if (!TextUtils.isEmpty(strType)) {
			patentType = Integer.parseInt(strType);
		}
		int id = Integer.valueOf(getIntent().getExtras()
				.getString("nid"));
		// The starting label reflects whether the record is already stored; save then flips
		// between the two labels.
		if (DBAction.DB_ACTION.selectById(id)) {
			saveTV.setText("取消收藏");
		} else {
			saveTV.setText("收藏");
		}

		patentDb = getIntent().getExtras().getString("db");

		setListener();
		initTabLineWidth();
	}

	private void setListener() {

		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTab1.setOnClickListener(tabClickListener);
		mTab2.setOnClickListener(tabClickListener);
		mTab3.setOnClickListener(tabClickListener);
		mTab4.setOnClickListener(tabClickListener);
		mTab5.setOnClickListener(tabClickListener);

		// Keeps one page on each side of the current one alive.
		mPageVp.setOffscreenPageLimit(1);

		projectFg = new ProjectInfoFragment();
		pictureFg = new PatentPictureFragment();
		mProjectSMSFragment = new ProjectSMSFragment();
		mProjectZYFTFragment = new ProjectZYFTFragment();
		lawFg = new PatentLawFragment();
		rightFg = new ProjectRightFragment();  

		// Page order by case: Cn type 3 gives info, picture, law (3 pages, tabs 4 and 5 hidden).
		// Other Cn types give info, right, SMS, ZYFT, law (5 pages, tab 2 relabelled). DocDB gives
		// info, ZYFT (2 pages, only tabs 1 and 5 left). Any other db gives the info page alone.
		mFragmentList.add(projectFg);
		if (patentDb.equals("Cn")) {
			if (patentType == 3) {
				mFragmentList.add(pictureFg);
				mTabLinearLayout5.setVisibility(View.GONE);
				mTabLinearLayout4.setVisibility(View.GONE);
				layline3.setVisibility(View.GONE);
				layline4.setVisibility(View.GONE);
			} else {
				mFragmentList.add(rightFg);
				mTab2.setText(this.getResources().getString((R.string.radio_qlyq)));
				mFragmentList.add(mProjectSMSFragment);       
				mFragmentList.add(mProjectZYFTFragment);
			}
			mFragmentList.add(lawFg);
		} else if (patentDb.equals("DocDB")) {
			mTabLinearLayout2.setVisibility(View.GONE);
			mTabLinearLayout3.setVisibility(View.GONE);
			mTabLinearLayout4.setVisibility(View.GONE);
			
			layline3.setVisibility(View.GONE);
			layline4.setVisibility(View.GONE);
			layline2.setVisibility(View.GONE);
			
			mFragmentList.add(mProjectZYFTFragment);

		}

		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setCurrentItem(0);
		mPageVp.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
			public void onPageScrollStateChanged(int state) {
			}

            @Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Moves the indicator between slots of width screenWidth / TABNUM. Going forward
				// from currentIndex it adds positionOffset of a slot; going back it subtracts (1 -
				// positionOffset). At 1080 px with 5 tabs (216 px), 0→1 at offset 0.5 gives 108,
				// and 2→1 at offset 0.25 gives -162 + 432 = 270. The base term uses integer
				// division, and pairs not listed leave leftMargin unchanged.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
						.getLayoutParams();

				if (currentIndex == 0 && position == 0)// 0->1
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 1 && position == 0) {// 1->0
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 1 && position == 1)// 1->2
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 2 && position == 1) {// 2->1
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 2 && position == 2)// 2->3
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 3 && position == 3)// 3->4
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 3 && position == 2)// 3->2
				{
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				} else if (currentIndex == 4 && position == 3) {// 4->3
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / TABNUM) + currentIndex
							* (screenWidth / TABNUM));
				}
				mTabLineIv.setLayoutParams(lp);
			}

            @Override
			public void onPageSelected(int menuId) {
				// All tabs turn black first, so only the selected page's tab ends up blue.
				resetTextView();
				// Maps a page index back to its tab. In the five-page layout, 2 goes to tab 4, 3
				// to tab 5 and 4 to tab 3, the inverse of tabClickListener.
				switch (menuId) {
				case 0:
					mTab1.setTextColor(Color.BLUE);
					break;
				case 1:
					// DocDB's second page is ZYFT, under tab 5; a Cn type 3 patent's third page is
					// the law page, under tab 3.
					(patentDb.equals("DocDB") ? mTab5 : mTab2).setTextColor(Color.BLUE);
					break;
				case 2:
					(patentType == 3 ? mTab3 : mTab4).setTextColor(Color.BLUE);
					break;
				case 3:
					mTab5.setTextColor(Color.BLUE);
					break;
				case 4:
					mTab3.setTextColor(Color.BLUE);
					break;
				}
				// Stored after recolouring so the next onPageScrolled knows which page the drag
				// started from.
				currentIndex = menuId;
			}
		});

	}


	/**
	 * The label text is the state. "收藏" inserts nid with destdb 0 for Cn, 1 for DocDB and 0 for
	 * any other db, and changes the label only when insert returns true. "取消收藏" deletes nid and
	 * always reports success. Any other label does nothing.
	 */
	public void save(View view) {
		String str = saveTV.getText().toString();
		int nid = Integer.valueOf(getIntent().getExtras().getString("nid"));
		String db = getIntent().getStringExtra("db");
		int destdb=0;
		if(db.equals("Cn")){
			destdb=0;
		}else if(db.equals("DocDB")){
			destdb=1;
		}
		if (str.equals("收藏")) {
			if (DBAction.DB_ACTION.insert(nid, destdb)) {
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
				saveTV.setText("取消收藏");
			} else {
				Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
			}
		} else if (str.equals("取消收藏")) {
			DBAction.DB_ACTION.del(nid);
			Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
			saveTV.setText("收藏");
		}
	}

	private void initTabLineWidth() {

		// TABNUM is set to the page count of each layout (3, 5 or 2); any other db keeps its
		// starting value of 5.
		if (patentDb.equals("Cn") && patentType == 3) {
			TABNUM = 3;
		} else if (patentDb.equals("Cn") && patentType != 3) {
			TABNUM = 5;
		} else if (patentDb.equals("DocDB")) {
			TABNUM = 2;
		}

		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// At 1080 px with TABNUM 3 this is 360 px; integer division drops any remainder.
		lp.width = screenWidth / TABNUM;
		mTabLineIv.setLayoutParams(lp);
	}

	private void resetTextView() {
		mTab1.setTextColor(Color.BLACK);
		mTab2.setTextColor(Color.BLACK);
		mTab3.setTextColor(Color.BLACK);
		mTab4.setTextColor(Color.BLACK);
		mTab5.setTextColor(Color.BLACK);
	}

	/**
	 * Tab 3 sends the pager to index 4 and tab 5 to index 3. When fewer pages exist, ViewPager
	 * clamps the index to the last page, so tab 3 reaches the law page (index 2) in the three-page
	 * layout and tab 5 reaches the ZYFT page (index 1) for DocDB.
	 */
	private OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.id_tv1:
				mPageVp.setCurrentItem(0);
				break;
			case R.id.id_tv2:
				mPageVp.setCurrentItem(1);
				break;
			case R.id.id_tv4:
				mPageVp.setCurrentItem(2);
				break;
			case R.id.id_tv5:
				mPageVp.setCurrentItem(3);
				break;
			case R.id.id_tv3:
				mPageVp.setCurrentItem(4);
				break;
			}

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
