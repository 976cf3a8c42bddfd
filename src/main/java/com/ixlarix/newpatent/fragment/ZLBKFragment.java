/*
 * Home-page panel with two entries that open new pages in IndexActivity's content area through
 * startFragment, so the back key returns here. The smart search opens for anyone. The warnings
 * entry checks NavSingleton's login state at the moment of the click and otherwise starts
 * LoginActivity as a separate activity, leaving this panel underneath.
 */
package com.ixlarix.newpatent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.LoginActivity;
import com.ixlarix.newpatent.activity.ZlyjActivity;
import com.ixlarix.newpatent.activity.ZnjsActivity;
import com.ixlarix.newpatent.single.NavSingleton;

/**
 * 专利工具: opens the smart search and the patent warnings through IndexActivity.
 */
public class ZLBKFragment extends Fragment implements View.OnClickListener {
	private View view;
	private IndexActivity mIndexActivity;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_zlbk, container, false);
		// The cast requires the host to be IndexActivity; any other host throws ClassCastException
		// here.
		mIndexActivity = (IndexActivity) getActivity();
		view.findViewById(R.id.layznjs).setOnClickListener(this);
		view.findViewById(R.id.layzlyj).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layznjs:
			// Each click builds a fresh page, which startFragment puts on the back stack.
			mIndexActivity.startFragment(new ZnjsActivity());
			break;
		case R.id.layzlyj:
			// The warnings are loaded for the logged-in user, so a guest is sent to log in first.
			if (NavSingleton.getInstance().isLogin()) {
				mIndexActivity.startFragment(new ZlyjActivity());
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				// Started with startActivity, not for a result, so this panel does nothing when
				// login finishes and the user taps again.
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
