/*
 * Lists the second-level categories whose parent id equals the "zlyjmenu" extra, taken from
 * yjtype_cn when "zlyjtype" is 0 or yjtype_world when it is 1. A tapped entry opens
 * WarnResultActivity with its id and a db code matching the type. onCreate reads curType before
 * calling setValue, because setValue picks the array from it.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.ZlyjMenuAdapter;
import com.ixlarix.newpatent.util.ActivityUtil;
import com.ixlarix.newpatent.vo.MenuDto;

import java.util.ArrayList;
import java.util.List;

public class ZlyjSecondActivity extends Activity {
	private ListView listmenu;
	/**
	 * Static, so all instances share one list; setValue clears it before filling.
	 */
	private static List<MenuDto> arrMenu = new ArrayList<MenuDto>();
	private ZlyjMenuAdapter adapter = null;
	private Button btnback;
	private TextView txttitle;
	/**
	 * Starts at -1 until onCreate reads the extra; setValue and the click listener branch on it.
	 */
	private int curType = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_zlyjtwo);
		ActivityUtil.addActivity(this);
		Bundle bd = getIntent().getExtras();
		String str = bd.getString("zlyjmenu");

		String title = getIntent().getExtras().getString("zlyjtitle");
		// This must come before setValue, which chooses the resource array from curType.
		curType = getIntent().getExtras().getInt("zlyjtype");
		setValue(str);
		// txttitle is bound inside setValue, so the title can only be set after that call.
		txttitle.setText(title);
	}

	private void setValue(String str) {
		btnback = (Button) findViewById(R.id.btnback);
		txttitle = (TextView) findViewById(R.id.txttitle);
		listmenu = (ListView) findViewById(R.id.zlyjtmenu);
		adapter = new ZlyjMenuAdapter(this, arrMenu);
		listmenu.setAdapter(adapter);

		listmenu.setOnItemClickListener(infoItemClick);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZlyjSecondActivity.this.finish();
			}
		});
		// The list is cleared after the adapter is attached; the closing notifyDataSetChanged
		// shows the rebuilt rows.
		arrMenu.clear();
		String[] arrposer = null;
		if (curType == 0) {
			arrposer = getResources().getStringArray(R.array.yjtype_cn);
		} else if (curType == 1) {
			arrposer = getResources().getStringArray(R.array.yjtype_world);
		}
		for (String menu : arrposer) {
			String[] arr = menu.split(",");
			MenuDto menudto = new MenuDto();
			// Only direct children match: for str "a", row "b,Y,a" is added while top-level rows
			// with parent "0" are not.
			if (arr[2].equals(str)) {
				menudto.setId(arr[0]);
				menudto.setName(arr[1]);
				menudto.setParentid(arr[2]);
				arrMenu.add(menudto);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MenuDto info = (MenuDto) listmenu.getItemAtPosition(position);
			Intent intent = new Intent(ZlyjSecondActivity.this,
					WarnResultActivity.class);
			Bundle bd = new Bundle();
			bd.putString("itemno", info.getId());
			// The db code follows the type: 0 gives "CN", 1 gives "EN".
			if (curType == 0) {
				bd.putString("db", "CN");
			} else if (curType == 1) {
				bd.putString("db", "EN");
			}
			intent.putExtras(bd);
			startActivity(intent);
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
