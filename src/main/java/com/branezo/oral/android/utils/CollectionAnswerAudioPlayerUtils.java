/*
 * Plays one stored answer MP3 through the shared AudioPlayer and passes pause, resume and stop on
 * to a registered PlayQuestionOverListener. When topic is set, the path is the part extract path
 * for that topic; otherwise it is the exercise-book path for the saved exercise-book id. forceStop
 * is cleared when playback starts and set when stopPlayQuestion ends it, so playOver tells the
 * listener whether the stop was requested.
 */
package com.branezo.oral.android.utils;

import android.content.Context;

import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;

public class CollectionAnswerAudioPlayerUtils {


    private Context context;

    public OralApplication studnetdeclare;

    public CollectionAnswerAudioPlayerUtils(Context context, String topic,String anserurl) {

        this.context = context;

        if (mAudioPlayer == null) {
            this.topic = topic;
            this.anserurl=anserurl;
            mAudioPlayer = AudioPlayer.getAudioPlayer();
        }

    }

    /**
     * Checks mAudioPlayer first and rAudioPlayer only if the first is not playing, so at most one
     * player is stopped; the result is true when one was.
     */
    public boolean stopPlayQuestion() {
        boolean isPlaying = false;
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            isPlaying = true;
            // forceStop is set before stop so that the onStop that follows reports a requested
            // stop.
            forceStop = true;
            mAudioPlayer.stop();
        } else if (rAudioPlayer != null && rAudioPlayer.isPlaying()) {
            isPlaying = true;
            forceStop = true;
            rAudioPlayer.stop();
        }

        return isPlaying;
    }


    /**
     * Playback goes through startPlayQuestion only while homePressed is true, which is its
     * starting value.
     */
    public void playQuestion() {

        if (homePressed) {

            startPlayQuestion(currentQuestionNumber);

        }
    }


    public void startPlayQuestion(int currentQuestionNumber) {

        // A call while the player is busy is ignored rather than restarting playback.
        if (!mAudioPlayer.isPlaying()) {

            // A non-null topic selects the part extract path; a null topic selects the
            // exercise-book path built from anserurl and the stored exercise-book id.
            if (topic!=null){
                final String questionpath = StorageUtils.getPartExtractMp3Path(context,topic,anserurl);
                mAudioPlayer.play(questionpath, new QuestionCallback4Play());
            }else{
                final String questionpath = StorageUtils.getExerciseBookMp3Path(context,anserurl, SharedPreferenceUtil.getEXERCISEBOOKID());
                mAudioPlayer.play(questionpath, new QuestionCallback4Play());
            }


            // forceStop is cleared for each new playback, so a natural end reports
            // playOver(false).
            forceStop = false;
        }
    }



    private class QuestionCallback4Play implements AudioPlayer.Callback4Play {

        @Override
        public void onStart() {


        }

        @Override
        public void onProgress(float percent) {

        }

        @Override
        public void onPause() {

            // Every callback checks for a listener, so playback works when none is registered.
            if (mPlayQuestionOverListener != null) {
                mPlayQuestionOverListener.playPause();
            }

        }

        @Override
        public void onResume() {

            if (mPlayQuestionOverListener != null) {
                mPlayQuestionOverListener.playContinue();
            }

        }

        @Override
        public void onStop() {

            if (mPlayQuestionOverListener != null) {
                mPlayQuestionOverListener.playOver(forceStop);
            }

        }
    }


    public interface PlayQuestionOverListener {
        void playContinue();

        void playPause();

        void playOver(boolean isForceStop);
    }

    private PlayQuestionOverListener mPlayQuestionOverListener;

    public void registerPlayOverListener(PlayQuestionOverListener mPlayQuestionOverListener) {
        this.mPlayQuestionOverListener = mPlayQuestionOverListener;
    }


    private AudioPlayer rAudioPlayer;

    private AudioPlayer mAudioPlayer;
    private int currentQuestionNumber = 0;
    private boolean homePressed = true;
    /**
     * volatile so that a write from stopPlayQuestion is visible to whichever thread runs onStop.
     */
    private volatile boolean forceStop = false;
    private String topic;

    private String anserurl;
}
