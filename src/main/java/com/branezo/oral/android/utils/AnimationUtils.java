/*
 * Fades a view between full and half opacity over 400 ms by animating its alpha property with
 * ObjectAnimator.
 */
package com.branezo.oral.android.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 *反馈
 */

public class AnimationUtils {
    /**
     * true 暗
     * false 亮
      */
    public static void alpha(View v,boolean bool ){
        ObjectAnimator animator;
        // false fades in from 0.5 to 1; true dims from 1 to 0.5.
        if (!bool){
             animator = ObjectAnimator.ofFloat(v, "alpha", 0.5f, 1f);
        }else {
              animator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0.5f);
        }

        animator.setDuration(400);
        animator.start();
    }
}
