/*
 * Opens the ShareSDK one-key share screen for some text and one image. imageType chooses how the
 * image string is read: true passes it as an image URL, false as a local image path. shareText
 * sets only the common fields. share also installs ShareContentCustomizeDemo, which rewrites the
 * parameters for each target platform before sending, and reports results back to the calling
 * context.
 */
package com.branezo.oral.android.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtils {
    private static final String TAG = ShareUtils.class.getSimpleName();

    /**
     * This download page is the link for the WeChat targets and the title link for QQ.
     */
    private static final String APP_DWONPATH = "http://www.app-download.example/download/app.html";



    /**
     * Every platform gets the text. SinaWeibo, Renren, Wechat, WechatMoments and QQ also get the
     * title 开口说 and the image. Renren adds the text as its comment, the WeChat targets are sent as
     * a web page pointing at APP_DWONPATH, and QQ gets APP_DWONPATH as its title link.
     */
    public static class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{
        private Context context;
        private String shareText;
        private String imageUrl;
        private boolean imageType;

        public ShareContentCustomizeDemo( Context contex,String shareText,String imageUrl,boolean imageType) {
            this.context = contex;
            this.shareText = shareText;
            this.imageUrl = imageUrl;
            this.imageType = imageType;
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            paramsToShare.setText(shareText);


            if (SinaWeibo.NAME.equals(platform.getName())){
                paramsToShare.setTitle("开口说");
                if(imageType){
                    paramsToShare.setImageUrl(imageUrl);
                }else {
                    paramsToShare.setImagePath(imageUrl);
                }
            }

            if (Renren.NAME.equals(platform.getName())) {
                paramsToShare.setTitle("开口说");
                paramsToShare.setText(shareText);
                if(imageType){
                    paramsToShare.setImageUrl(imageUrl);//设置分享图片的url
                }else {
                    paramsToShare.setImagePath(imageUrl);//设置分享图片的路径
                }
                paramsToShare.setComment(shareText);//设置分享内容的评论
            }

            if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                paramsToShare.setTitle("开口说");
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                if(imageType){
                    paramsToShare.setImageUrl(imageUrl);//设置分享图片的url
                }else {
                    paramsToShare.setImagePath(imageUrl);//设置分享图片的路径
                }
                paramsToShare.setUrl(APP_DWONPATH);
            }

            if (QQ.NAME.equals(platform.getName())) {
                paramsToShare.setTitle("开口说");
                paramsToShare.setTitleUrl(APP_DWONPATH);

                if(imageType){
                    paramsToShare.setImageUrl(imageUrl);//设置分享图片的url
                }else {
                    paramsToShare.setImagePath(imageUrl);//设置分享图片的路径
                }
            }
        }
    }

    public static void shareText(Context context, String shareText, String shareImageUrl, boolean imageType) {

        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();


        oks.setText(shareText);
        if(imageType){
            oks.setImageUrl(shareImageUrl);//设置分享图片的url
        }else {
            oks.setImagePath(shareImageUrl);//设置分享图片的路径
        }

        // The link is "#" and no customizing callback is installed, so every platform receives the
        // same text, image and link.
        oks.setUrl("#");
        // 启动分享GUI
        oks.show(context);
    }

    public static void share(Context context, String shareText,String imageUrl,boolean imageType) {

        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setText(shareText);
        // The cast requires context to implement PlatformActionListener; any other context throws
        // ClassCastException here.
        oks.setCallback((PlatformActionListener) context);
        if(imageType){
            oks.setImageUrl(imageUrl);//设置分享图片的url
        }else {
            oks.setImagePath(imageUrl);//设置分享图片的路径
        }

        // The customizer receives the same text and image values, so it repeats them per platform
        // while adding titles and links.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(context,shareText,imageUrl,imageType));
        // 启动分享GUI
        oks.show(context);
    }
}
