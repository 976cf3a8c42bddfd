/*
 * Profile screen: it shows the current user's name and opens one of three activities from three
 * buttons: change password, the two-tab collection screen, or the consultation list. It keeps no
 * state beyond the inflated view.
 */
package com.ixlarix.newpatent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.ChangePwdActivity;
import com.ixlarix.newpatent.activity.WdzxActivity;
import com.ixlarix.newpatent.single.NavSingleton;

public class PersonFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView userName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_person, container, false);
        init();
        return view;
    }

    private void init() {
        userName = (TextView) view.findViewById(R.id.user_name);
        // Assumes NavSingleton holds a user when this view is created. The name is read once, so a
        // later change of user shows only after the view is rebuilt.
        userName.setText(NavSingleton.getUser().getUsername());
        view.findViewById(R.id.wdzx).setOnClickListener(this);
        view.findViewById(R.id.xgmm).setOnClickListener(this);
        view.findViewById(R.id.wdsc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A plain id-to-activity mapping. Nothing here checks login state, unlike the gated tiles
        // on the home screen.
        switch (v.getId()) {
            case R.id.xgmm:
                startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                break;
            case R.id.wdsc:
                startActivity(new Intent(getActivity(), WDSCActivity.class));
                break;
            case R.id.wdzx:
                startActivity(new Intent(getActivity(), WdzxActivity.class));
                break;
            default:
                break;
        }
    }
}
