package com.branezo.oral.android.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * ObjectAnimator and PropertyValuesHolder used below need API 11, which the class-level TargetApi
 * matches.
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ThreadUtils {

    /**
     * These three are static, so every instance shares them, and each schedule_current3 call
     * overwrites the values all other instances see.
     */
    private static int partone;
    private static int partthree;
    private static int parttwo;
    private int answer;
    private int currentQuestionNumber;
    private ImageView schedule_current_partthree_small;
    private ImageView schedule_current_partthree_small1;
    private ImageView schedule_current_partthree_small2;
    private ImageView schedule_current_partthree_small3;
    private ImageView schedule_current_partthree_small4;
    private ImageView schedule_current_partthree_small5;
    private ImageView schedule_current_partthree_small6;
    private ImageView schedule_current_partthree_small7;
    private ImageView schedule_current_partthree_small8;
    private ImageView schedule_current_partthree_small9;
    private ImageView schedule_current_partthree_small10;
    private ImageView schedule_current_partthree_small11;
    private ImageView schedule_current_partthree_small12;
    private ImageView schedule_current_partthree_small13;
    private ImageView schedule_current_partthree_small14;
    private ImageView schedule_current_partthree_small15;
    private ImageView schedule_current_partthree_small16;
    private ImageView schedule_current_partthree_small17;
    private ImageView schedule_current_partthree_small18;
    private ImageView schedule_current_partthree_small19;

    /**
     * Stores the twenty views and the counters in fields, then queues one message on handler3. A
     * message is delivered only after this method returns, even with a zero delay, so the fields
     * have to be assigned before sending, as they are here.
     */
    public void schedule_current3(int partone, int parttwo, int partthree, int answer, int currentQuestionNumber,
            ImageView schedule_current_partthree_small, ImageView schedule_current_partthree_small1,
            ImageView schedule_current_partthree_small2, ImageView schedule_current_partthree_small3,
            ImageView schedule_current_partthree_small4, ImageView schedule_current_partthree_small5,
            ImageView schedule_current_partthree_small6, ImageView schedule_current_partthree_small7,
            ImageView schedule_current_partthree_small8, ImageView schedule_current_partthree_small9,
            ImageView schedule_current_partthree_small10, ImageView schedule_current_partthree_small11,
            ImageView schedule_current_partthree_small12, ImageView schedule_current_partthree_small13,
            ImageView schedule_current_partthree_small14, ImageView schedule_current_partthree_small15,
            ImageView schedule_current_partthree_small16, ImageView schedule_current_partthree_small17,
            ImageView schedule_current_partthree_small18, ImageView schedule_current_partthree_small19) {
        this.schedule_current_partthree_small = schedule_current_partthree_small;
        this.schedule_current_partthree_small1 = schedule_current_partthree_small1;
        this.schedule_current_partthree_small2 = schedule_current_partthree_small2;
        this.schedule_current_partthree_small3 = schedule_current_partthree_small3;
        this.schedule_current_partthree_small4 = schedule_current_partthree_small4;
        this.schedule_current_partthree_small5 = schedule_current_partthree_small5;
        this.schedule_current_partthree_small6 = schedule_current_partthree_small6;
        this.schedule_current_partthree_small7 = schedule_current_partthree_small7;
        this.schedule_current_partthree_small8 = schedule_current_partthree_small8;
        this.schedule_current_partthree_small9 = schedule_current_partthree_small9;
        this.schedule_current_partthree_small10 = schedule_current_partthree_small10;
        this.schedule_current_partthree_small11 = schedule_current_partthree_small11;
        this.schedule_current_partthree_small12 = schedule_current_partthree_small12;
        this.schedule_current_partthree_small13 = schedule_current_partthree_small13;
        this.schedule_current_partthree_small14 = schedule_current_partthree_small14;
        this.schedule_current_partthree_small15 = schedule_current_partthree_small15;
        this.schedule_current_partthree_small16 = schedule_current_partthree_small16;
        this.schedule_current_partthree_small17 = schedule_current_partthree_small17;
        this.schedule_current_partthree_small18 = schedule_current_partthree_small18;
        this.schedule_current_partthree_small19 = schedule_current_partthree_small19;
        this.answer = answer;
        this.currentQuestionNumber = currentQuestionNumber;
        ThreadUtils.partone = partone;
        ThreadUtils.parttwo = parttwo;
        ThreadUtils.partthree = partthree;
        //answer小于200发消息0，否则按题号发消息（题号+1）
        if (answer < 200) {
            handler3.sendEmptyMessageDelayed(0, 0);
        } else if (currentQuestionNumber == 0) {
            handler3.sendEmptyMessageDelayed(1, 0);
        } else if (currentQuestionNumber == 1) {
            handler3.sendEmptyMessageDelayed(2, 0);
        } else if (currentQuestionNumber == 2) {
            handler3.sendEmptyMessageDelayed(3, 0);
        } else if (currentQuestionNumber == 3) {
            handler3.sendEmptyMessageDelayed(4, 0);
        } else if (currentQuestionNumber == 4) {
            handler3.sendEmptyMessageDelayed(5, 0);
        } else if (currentQuestionNumber == 5) {
            handler3.sendEmptyMessageDelayed(6, 0);
        } else if (currentQuestionNumber == 6) {
            handler3.sendEmptyMessageDelayed(7, 0);
        } else if (currentQuestionNumber == 7) {
            handler3.sendEmptyMessageDelayed(8, 0);
        } else if (currentQuestionNumber == 8) {
            handler3.sendEmptyMessageDelayed(9, 0);
        } else if (currentQuestionNumber == 9) {
            handler3.sendEmptyMessageDelayed(10, 0);
        } else if (currentQuestionNumber == 10) {
            handler3.sendEmptyMessageDelayed(11, 0);
        } else if (currentQuestionNumber == 11) {
            handler3.sendEmptyMessageDelayed(12, 0);
        } else if (currentQuestionNumber == 12) {
            handler3.sendEmptyMessageDelayed(13, 0);
        } else if (currentQuestionNumber == 13) {
            handler3.sendEmptyMessageDelayed(14, 0);
        } else if (currentQuestionNumber == 14) {
            handler3.sendEmptyMessageDelayed(15, 0);
        } else if (currentQuestionNumber == 15) {
            handler3.sendEmptyMessageDelayed(16, 0);
        } else if (currentQuestionNumber == 16) {
            handler3.sendEmptyMessageDelayed(17, 0);
        } else if (currentQuestionNumber == 17) {
            handler3.sendEmptyMessageDelayed(18, 0);
        } else if (currentQuestionNumber == 18) {
            handler3.sendEmptyMessageDelayed(19, 0);
        } else if (currentQuestionNumber == 19) {
            // With answer of 200 or more, a question number outside 0 to 19 queues no message at
            // all.
            handler3.sendEmptyMessageDelayed(20, 0);
        }
    }

    private ImageView aperture1;
    private ImageView aperture2;
    private ImageView aperture3;

    /**
     * The parameter order is aperture2, aperture3, aperture1, not numeric, so callers must pass
     * the views in that order. Teacher values other than 0 and 1 queue nothing.
     */
    public void picture_Teacher(int teacher, ImageView aperture2, ImageView aperture3, ImageView aperture1) {
        this.aperture2 = aperture2;
        this.aperture3 = aperture3;
        this.aperture1 = aperture1;
        //老师
        if (teacher == 1) {
            thandler.sendEmptyMessageDelayed(1, 0);
        } else if (teacher == 0) {
            thandler2.sendEmptyMessageDelayed(1, 0);
        }
    }

    private int times = 0;
    private String studneticon, studneticonp;

    /**
     * Does nothing when no icon is stored. With no icon token, the icon is loaded as an image URI
     * through ImageLoader. With a token, the icon string itself is decoded as Base64 image data.
     */
    public void studentimg(final ImageView student_photo) {
        this.student_photo = student_photo;
        studneticon = SharedPreferenceUtil.getIcon();
        studneticonp = SharedPreferenceUtil.getKeyUserIconToken();
        //判断是否更换头像
        if (studneticon != null) {
            if (studneticonp == null) {
                {
                    // loadImage returns before the image arrives. bitmap1, checked below,
                    // therefore holds the result of an earlier completed load, or null if none has
                    // finished yet.
                    ImageLoader.getInstance().loadImage(studneticon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bitmap1 = loadedImage;
                        }
                    });
                    if (bitmap1 == null) {
                        times = times + 1;
                        // Retries by recursing while times is 1 to 3, so one run of misses makes
                        // at most three extra attempts. times resets only on a successful load, so
                        // once it passes 3, later calls make no retry.
                        if (times == 1 || times == 2 || times == 3) {
                            studentimg(student_photo);
                        }
                    } else {
                        times = 0;
                        // The bitmap stays in bitmap1, so later calls reuse it without waiting for
                        // a new load.
                        Drawable drawable = new BitmapDrawable(bitmap1);
                        student_photo.setBackgroundDrawable(drawable);
                    }
                }
            } else {
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input. The catch
                    // logs it and leaves the photo unchanged.
                    byte[] bis = Base64.decode(studneticon, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    student_photo.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ImageView student_photo;
    private Bitmap bitmap1;

    //老师放大
    @SuppressLint("NewApi")
    public void teacherpropertyValuesHolderF(View view) {
        //透明度从1到1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        //从1.0-1.4
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f, 1.4f);
        // Each property has three keyframes with the last two equal, so the value reaches its
        // target at the middle keyframe and holds there. Here scale goes from 1 to 1.4 over
        // roughly the first 500 of 1000 ms. Alpha stays at 1, which also sets full opacity when
        // the animation starts.
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f, 1.4f);
        //变化效果
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1000).start();
    }

    //老师缩小，从1.4回到1.0
    @SuppressLint("NewApi")
    public void teacherpropertyValuesHolderS(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        // Starts from 1.4, matching the end of teacherpropertyValuesHolderF, and returns to 1 over
        // 1500 ms.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1500).start();
    }


    //学生放大
    @SuppressLint("NewApi")
    public void studnetpropertyValuesHolderF(View view) {
        //透明度从1到1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        //从1.0-1.4
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f, 1.4f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f, 1.4f);
        //变化效果
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1000).start();
    }

    //学生恢复原大小
    @SuppressLint("NewApi")
    public void studentpropertyValuesHolderS(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        // Scale runs from 1 to 1, so a view left at 1.4 jumps to normal size when this starts
        // rather than shrinking over the 3000 ms.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(3000).start();
    }

    //录音没在播放
    @SuppressLint("NewApi")
    public void recodingpropertyValuesHolderNT(View view) {
        //透明度0-1-1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f, 1.0f);
        // Alpha rises from 0 to 1 by the middle keyframe, about 400 of 800 ms, then stays visible.
        // The T variant below is its mirror and leaves the view fully transparent.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //录音正在播放
    @SuppressLint("NewApi")
    public void recodingpropertyValuesHolderT(View view) {
        //透明度1-0-0
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f, 0.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //科技录音，录音没在播放
    @SuppressLint("NewApi")
    public void technologicalpropertyValuesHolderNT(View view) {
        //透明度0-1-1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //科技录音，录音正在播放
    @SuppressLint("NewApi")
    public void technologicalpropertyValuesHolderT(View view) {
        //透明度1-0-0
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f, 0.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //词语考试，词语扩充单句朗读
    @SuppressLint("NewApi")
    @TargetApi(11)
    public void wordthroughsinglesentence(View view) {
        //透明度0-1-1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f, 1.0f);
        // Same fade-in shape over 2000 ms, so the view is fully opaque after about 1000 ms.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        //变化效果
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(2000).start();
    }

    //渐变
    @SuppressLint("NewApi")
    public void Gradient(View view, float one, float two) {
        // Alpha runs from one to two and holds at two for the second half. Scale is held at 1.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", one, two, two);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        // Animates the view's background drawable, not the view, so the view's own alpha is
        // untouched.
        ObjectAnimator.ofPropertyValuesHolder(view.getBackground(), pvhX, pvhY, pvhZ).setDuration(800).start();
    }
}
