package com.ixlarix.newpatent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlarix.newpatent.single.PreferenceConst;
import com.ixlarix.newpatent.util.ImageLoadHelper;

/**
 * The application: sets up the preferences NavSingleton reads and writes, the favourites database
 * DBAction uses and the image loader, before any screen starts.
 */
public class BMapView extends Application {

	/** 用户信息 */
	public static SharedPreferences userShare;

	public static SharedPreferences.Editor userEdit;

	/** 收藏的专利 */
	public static SQLiteOpenHelper dbHelper;

	private static final String DB_NAME = "patent.db";

	private static final int DB_VERSION = 1;

	@Override
	public void onCreate() {
		super.onCreate();
		// The preferences and editor are static so other classes can use them without a Context;
		// they are set here, before any activity is created.
		userShare = getSharedPreferences(PreferenceConst.share_login_info,
				Context.MODE_PRIVATE);
		userEdit = userShare.edit();
		// This only builds the helper: the database file and the zlzx table are created on the
		// first getReadableDatabase or getWritableDatabase call.
		dbHelper = new SQLiteOpenHelper(this, DB_NAME, null, DB_VERSION) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				// pid 专利流水号, type 0 中国 1 世界
				db.execSQL("CREATE TABLE zlzx (pid INTEGER, type INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				// Only version 1 exists, so there is nothing to upgrade.
			}
		};
		ImageLoadHelper.initUniversalImageLoader(this);
	}
}
