/*
 * Gives unique ids to views created in code: the platform generator on API 17 and above, otherwise
 * an atomic counter starting at 100000.
 */
package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能名称:    对在动态定义view中生成的view设置id
 * 器件:无
 * 原理:        SDK >= 17 使用android自带的View.generateViewId()
 */
public class ViewIdUtils {
    private static final AtomicInteger sNextGenerateId = new AtomicInteger(100000);
 
    @SuppressLint("NewApi")
	public static int generateViewId() {
        if (Build.VERSION.SDK_INT < 17) {
            // Retries until compareAndSet succeeds, so concurrent callers get distinct ids; past
            // 0x00ffffff the counter wraps to 1, keeping ids within 24 bits.
            for (;;) {
                final int result = sNextGenerateId.get();
                int newValue = result + 1;
                if (newValue > 0x00ffffff) newValue = 1;
                if (sNextGenerateId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
