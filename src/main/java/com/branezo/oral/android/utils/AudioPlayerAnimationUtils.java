/*
 * Drives looping speaker-icon animations with Handlers that post messages to themselves. The
 * student and teacher loops reveal three ImageViews one by one, 300 ms apart, then hide them all
 * and repeat. The word loop swaps two ImageViews every 300 ms. Each start method stores its views
 * in fields before posting the first message. The matching end method posts a stop message that
 * sets a fixed look and clears that handler's queue.
 */
package com.branezo.oral.android.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.branezo.oral.android.R;

public class AudioPlayerAnimationUtils {
	/**
	 * Set by the start methods and read by the handlers on every step.
	 */
	private ImageView saperture1, saperture2, saperture3;
	private ImageView taperture1, taperture2, taperture3;
	private ImageView word1, word2;
	private int[] images_teacher = { R.drawable.teacher_audioplayer_zuinei,
			R.drawable.teacher_audioplayer_nei,
			R.drawable.teacher_audioplayer_wai };
	private int[] images_student = { R.drawable.student_audioplayer_zuinei,
			R.drawable.student_audioplayer_nei,
			R.drawable.student_audioplayer_wai };
	private int[] images_word = { R.drawable.ractice_thin_three_yin,
			R.drawable.ractice_thin_three_yinyes };

	/**
	 * 学生
	 */
	public void AudioPlayerAnimationStudent(ImageView saperture1,
			ImageView saperture2, ImageView saperture3) {
		this.saperture1 = saperture1;
		this.saperture2 = saperture2;
		this.saperture3 = saperture3;
		// Starting at message 5 first hides all three rings; 300 ms later message 1 begins the
		// reveal.
		Studentthandler.sendEmptyMessageDelayed(5, 0);
	}

	/**
	 * 老师
	 */
	public void AudioPlayerAnimationTeacher(ImageView taperture1,
			ImageView taperture2, ImageView taperture3) {
		this.taperture1 = taperture1;
		this.taperture2 = taperture2;
		this.taperture3 = taperture3;
		thandler.sendEmptyMessageDelayed(5, 0);
	}

	/**
	 * 词汇
	 * 
	 * @param word1
	 *            喇叭
	 * @param word2
	 *            喇叭
	 */
	public void AudioPlayerAnimationWord(ImageView word1, ImageView word2) {
		this.word1 = word1;
		this.word2 = word2;
		// The word loop starts at 1, which immediately posts 2 to show word1.
		wordthandler.sendEmptyMessageDelayed(1, 0);
	}

	/**
	 * 学生 结束
	 */
	public void AudioPlayerAnimationStudentEel() {
		Studentthandler.sendEmptyMessageDelayed(6, 0);
	}

	/**
	 * 老师 结束
	 */
	public void AudioPlayerAnimationTeacherEel() {
		thandler.sendEmptyMessageDelayed(6, 0);
	}

	/**
	 * 词汇 结束
	 */
	public void AudioPlayerAnimationWordEel() {
		wordthandler.sendEmptyMessageDelayed(4, 0);
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates this object. Because handleMessage touches views, that thread must be the main
	 * thread.
	 */
	private Handler wordthandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The cycle runs 1 to 2 at 0 ms, then 3 after 300 ms, then back to 1 after 300 ms, so
			// word1 and word2 take turns being visible for about 300 ms each.
			case 1:
				wordthandler.sendEmptyMessageDelayed(2, 0);
				break;
			case 2:
				word1.setVisibility(ImageView.VISIBLE);
				word2.setVisibility(ImageView.GONE);
				word1.setImageResource(images_word[0]);
				wordthandler.sendEmptyMessageDelayed(3, 300);
				break;
			case 3:
				word2.setVisibility(ImageView.VISIBLE);
				word1.setVisibility(ImageView.GONE);
				word2.setImageResource(images_word[1]);
				wordthandler.sendEmptyMessageDelayed(1, 300);
				break;
			case 4:
				word1.setVisibility(ImageView.GONE);
				word2.setVisibility(ImageView.VISIBLE);
				// removeCallbacksAndMessages(null) drops every pending message on this handler,
				// which breaks the self-posting loop and leaves word2 showing.
				wordthandler.removeCallbacksAndMessages(null);
				break;
			}

		}

	};
	private Handler thandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// One cycle goes 1 to 2 at 0 ms, then to 3, 4, 5 and back to 1 at 300 ms each, about
			// 1200 ms in all. Rings 1, 2 and 3 appear in turn, then all hide.
			case 1:
				thandler.sendEmptyMessageDelayed(2, 0);
				break;
			case 2:
				taperture1.setVisibility(ImageView.VISIBLE);
				taperture1.setImageResource(images_teacher[0]);
				thandler.sendEmptyMessageDelayed(3, 300);
				break;
			case 3:
				taperture2.setVisibility(ImageView.VISIBLE);
				taperture2.setImageResource(images_teacher[1]);
				thandler.sendEmptyMessageDelayed(4, 300);
				break;
			case 4:
				taperture3.setVisibility(ImageView.VISIBLE);
				taperture3.setImageResource(images_teacher[2]);
				thandler.sendEmptyMessageDelayed(5, 300);
				break;
			case 5:
				taperture3.setVisibility(ImageView.GONE);
				taperture2.setVisibility(ImageView.GONE);
				taperture1.setVisibility(ImageView.GONE);
				thandler.sendEmptyMessageDelayed(1, 300);
				break;
			// Stop shows all three rings and clears the queue, so the next pending step never
			// runs.
			case 6:
				taperture3.setVisibility(ImageView.VISIBLE);
				taperture2.setVisibility(ImageView.VISIBLE);
				taperture1.setVisibility(ImageView.VISIBLE);
				thandler.removeCallbacksAndMessages(null);
				break;
			}

		}

	};
	/**
	 * Same cycle and stop logic as thandler, applied to the student rings and images.
	 */
	private Handler Studentthandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Studentthandler.sendEmptyMessageDelayed(2, 0);
				break;
			case 2:
				saperture1.setVisibility(ImageView.VISIBLE);
				saperture1.setImageResource(images_student[0]);
				Studentthandler.sendEmptyMessageDelayed(3, 300);
				break;
			case 3:
				saperture2.setVisibility(ImageView.VISIBLE);
				saperture2.setImageResource(images_student[1]);
				Studentthandler.sendEmptyMessageDelayed(4, 300);
				break;
			case 4:
				saperture3.setVisibility(ImageView.VISIBLE);
				saperture3.setImageResource(images_student[2]);
				Studentthandler.sendEmptyMessageDelayed(5, 300);
				break;
			case 5:
				saperture3.setVisibility(ImageView.GONE);
				saperture2.setVisibility(ImageView.GONE);
				saperture1.setVisibility(ImageView.GONE);
				Studentthandler.sendEmptyMessageDelayed(1, 300);
				break;
			case 6:
				saperture3.setVisibility(ImageView.VISIBLE);
				saperture2.setVisibility(ImageView.VISIBLE);
				saperture1.setVisibility(ImageView.VISIBLE);
				Studentthandler.removeCallbacksAndMessages(null);
				break;
			}

		}

	};

}
