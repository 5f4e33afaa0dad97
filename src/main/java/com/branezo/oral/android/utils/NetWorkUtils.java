/*
 * Static helpers for network checks, unit conversion, display access and a reused short toast.
 * getNetType reads the active network through the application instance and records the result in
 * the shared CONNECTION_TYPE field. validateNetWorkState builds on it to decide whether the caller
 * may go online now. With no network it shows an alert; on mobile data it shows a warning whose
 * continue button opens the target activity itself. The other helpers stand alone: an email regex,
 * dp/px/sp conversions, display lookups and turning an HTTP Date header into seconds.
 */
package com.branezo.oral.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.Toast;

import com.branezo.oral.android.activity.BaseActivity;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class NetWorkUtils {

    /**
     * Holds the last value computed by getNetType. Being static, it reflects whichever call ran
     * most recently, and it starts at 0, the same as CONNECTON_NO_NET.
     */
    public static int CONNECTION_TYPE = 0;     // 1 : wifi  2 : 运营商

    public static final int CONNECTON_NO_NET = 0;
    /**
     * These are the codes getNetType returns; CONNECTION_WAP marks any network whose type name is
     * MOBILE.
     */
    public static final int CONNECTON_WIFI = 1;
    public static final int CONNECTION_WAP = 2;
    public static final int CONNECTION_UNKNOW = 3;

    public Activity context;
    /**
     * email 检测
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        String chars = "^[a-z0-9_\\-]+(\\.[_a-z0-9\\-]+)*@([_a-z0-9\\-]+\\.)+([a-z]{2}"
                + "|aero|arpa|biz|com|coop|edu|gov|info|int|jobs|mil|museum|nato"
                + "|name|net|org|pro|travel)$";
        Pattern p = Pattern.compile(chars, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 获取当前活动的网络信息，无网络时返回null
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetType relies on this being null when no network is active, which it reports as
        // CONNECTON_NO_NET.
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        return netinfo;
    }

    /**
     * Classifies by type name, compared case-insensitively: "WIFI" gives 1, "MOBILE" gives 2, any
     * other name gives 3, and no active network gives 0. The value is also stored in
     * CONNECTION_TYPE.
     */
    public static int getNetType(){
        NetworkInfo netinfo = getNetworkInfo(OralApplication.getInstance());
        if (netinfo == null){
            CONNECTION_TYPE = CONNECTON_NO_NET;
        } else if("WIFI".equalsIgnoreCase(netinfo.getTypeName())){
            CONNECTION_TYPE = CONNECTON_WIFI;
        }else if("MOBILE".equalsIgnoreCase(netinfo.getTypeName())){
            CONNECTION_TYPE = CONNECTION_WAP;
        }else {
            CONNECTION_TYPE = CONNECTION_UNKNOW;
        }
        return  CONNECTION_TYPE;
    }
    /**
     * 其他联网使用
     *
     * @param context
     * @param isShowDisConnectMsg 为true时在移动网络下弹出流量警告
     * @return 可以直接联网时返回true
     */
    public static boolean validateNetWorkState(final Activity context,
                                               boolean isShowDisConnectMsg, final Class classe) {
        // Starts true, so with a network present and no warning needed the caller is told to
        // proceed.
        boolean result = true;
            // An OK-only dialog is shown and the caller is told not to go ahead.
            if(getNetType() == CONNECTON_NO_NET){
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("无网络链接，请链接网络再试");
                builder.setTitle("系统提示");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                result = false;
        }else {
                // Without the warning flag, any connected network returns true straight away.
                if(isShowDisConnectMsg){
                    boolean flag = SharedPreferenceUtil.get2G3GDownLoad();
                    if(!flag){
                        int wifi = getNetType();
                    }
                    boolean flag1 = SharedPreferenceUtil.geWIFIDownLoad();
                    // The warning appears only on a MOBILE network while geWIFIDownLoad returns
                    // false. On Wi-Fi or an unknown network type the method returns true.
                    if(!flag1&&getNetType()==CONNECTION_WAP){
                           // In this dialog the positive button is labelled 取消 and only dismisses,
                           // so cancelling leaves the caller's false result standing and opens
                           // nothing.
                           CustomDialogYorNO.Builder builder = new CustomDialogYorNO.Builder(context);
                           builder.setMessage("当前网络为2g/3g/4g网络,是否继续？");
                           builder.setTitle("流量警告");
                           builder.setPositiveButton("取消",
                           new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog,
                                               int which) {
                               dialog.dismiss();
                               Log.i("返回信息:","aaaaaaa");
                               System.out.println("==========返回的======aaaaaaaaaaaaaa");
                           }
                               });
                           // The 继续 handler stores true through both download-flag setters and
                           // then opens classe from this activity.
                           builder.setNegativeButton("继续",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog,
                                                           int which) {
                                           dialog.dismiss();
                                           SharedPreferenceUtil.set2G3GDownLoad(true);
                                           SharedPreferenceUtil.setWIFIDownLoad(true);
                                           startActivity1(context,classe);
                                       }
                                   });
                           builder.create().show();
                           // false while the dialog is up. Navigation to classe then happens from
                           // the "继续" handler, not from the caller.
                           result = false;
                       }
                   }
           }
        return result;
    }
/**
 * 跳转到指定的Activity
 */
protected static void startActivity1(Activity context, Class classe) {
    Log.i("返回信息:","bbbbbbbbbbbbbbbbbbb");
    Intent studentmain = new Intent(context, classe);
    System.out.println("==========返回的======bbbbbbbbbbbbbbbbb");
    context.startActivity(studentmain);
}

    /**
     * 时间转换，从时间字符串到时间戳
     *
     * @param stringTime
     *            时间字符串
     * @return
     */
    private static long stringTimeToLongTime(String stringTime) {
        // Date(String) parses the text through Date.parse, which throws IllegalArgumentException
        // on text it cannot read.
        Date date = new Date(stringTime);
        // Integer division turns epoch milliseconds into whole seconds, dropping the remainder:
        // 1500 ms becomes 1.
        long temp = date.getTime()/1000;
        return temp;
    }

    /**
     * 获取HTTP请求头服务器返回时间
     *
     * @param headers
     * @return
     */
    private static long getHttpHeaderDate(Header[] headers) {
        // Takes the first header named exactly "Date", with a case-sensitive comparison, and
        // returns 0 when none is present.
        for (Header header : headers) {
            if (header.getName().equals("Date")) {
                String value = header.getValue();
                return stringTimeToLongTime(value);
            }
        }
        return 0;
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole pixel: 3 dp
        // at density 1.5 is 4.5 + 0.5, which gives 5.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way: 100 px at density 3 is 33.33 + 0.5, which gives 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static float px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the font scale, and the int cast yields a whole
        // number even though the return type is float: 48 px at 3.0 is 16.5, which gives 16.0.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static float sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 14 sp at scaledDensity 2.0 is 28.5, which gives 28.0.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static Display getDisplay(Activity context) {
        return context.getWindowManager().getDefaultDisplay();
    }

    public static DisplayMetrics getDisplayMetrics(BaseActivity c) {

        DisplayMetrics dm = new DisplayMetrics();
        // Fills a fresh DisplayMetrics from the default display of the activity's window manager.
        c.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
    /**
     * A single toast is shared by every sendToast call, so a new message replaces the current text
     * instead of queuing another toast. It keeps the context passed by the first caller.
     */
    private static Toast mToast;

    public static void sendToast(Context context, String discretion) {
        if (mToast == null) {
            mToast = Toast.makeText(context, discretion, Toast.LENGTH_SHORT);
        }
        mToast.setText(discretion);
        mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        mToast.show();
    }
}
