package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.branezo.oral.android.R;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ThreadUtils {
    public ImageView schedule_current_partone_small;
	public ImageView schedule_current_partone_small1;
	public ImageView schedule_current_partone_small2;
	public ImageView schedule_current_partone_small3;
	public ImageView schedule_current_partone_small4;
	public ImageView schedule_current_partone_small5;
	public ImageView schedule_current_partone_small6;
	public ImageView schedule_current_partone_small7;
	public ImageView schedule_current_partone_small8;
	public ImageView schedule_current_partone_small9;
	public ImageView schedule_current_partone_small10;
	public ImageView schedule_current_partone_small11;
	public ImageView schedule_current_partone_small12;
	public ImageView schedule_current_partone_small13;
	public ImageView schedule_current_partone_small14;
	public ImageView schedule_current_partone_small15;
	public ImageView schedule_current_partone_small16;
	public ImageView schedule_current_partone_small17;
	public ImageView schedule_current_partone_small18;
	public ImageView schedule_current_partone_small19;
	private ImageView schedule_current_parttwo_small;
	private ImageView schedule_current_parttwo_small1;
	private ImageView schedule_current_parttwo_small2;
	private ImageView schedule_current_parttwo_small3;
	private ImageView schedule_current_parttwo_small4;
	private ImageView schedule_current_parttwo_small5;
	private ImageView schedule_current_parttwo_small6;
	private ImageView schedule_current_parttwo_small7;
	private ImageView schedule_current_parttwo_small8;
	private ImageView schedule_current_parttwo_small9;
	private ImageView schedule_current_parttwo_small10;
	private ImageView schedule_current_parttwo_small11;
	private ImageView schedule_current_parttwo_small12;
	private ImageView schedule_current_parttwo_small13;
	private ImageView schedule_current_parttwo_small14;
	private ImageView schedule_current_parttwo_small15;
	private ImageView schedule_current_parttwo_small16;
	private ImageView schedule_current_parttwo_small17;
	private ImageView schedule_current_parttwo_small18;
	private ImageView schedule_current_parttwo_small19;
    private int currentQuestionNumber;
    private int answer;
    private ImageView aperture1;
    private ImageView aperture2;
    private ImageView aperture3;
    private ImageView student_aperture2;
    private ImageView student_aperture3;
    /**
     * Static, so every ThreadUtils instance shares these three counts and each schedule call
     * overwrites them for all instances.
     */
    private static int partone;
    private static int parttwo;
    private static int partthree;
    /**
     * Index 0, 1 and 2 are drawn into aperture1, aperture2 and aperture3 in that order, so this
     * array needs at least three entries.
     */
    private int[] images_teacher = { R.drawable.student_zuinei, R.drawable.student_neiquan, R.drawable.student_waiquan };
    // Shows the three aperture rings one after another every 300 ms, then hides them and starts over
    private Handler thandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The zero delay still goes through the queue, so step 2 runs on a later pass
                    // of the looper, not inside this call.
                    thandler.sendEmptyMessageDelayed(2, 0);
                    break;
                case 2:
                    aperture1.setVisibility(View.VISIBLE);
                    aperture1.setImageResource(images_teacher[0]);
                    thandler.sendEmptyMessageDelayed(3, 300);
                    break;
                case 3:
                    aperture2.setVisibility(View.VISIBLE);
                    aperture2.setImageResource(images_teacher[1]);
                    thandler.sendEmptyMessageDelayed(4, 300);
                    break;
                case 4:
                    aperture3.setVisibility(View.VISIBLE);
                    aperture3.setImageResource(images_teacher[2]);
                    thandler.sendEmptyMessageDelayed(5, 300);
                    break;
                case 5:
                    aperture3.setVisibility(View.GONE);
                    aperture2.setVisibility(View.GONE);
                    aperture1.setVisibility(View.GONE);
                    // Step 5 sends message 1, so the loop never stops by itself; only thandler2's
                    // message 1 ends it. One full cycle takes 1200 ms: ring 1 at 0, ring 2 at 300,
                    // ring 3 at 600, hide at 900, restart at 1200.
                    thandler.sendEmptyMessageDelayed(1, 300);
                    break;
            }
        };
    };
    // Hides the aperture rings and stops the animation loop
    private Handler thandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    aperture3.setVisibility(View.GONE);
                    aperture2.setVisibility(View.GONE);
                    aperture1.setVisibility(View.GONE);
                    // Passing null removes every pending message of the animation loop, so a
                    // queued step 2, 3 or 4 cannot show a ring again after the rings are hidden
                    // here. Both handlers share one thread's queue, so no loop step can run
                    // between the hide and the removal.
                    thandler.removeCallbacksAndMessages(null);
                    break;
            }
        };
    };
    /**
     * Hides only student_aperture2 and student_aperture3. It neither stops a loop nor changes any
     * other view.
     */
    private Handler shandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    student_aperture3.setVisibility(View.GONE);
                    student_aperture2.setVisibility(View.GONE);
                    break;
            }
        };
    };
    
    /**
     * Stores the twenty part-one views and the view array, records the scores, then queues one
     * message on handler chosen from the answer and the question number. Each call replaces the
     * views and scores stored by the previous call.
     */
    public void schedule_current(int partone_n, int parttwo_n, int partthree_n, int answer, int currentQuestionNumber, ImageView small_n, ImageView small1_n, ImageView small2_n, ImageView small3_n, ImageView small4_n, ImageView small5_n, ImageView small6_n, ImageView small7_n, ImageView small8_n, ImageView small9_n, ImageView small10_n, ImageView small11_n, ImageView small12_n, ImageView small13_n, ImageView small14_n, ImageView small15_n, ImageView small16_n, ImageView small17_n, ImageView small18_n, ImageView small19_n, ImageView[] partone_n_n) {
        // All views and scores are assigned before any message is queued.
        schedule_current_partone_small = small_n;
    	schedule_current_partone_small1 = small1_n;
    	schedule_current_partone_small2 = small2_n;
    	schedule_current_partone_small3 = small3_n;
    	schedule_current_partone_small4 = small4_n;
    	schedule_current_partone_small5 = small5_n;
    	schedule_current_partone_small6 = small6_n;
    	schedule_current_partone_small7 = small7_n;
    	schedule_current_partone_small8 = small8_n;
    	schedule_current_partone_small9 = small9_n;
    	schedule_current_partone_small10 = small10_n;
    	schedule_current_partone_small11 = small11_n;
    	schedule_current_partone_small12 = small12_n;
    	schedule_current_partone_small13 = small13_n;
    	schedule_current_partone_small14 = small14_n;
    	schedule_current_partone_small15 = small15_n;
    	schedule_current_partone_small16 = small16_n;
    	schedule_current_partone_small17 = small17_n;
    	schedule_current_partone_small18 = small18_n;
    	schedule_current_partone_small19 = small19_n;
    	schedule_current_partone = partone_n_n;
        
    	this.answer = answer;
        this.currentQuestionNumber = currentQuestionNumber;
        partone = partone_n;
        parttwo = parttwo_n;
        partthree = partthree_n;
        // Message 0 for a low score, otherwise message (question number + 1)
        if (answer < 200) {
            // Queued with zero delay, so it is handled after this method returns, on the handler's
            // own thread.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            // Only question numbers 0 to 19 queue anything; a negative number or one of 20 or more
            // with an answer of 200 or more sends no message at all.
            if (currentQuestionNumber == 0) {
                handler.sendEmptyMessageDelayed(1, 0);
            } else if (currentQuestionNumber == 1) {
                handler.sendEmptyMessageDelayed(2, 0);
            } else if (currentQuestionNumber == 2) {
                handler.sendEmptyMessageDelayed(3, 0);
            } else if (currentQuestionNumber == 3) {
                handler.sendEmptyMessageDelayed(4, 0);
            } else if (currentQuestionNumber == 4) {
                handler.sendEmptyMessageDelayed(5, 0);
            } else if (currentQuestionNumber == 5) {
                handler.sendEmptyMessageDelayed(6, 0);
            } else if (currentQuestionNumber == 6) {
                handler.sendEmptyMessageDelayed(7, 0);
            } else if (currentQuestionNumber == 7) {
                handler.sendEmptyMessageDelayed(8, 0);
            } else if (currentQuestionNumber == 8) {
                handler.sendEmptyMessageDelayed(9, 0);
            } else if (currentQuestionNumber == 9) {
                handler.sendEmptyMessageDelayed(10, 0);
            } else if (currentQuestionNumber == 10) {
                handler.sendEmptyMessageDelayed(11, 0);
            } else if (currentQuestionNumber == 11) {
                handler.sendEmptyMessageDelayed(12, 0);
            } else if (currentQuestionNumber == 12) {
                handler.sendEmptyMessageDelayed(13, 0);
            } else if (currentQuestionNumber == 13) {
                handler.sendEmptyMessageDelayed(14, 0);
            } else if (currentQuestionNumber == 14) {
                handler.sendEmptyMessageDelayed(15, 0);
            } else if (currentQuestionNumber == 15) {
                handler.sendEmptyMessageDelayed(16, 0);
            } else if (currentQuestionNumber == 16) {
                handler.sendEmptyMessageDelayed(17, 0);
            } else if (currentQuestionNumber == 17) {
                handler.sendEmptyMessageDelayed(18, 0);
            } else if (currentQuestionNumber == 18) {
                handler.sendEmptyMessageDelayed(19, 0);
            } else if (currentQuestionNumber == 19) {
                handler.sendEmptyMessageDelayed(20, 0);
            }
        }
    }
    
    /**
     * Mirrors schedule_current for the part-two views, but queues on handler2 and stores no view
     * array. It still overwrites the shared static scores and the instance's answer and question
     * number.
     */
    public void schedule_current2(int partone_n, int parttwo_n, int partthree_n, int answer, int currentQuestionNumber, ImageView small_n, ImageView small1_n, ImageView small2_n, ImageView small3_n, ImageView small4_n, ImageView small5_n, ImageView small6_n, ImageView small7_n, ImageView small8_n, ImageView small9_n, ImageView small10_n, ImageView small11_n, ImageView small12_n, ImageView small13_n, ImageView small14_n, ImageView small15_n, ImageView small16_n, ImageView small17_n, ImageView small18_n, ImageView small19_n) {
    	schedule_current_parttwo_small = small_n;
        schedule_current_parttwo_small1 = small1_n;
        schedule_current_parttwo_small2 = small2_n;
        schedule_current_parttwo_small3 = small3_n;
        schedule_current_parttwo_small4 = small4_n;
        schedule_current_parttwo_small5 = small5_n;
        schedule_current_parttwo_small6 = small6_n;
        schedule_current_parttwo_small7 = small7_n;
        schedule_current_parttwo_small8 = small8_n;
        schedule_current_parttwo_small9 = small9_n;
        schedule_current_parttwo_small10 = small10_n;
        schedule_current_parttwo_small11 = small11_n;
        schedule_current_parttwo_small12 = small12_n;
        schedule_current_parttwo_small13 = small13_n;
        schedule_current_parttwo_small14 = small14_n;
        schedule_current_parttwo_small15 = small15_n;
        schedule_current_parttwo_small16 = small16_n;
        schedule_current_parttwo_small17 = small17_n;
        schedule_current_parttwo_small18 = small18_n;
        schedule_current_parttwo_small19 = small19_n;
    	
        this.answer = answer;
        this.currentQuestionNumber = currentQuestionNumber;
        partone = partone_n;
        parttwo = parttwo_n;
        partthree = partthree_n;
        // Same rule as schedule_current: below 200 sends message 0, otherwise question numbers 0
        // to 19 send message (number + 1), and any other number sends nothing.
        if (answer < 200) {
            handler2.sendEmptyMessageDelayed(0, 0);
        } else {
            if (currentQuestionNumber == 0) {
                handler2.sendEmptyMessageDelayed(1, 0);
            } else if (currentQuestionNumber == 1) {
                handler2.sendEmptyMessageDelayed(2, 0);
            } else if (currentQuestionNumber == 2) {
                handler2.sendEmptyMessageDelayed(3, 0);
            } else if (currentQuestionNumber == 3) {
                handler2.sendEmptyMessageDelayed(4, 0);
            } else if (currentQuestionNumber == 4) {
                handler2.sendEmptyMessageDelayed(5, 0);
            } else if (currentQuestionNumber == 5) {
                handler2.sendEmptyMessageDelayed(6, 0);
            } else if (currentQuestionNumber == 6) {
                handler2.sendEmptyMessageDelayed(7, 0);
            } else if (currentQuestionNumber == 7) {
                handler2.sendEmptyMessageDelayed(8, 0);
            } else if (currentQuestionNumber == 8) {
                handler2.sendEmptyMessageDelayed(9, 0);
            } else if (currentQuestionNumber == 9) {
                handler2.sendEmptyMessageDelayed(10, 0);
            } else if (currentQuestionNumber == 10) {
                handler2.sendEmptyMessageDelayed(11, 0);
            } else if (currentQuestionNumber == 11) {
                handler2.sendEmptyMessageDelayed(12, 0);
            } else if (currentQuestionNumber == 12) {
                handler2.sendEmptyMessageDelayed(13, 0);
            } else if (currentQuestionNumber == 13) {
                handler2.sendEmptyMessageDelayed(14, 0);
            } else if (currentQuestionNumber == 14) {
                handler2.sendEmptyMessageDelayed(15, 0);
            } else if (currentQuestionNumber == 15) {
                handler2.sendEmptyMessageDelayed(16, 0);
            } else if (currentQuestionNumber == 16) {
                handler2.sendEmptyMessageDelayed(17, 0);
            } else if (currentQuestionNumber == 17) {
                handler2.sendEmptyMessageDelayed(18, 0);
            } else if (currentQuestionNumber == 18) {
                handler2.sendEmptyMessageDelayed(19, 0);
            } else if (currentQuestionNumber == 19) {
                handler2.sendEmptyMessageDelayed(20, 0);
            }
        }
    }
}
