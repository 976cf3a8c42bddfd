/*
 * Screen whose only action is sharing. The share button builds a CustomShareBoard with a fixed
 * title, a body made of the on-screen text plus a fixed article address, the same address as the
 * link target, and an image resource. It then shows the board over the activity's decor view.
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

/**
 * 关注微信公众号
 */
public class GZWXFragment extends Fragment{
    private View view;
    private TextView tv;
    CustomShareBoard shareBoard;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_gzwx,container,false);
        tv= (TextView) view.findViewById(R.id.wx);

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBoard= new CustomShareBoard(
                        getActivity(),
                        "关注微信公众号",
                        tv.getText().toString()+"\n"+"http://mp.weixin.qq.com/s?__biz=MzA5MTkxMjEyNQ==&mid=203820182&idx=1&sn=a391d86b68c19654ff371ed038b010f0&scene=1&srcid=0914m5d4Sgb773ooxkO6bjgu&from=singlemessage&isappinstalled=0#rd",
                        "http://mp.weixin.qq.com/s?__biz=MzA5MTkxMjEyNQ==&mid=203820182&idx=1&sn=a391d86b68c19654ff371ed038b010f0&scene=1&srcid=0914m5d4Sgb773ooxkO6bjgu&from=singlemessage&isappinstalled=0#rd",
                        R.drawable.gzwxewm);
                // A new board is built on every click, and it replaces the previous reference held
                // in shareBoard.
                shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),0, 0, 0);
            }
        });

      return view;
    }
    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
