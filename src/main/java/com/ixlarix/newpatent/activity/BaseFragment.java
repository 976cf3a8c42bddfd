package com.ixlarix.newpatent.activity;

import android.support.v4.app.Fragment;

/**
 * Fragment that loads its data lazily: lazyLoad is called each time the fragment becomes visible
 * to the user, so subclasses check their own flags there.
 */
public abstract class BaseFragment extends Fragment {

	/** Fragment当前状态是否可见 */
	protected boolean isVisible;

	/**
	 * The pager adapter calls this whenever the page's visibility changes, which can happen before
	 * onCreateView, so lazyLoad must check that the view is ready.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			onVisible();
		}
	}

	/**
	 * 可见时调用
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 延迟加载
	 */
	protected abstract void lazyLoad();
}
