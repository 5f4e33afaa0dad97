/*
 * Hides a progress dialog after 20 seconds unless the work finished first, and shows network or
 * failure toasts, all through one Handler. The void method named like the class must run first to
 * supply the context and dialog. It posts START, which schedules STOP 20000 ms later. Message 2
 * marks the work done and hides the dialog at once, and messages 3 and 4 show toasts.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

/**
 *处理activity界面请求接口后迟迟没有响应的情况，超时后隐藏进度框
 */
public class TimerhandlerUtils {
    /**
     * Set by message 2; once true, the delayed STOP leaves the dialog alone.
     */
    private boolean okorno=false;
    private static final int START = 0;
    private static final int STOP = 1;
    private Context context;
    private CustomCircleProgressDialog dialog;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates this object.
     */
    public  Handler Timehandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                switch (msg.what) {
                        case START:
                            Timehandler.sendEmptyMessageDelayed(STOP, 20000);
                            break;
                        case STOP:
                            if (!okorno) {
                                dialog.hide();

                            }
                            break;
                        case 2:
                            okorno=true;
                            dialog.hide();
                            break;
                        case 3:
                            MyToast.makeText(context, Gravity.CENTER, "网络环境较差！无法校验是否有最新数据包！", 0).show();
                            break;
                        case  4:
                            MyToast.makeText(context, Gravity.CENTER, "获取信息失败...", 0).show();
                            break;
                        default:
                            break;
                    }
                }
            };
        /**
         * Declared void, so this is an ordinary method and not a constructor; context and dialog
         * stay null until it is called.
         */
        public void TimerhandlerUtils(Context context,CustomCircleProgressDialog dialog){
            this.context=context;
            this.dialog=dialog;
            // Clearing any pending STOP lets a repeated call restart the 20-second window, so an
            // older timeout cannot hide the dialog early.
            Timehandler.removeMessages(STOP);
            okorno=false;
            Timehandler.sendEmptyMessageDelayed(START,0);
        }

}
