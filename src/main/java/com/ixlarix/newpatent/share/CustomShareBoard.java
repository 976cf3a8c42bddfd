/*
 * Shows a full-screen popup with two share buttons that post a title, body text, link and drawable
 * image to a WeChat chat or to WeChat Moments through the social SDK's shared service. The
 * constructor stores the content, registers both WeChat handlers, inflates the layout and turns
 * off the SDK toast. A button click builds the matching content object and sets it on the service
 * before posting it. The completion callback then shows the result, closes the popup and clears
 * the service's listeners.
 */
package com.ixlarix.newpatent.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class CustomShareBoard extends PopupWindow implements
        View.OnClickListener {

    private Activity mActivity;
    /**
     * The service is looked up by this descriptor string. postShare sends whatever content was
     * last set on it, so setShareMedia must run before performShare.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private String title;
    private String source;
    private String url;
    /**
     * A drawable resource id, wrapped in a new UMImage on each click rather than once at
     * construction.
     */
    private int img;
    public CustomShareBoard(Activity activity, String title,String source,String url,int img) {
        super(activity);
        mActivity =activity;
        this.title=title;
        this.source=source;
        this.url=url;
        this.img=img;
        /**
         * 配置分享平台
         */
        configPlatforms();
        initView(activity);
        // Turns off the SDK's own toast, so the only feedback comes from the toasts in
        // performShare.
        mController.getConfig().closeToast();
    }

    private void configPlatforms() {


        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(mActivity, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        // 整合分享 到微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        // This is the only setting that differs from the chat handler: setToCircle(true) routes
        // this handler to Moments, matching SHARE_MEDIA.WEIXIN_CIRCLE in onClick.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.addToSocialSDK();

    }




    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the popup's own width and height, set below, decide its size.
        View mMenuView = inflater.inflate(R.layout.shard_dialog, null);
        // 分享按钮点击监听
        mMenuView.findViewById(R.id.wx_hy_shard).setOnClickListener(this);
        mMenuView.findViewById(R.id.wx_py_shard).setOnClickListener(this);
        // 设置菜单视图
        this.setContentView(mMenuView);
        // 设置窗口属性
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Focus together with the non-null background set below lets the back key close the popup.
        this.setFocusable(true);
        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);

    }



    @Override
    public void onClick(View v) {
        // Only the two share buttons get this listener in initView, so the default branch does
        // nothing in practice.
        switch (v.getId()) {

            case R.id.wx_hy_shard:
                // 设置微信
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                // Both branches fill the same four fields, using source as the body text and url
                // as the link target; only the content class and the platform constant differ.
                weixinContent.setShareContent(source);
                weixinContent.setTitle(title);
                weixinContent.setTargetUrl(url);
                weixinContent.setShareImage(new UMImage(mActivity, img));
                mController.setShareMedia(weixinContent);
                performShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wx_py_shard:
                // 设置朋友圈
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(source);
                circleMedia.setTitle(title);
                circleMedia.setShareImage(new UMImage(mActivity, img));
                circleMedia.setTargetUrl(url);
                mController.setShareMedia(circleMedia);
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    private void performShare(SHARE_MEDIA platform) {
        // The listener reports the outcome, and onStart deliberately does nothing.
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                String showText = platform.toString();
                // Code 200 counts as success. For example, a Moments share that returns 200 shows
                // the platform name followed by the success text, while any other code shows the
                // fixed failure text.
                if (eCode == 200) {
                    showText += "分享成功";
                    Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
                }
                // Closing the popup and clearing the listeners run for both outcomes, so the board
                // is gone after any finished attempt.
                dismiss();
                mController.getConfig().cleanListeners();
            }
        });
    }

}
