/*
 * A menu fragment whose three entries each ask the hosting IndexActivity to show a new fragment:
 * GZYDDFragment, GZWXFragment or GYWOMFragment. The host reference is captured once when the view
 * is created and reused by all three click handlers.
 */
package com.ixlarix.newpatent.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.IndexActivity;

/**
 * 关注微信
 */
public class GZWXActivity extends Fragment {
    private View view;
    private IndexActivity mIndexActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_guwx, container, false);
        // This cast requires an IndexActivity host; any other host makes it throw
        // ClassCastException.
        mIndexActivity = (IndexActivity) getActivity();
        init();
        return view;
    }

    private void init() {
        view.findViewById(R.id.ydd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A fresh fragment is built on every click, so no state carries over between
               // visits.
               mIndexActivity.startFragment(new GZYDDFragment());
            }
        });
        view.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndexActivity.startFragment(new GZWXFragment());
            }
        });
        view.findViewById(R.id.gywm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndexActivity.startFragment(new GYWOMFragment());
            }
        });
    }
}
