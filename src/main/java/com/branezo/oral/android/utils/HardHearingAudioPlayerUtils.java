/*
 * Plays the recording of one question from a ModelHardOfHearingEntity through an AudioPlayer and
 * forwards the player's pause, resume and stop events to a registered rPlayQuestionOverListener.
 * playQuestion1 binds the entity, installs a listener and starts playback. stopPlayQuestion sets
 * forceStop before stopping, so the stop callback can report whether playback was halted on
 * request.
 */
package com.branezo.oral.android.utils;

import android.content.Context;

import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.entity.ModelHardOfHearingEntity;

public class HardHearingAudioPlayerUtils {
    /**
     * 上下文
     **/
    private Context context;
    /**
     * 当前题目序号
     **/
    private int currentQuestionNumber = 0;
    private rPlayQuestionOverListener rPlayQuestionOverListener;
    private AudioPlayer rAudioPlayer;
    private ModelHardOfHearingEntity partsums;
    private String topic;
    private boolean homePressed = true;
    /**
     * Volatile so a write is visible to whichever thread runs the player callbacks; it is true
     * from stopPlayQuestion until the next play in startPlayRouder.
     */
    private volatile boolean forceStop = false;
    private AudioPlayer mAudioPlayer;
    private rPlayQuestionOverListener mPlayQuestionOverListener;
    public OralApplication studnetdeclare;

    public HardHearingAudioPlayerUtils(Context context, String topic) {
        this.context = context;
        // rAudioPlayer is always null in a fresh object, so this branch always runs.
        if (rAudioPlayer == null) {
            this.topic = topic;
            this.rAudioPlayer = AudioPlayer.getAudioPlayer();
        }
    }
    private int i = 0;


    /** 停止播放  **/
    public boolean stopPlayQuestion() {
        if (rAudioPlayer != null && rAudioPlayer.isPlaying()) {
            // Set before stop so that onStop passes true to playOver.
            forceStop = true;
            rAudioPlayer.stop();
            return true;
        }
        return false;
    }
    public void playQuestion1(ModelHardOfHearingEntity partsum, String str) {
        // currentQuestionNumber stays 0 in this class, so this plays the first recording and does
        // nothing for an empty audio list.
        if (currentQuestionNumber < partsum.getAudiolist().size()) {
            bindData1(partsum);
            registerPlayOverListener1(new rPlayQuestionOverListener() {
                @Override
                public void playOver(boolean isForceStop) {
                }

                @Override
                public void playPause() {
                }

                @Override
                public void playContinue() {
                }
            });
            // homePressed starts true and is never reassigned in this class, so playback starts
            // whenever the list is non-empty.
            if (homePressed)
                startPlayRouder(currentQuestionNumber, str);
        }
    }

    public void startPlayRouder( int currentQuestionNumber,String str) {
        // Does nothing while the player is already playing, and partsums must have been set by
        // bindData1 first. The path joins str with the question's recording URL before
        // StorageUtils resolves it.
        if(!rAudioPlayer.isPlaying()){
            String rouderpath = StorageUtils.getPartRounderMp3Path(
                context, str + partsums.getAudiolist().get(currentQuestionNumber).getRecordingurl());
            rAudioPlayer.play(rouderpath, new QuestionCallback4Play1());
            // Cleared after a new play so an earlier forced stop is not reported for this one.
            forceStop = false;
        }
    }

    public void bindData1(ModelHardOfHearingEntity partsum) {
        this.partsums = partsum;
    }

    public void registerPlayOverListener1(rPlayQuestionOverListener rPlayQuestionOverListener) {
        this.rPlayQuestionOverListener = rPlayQuestionOverListener;
    }

    public interface rPlayQuestionOverListener {
        void playOver(boolean isForceStop);

        void playPause();

        void playContinue();
    }

    private class QuestionCallback4Play1 implements AudioPlayer.Callback4Play {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onPause() {
            if (rPlayQuestionOverListener != null)
                rPlayQuestionOverListener.playPause();
        }

        @Override
        public void onResume() {
            if (rPlayQuestionOverListener != null)
                rPlayQuestionOverListener.playContinue();
        }

        @Override
        public void onStop() {
            if (rPlayQuestionOverListener != null)
                rPlayQuestionOverListener.playOver(forceStop);
        }
    }
}
