/*
 * About-us screen that shows a fixed HTML description ending in a tappable link to a web page. The
 * share button opens a CustomShareBoard built from the displayed text, the same page address and
 * an image resource. Tapping the view with id text opens that address in a browser through a view
 * intent.
 */
package com.ixlarix.newpatent.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.share.CustomShareBoard;

public class GYWOMFragment extends Fragment {

    private TextView tv;
    View view;
    CustomShareBoard shareBoard;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_gywm,container,false);
        tv= (TextView) view.findViewById(R.id.wx);
        tv.setText(Html.fromHtml("<p>示例软件集团由国家知识产权局中国专利信息中心发起成立，是一家新兴的知识产权领域信息服务解决方案供应商。公司致力于为客户的知识产权创造、运用、保护、管理全过程工作提供解决方案，帮助实行改客户甄别创新机遇、优化创新管理、提升创新能力、降低创新风险、最终实现商业成功。"
                +"<a href='http://x.eqxiu.com/s/41tVDVbw'>...更多</a></p>"));
        // Without LinkMovementMethod, the anchor in the HTML would be drawn but would not respond
        // to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBoard= new CustomShareBoard(
                        getActivity(),
                        "关于我们",
                        tv.getText().toString()+"\n"+"http://x.eqxiu.com/s/41tVDVbw",
                        "http://x.eqxiu.com/s/41tVDVbw",
                        R.drawable.gywomewm);
                // Gravity 0 and offsets 0,0 place the board relative to the activity's decor view.
                shareBoard.showAtLocation(getActivity().getWindow().getDecorView(),0, 0, 0);
            }
        });
        view.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This string equals Intent.ACTION_VIEW. startActivity throws
                // ActivityNotFoundException when no installed app can handle the address.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://x.eqxiu.com/s/41tVDVbw");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        return view;
    }
    
    

    /**
     * Only defers to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
