/*
 * Screen whose only action is sharing. The share button builds a CustomShareBoard with a fixed
 * title, a body made of the text view's content and a fixed page address, that address again as
 * the link target, and an image resource. It then displays the board over the activity window.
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
import com.ixlarix.newpatent.share.CustomShareBoard;

public class GZYDDFragment extends Fragment {

    private View view;
    private TextView tv;
    CustomShareBoard shareBoard;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_gyydd,container,false);
        tv= (TextView) view.findViewById(R.id.wx);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBoard= new CustomShareBoard(
                        getActivity(),
                        "专利之星移动端",
                        tv.getText().toString()+"\n"+"http://www.patent-app.example/app/index.html",
                        "http://www.patent-app.example/app/index.html",
                        R.drawable.hizl
                        );
                // The board is recreated on each click and anchored to the decor view with gravity
                // 0 and no offset.
                shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),0, 0, 0);
            }
        });

        return view;
    }

    /**
     * Defers entirely to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
