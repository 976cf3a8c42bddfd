/*
 * Shows alerts, progress spinners and toasts through static helpers. Each helper keeps what it
 * shows in a static field, so the matching close method acts only on the most recently shown
 * alert, progress dialog or toast. Alert buttons run the supplied MyCallback when it is non-null;
 * the overloads differ in whether they add a cancel button and a key listener.
 */
package com.ixlarix.newpatent.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.callback.MyCallback;

public class TipsUtil {
	/**
	 * Overwritten by each alert helper except showCreateDialog, whose dialog is never stored and
	 * so cannot be closed here.
	 */
	private static AlertDialog alertdialog;
	private static ProgressDialog progressdialog;
	private static Toast toast = null;
	
	/**
	 * 提示（在按钮点击后显示其他的提示）
	 * @param context
	 * @param title
	 * @param content
	 * @param buttonTitle
	 * @param okCallback
	 */
	public static void alertDialogTips(Context context,String title,String content,String buttonTitle,final MyCallback okCallback){
		alertdialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(content) 
		.setPositiveButton(buttonTitle, 
				new DialogInterface.OnClickListener() { 
					// AlertDialog also dismisses itself after a button click, so the callback need
					// not close it.
					public void onClick(DialogInterface dialoginterface, int i) {//按钮事件
						if(okCallback!=null){
							okCallback.execute(null);
						}
					} 
				}).show();
	}
	
	public static void alertDialogTips(Context context,String title,String content,String buttonTitle,String buttonCancelTitle,
			final MyCallback okCallback,final MyCallback cancelCallback){
		alertdialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(content) 
		.setPositiveButton(buttonTitle, 
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialoginterface, int i) {//按钮事件
						if(okCallback!=null){
							okCallback.execute(null);
						}
					} 
				}).setNegativeButton(buttonCancelTitle, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(cancelCallback!=null){
							cancelCallback.execute(null);
						}
						
					}
				}).show();
	}
	
	public static void alertDialogTips(Context context,String title,String content,String buttonTitle,String buttonCancelTitle,
			final MyCallback okCallback,final MyCallback cancelCallback, DialogInterface.OnKeyListener onkeylistener){
		alertdialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(content) 
		.setPositiveButton(buttonTitle, 
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialoginterface, int i) {//按钮事件
						if(okCallback!=null){
							okCallback.execute(null);
						}
					} 
				}).setNegativeButton(buttonCancelTitle, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(cancelCallback!=null){
							cancelCallback.execute(null);
						}
						
					}
				}).show();
		// show() on the builder returns the created dialog, so the listener is attached after
		// showing; a null listener leaves key handling at its default.
		alertdialog.setOnKeyListener(onkeylistener);
	}
	
	public static void alertViewDialog(Context context,String title,View view,String buttonTitle,
			final MyCallback okCallback, DialogInterface.OnKeyListener onkeylistener){
		alertdialog = new AlertDialog.Builder(context)
		.setTitle(title).setInverseBackgroundForced(true)
		.setView(view)
		.setPositiveButton(buttonTitle, 
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialoginterface, int i) {//按钮事件
						if(okCallback!=null){
							okCallback.execute(null);
						}
					} 
				}).show();
		alertdialog.setOnKeyListener(onkeylistener);
	}
	
	/**
	 * 关闭
	 */
	public static void closeAlertDialog(){
		if(alertdialog!=null){
			alertdialog.dismiss();
			// The field is not reset, so a repeated call acts on the same, already dismissed
			// dialog.
			alertdialog.setOnKeyListener(null);
		}
	}
	
	/**
	 * 提示（ProgressDialog）
	 */
	public static void showProgress(Context context, String msg, String title){
		progressdialog = new ProgressDialog(context);
		progressdialog.setTitle(title);
		progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		progressdialog.setMessage(msg); 
		// This is an indeterminate spinner that the back key can cancel; a cancelled dialog stays
		// in the field until closeProgressDialog runs.
		progressdialog.setIndeterminate(true);
		progressdialog.setCancelable(true); 
		progressdialog.show();
	}
	/**
	 * 关闭
	 */
	public static void closeProgressDialog(){
		if(progressdialog!=null){
			progressdialog.dismiss();
			// Clearing the field makes a second call a no-op.
			progressdialog = null;
		}
	}
	
	/**
	 * 提示（Toast）
	 * @param context
	 * @param tips
	 */
	public static void alertToastTips(Context context,String tips){
		toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static void alertShortToastTips(Context context,String tips){
		toast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void alertShortToastTipsOffset(Context context,String tips,int gravity,int xOffset,int yOffset){
		toast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}
	
	public static void closeToastTip(){
		if(toast!=null){
			// Cancels only the last toast created through these helpers; earlier ones are not
			// cancelled.
			toast.cancel();
		}
	}
	
	/**
	 * 创建默认对话框
	 */
	public static void showCreateDialog(Context context, int layoutId, String[] from, int[] tos, int width, int height, View parentView) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		AlertDialog.Builder popupWindow = new AlertDialog.Builder(context);
		// from and tos are parallel arrays: from[i] goes into the TextView with id tos[i], so tos
		// must be at least as long as from and every id must name a TextView in the inflated
		// layout.
		for(int i=0;i<from.length;i++){
			TextView textView = (TextView)view.findViewById(tos[i]);
			textView.setText(from[i]);
		}
		// The title is always the app name, whatever the caller passes.
		popupWindow.setTitle(context.getResources().getString(R.string.app_name));
		popupWindow.setView(view);
		popupWindow.create().show();
	}
}
