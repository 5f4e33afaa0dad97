/*
 * Plays the audio of one question within a part and tracks playback state. bindData must run
 * before startPlayQuestion, since it sets the question index and fetches the shared AudioPlayer.
 * startPlayQuestion plays the extracted mp3 for that question, and the player's callbacks update
 * currentState and forward pause, resume and stop to the registered listener. stopPlayQuestion
 * sets forceStop so that playOver can tell a manual stop from a natural end.
 * addQuestionImageButton separately redraws a row of numbered question markers.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.widget.QuestionView;

import java.util.List;

public class QuestionsUtils {

    // 播放状态定义
    public static final int STATE_PAUSED = 4;    // 播放暂停状态
    /**
     * currentState holds one of these codes, or -1, which means idle before the first play and
     * after each stop callback.
     */
    public static final int STATE_PLAYING = 3;   // 播放中状态
    public static final int STATE_RESUME = 5;   // 恢复播放
    public static final int STATE_STOP = 6;    //停止播放

    private PartEntity part;
    private Context context;
    /**
     * It is volatile so that a write from stopPlayQuestion is seen by the onStop callback even if
     * the player reports on another thread.
     */
    private volatile boolean forceStop = false;

    private QuestionView.PlayQuestionOverListener mPlayQuestionOverListener;
    private int currentQuestionNumber;
    private int currentState = -1;
    private AudioPlayer mAudioPlayer;

    public QuestionsUtils(Context context,PartEntity part){
        this.part = part;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Adds one disabled TextView per entry, labelled with its 1-based position. Entries up to and
     * including index number get question_button_bgs, and the rest get question_button_no. With
     * number 1 and three entries, markers 1 and 2 are highlighted and 3 is not.
     */
    public void addQuestionImageButton(List<PartEntity> questionslist,int number,View view) {
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.question_bg);
        // Views are removed before the empty check, so a null or empty list leaves the container
        // blank.
        mainLayout.removeAllViews();
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (questionslist == null || questionslist.size() <= 0) {
            return;
        }
        for (PartEntity p : questionslist) {
            // indexOf returns the first equal element, so entries that are equal under
            // PartEntity.equals get the same number.
            int id = questionslist.indexOf(p);
            //添加题号
            TextView btnxinb = new TextView(getContext());
            btnxinb.setTextColor(getContext().getResources().getColor(R.color.fraction_color_while));
            btnxinb.setEnabled(false);
            if(id<=number){
                btnxinb.setBackgroundResource(R.drawable.question_button_bgs);
            }else {
                btnxinb.setBackgroundResource(R.drawable.question_button_no);
            }
            btnxinb.setTextSize(18);
            btnxinb.setText(String.valueOf(id + 1));
            btnxinb.setGravity(Gravity.CENTER);
            mainLayout.addView(btnxinb, lp1);
        }
    }


    /**
     * 绑定数据:题号和音频播放器
     *
     */
    public void bindData(int number) {
        // currentQuestionNumber is later used as the index into part.getQuestions() when playback
        // starts.
        currentQuestionNumber = number;
        mAudioPlayer = AudioPlayer.getAudioPlayer();
    }


    public boolean stopPlayQuestion(){
        boolean flag;
        // Returns false and changes nothing when no player is bound or nothing is playing.
        // Otherwise it sets forceStop before stopping, so a following onStop reports
        // playOver(true).
        if (mAudioPlayer == null || !mAudioPlayer.isPlaying()) {
            flag = false;
            Log.e("QuestionsUtils","stopPlayQuestion---false");
        } else {
            forceStop = true;
            mAudioPlayer.stop();
            currentState = STATE_STOP;
            flag = true;
            Log.e("QuestionsUtils","stopPlayQuestion---true");
        }
        return flag;
    }

    public void startPlayQuestion(){
        // Does nothing while the player is already playing. The path is built from the part id and
        // the current question's audio URL.
        if (!mAudioPlayer.isPlaying()) {
            String path = StorageUtils.getPartExtractMp3Path(getContext(), part.getId(), part.getQuestions().get(currentQuestionNumber).getAudioUrl());
            mAudioPlayer.play(path, new QuestionCallback4Play());
            currentState = STATE_PLAYING;
            // Clearing forceStop on each new play makes a natural end report playOver(false).
            forceStop = false;
        }
    }


    /**
     * Each play call creates a new instance, and all instances write the same outer fields.
     */
    private class QuestionCallback4Play implements AudioPlayer.Callback4Play {

        @Override
        public void onStart() {
            currentState = STATE_PLAYING;
        }

        @Override
        public void onProgress(float progress) {
            int angleProgress = (int) (progress * 360);
        }

        @Override
        public void onPause() {
            currentState = STATE_PAUSED;
            if (mPlayQuestionOverListener != null) {
                mPlayQuestionOverListener.playPause();
            }
        }

        @Override
        public void onResume() {
            currentState = STATE_RESUME;
            if (mPlayQuestionOverListener != null) {
                mPlayQuestionOverListener.playContinue();
            }
        }

        @Override
        public void onStop() {
            Log.e("wzc","QuestionCallback4Play---------onStop");
            // Resetting to -1 marks idle before the listener hears playOver with the current
            // forceStop value.
            currentState = -1;
            if (mPlayQuestionOverListener != null) {
                mPlayQuestionOverListener.playOver(forceStop);
            }
        }
    }
    /**
     * 播放完成的监听
     *
     *
     */
    public void registerPlayOverListener(QuestionView.PlayQuestionOverListener mPlayQuestionOverListener) {
        // Only one listener is kept: a later registration replaces it, and null turns forwarding
        // off.
        this.mPlayQuestionOverListener = mPlayQuestionOverListener;
    }

}
