/*
 * Plays the audio of one word through AudioPlayer and passes pause, resume and stop events to a
 * single registered listener. The constructor stores the word's topic id and URL and gets the
 * player. Playback resolves the local mp3 path from those two values through StorageUtils.
 * stopPlayQuestion sets forceStop before stopping, so playOver receives true after a stop made
 * through it and false otherwise.
 */
package com.branezo.oral.android.utils;

import android.content.Context;

import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;

/**
 * 播放单词音频
 */

public class WordAudioPlayerUtils{
    private Context context;
    private AudioPlayer mAudioPlayer;
    private int currentQuestionNumber = 0;
    public OralApplication studnetdeclare;
    private String wordtopid;
    private String wordurl;
    private boolean homePressed = true;// 主页键是否被按下
    private volatile boolean forceStop = false;
    private PlayQuestionOverListeners mPlayQuestionOverListeners;

    public WordAudioPlayerUtils(Context context, String wordtopid,String wordurl) {
        this.context = context;
        if (mAudioPlayer == null) {
            this.wordurl = wordurl;
            this.wordtopid = wordtopid;
            mAudioPlayer = AudioPlayer.getAudioPlayer();
        }
    }

    /**
     * 停止播放单词音频
     *
     * @return
     */
    public boolean stopPlayQuestion() {
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            forceStop = true;
            mAudioPlayer.stop();
            return true;
        }
        return false;
    }

    public void playQuestion() {
        // homePressed starts true and this class never assigns it, so this always starts the
        // word's audio.
        if (homePressed) {
            startPlayQuestion(currentQuestionNumber);
        }
    }

    /**
     * The path comes from the constructor's wordtopid and wordurl; a call while audio is already
     * playing does nothing.
     */
    public void startPlayQuestion(int currentQuestionNumber) {
        if(!mAudioPlayer.isPlaying()){
            String rouderpath=StorageUtils.getWordMp3Path(context, wordtopid, wordurl);
            mAudioPlayer.play(rouderpath,new QuestionCallback4Play());
            // Cleared after play is called, so a later onStop reports false unless
            // stopPlayQuestion runs first.
            forceStop = false;
        }
    }

    /**
     * Only one listener is kept: registering again replaces it, and null turns off every callback.
     */
    public void registerPlayOverListeners(PlayQuestionOverListeners mPlayQuestionOverListeners){
       this.mPlayQuestionOverListeners = mPlayQuestionOverListeners;

    }
    /**
     * Passes player events to the listener and skips them when none is registered; onStart and
     * onProgress are ignored.
     */
    private class QuestionCallback4Play implements AudioPlayer.Callback4Play {

        @Override
        public void onPause() {
            if (mPlayQuestionOverListeners != null) {
                mPlayQuestionOverListeners.playPause();
            }
        }

        @Override
        public void onResume() {
            if (mPlayQuestionOverListeners != null) {
                mPlayQuestionOverListeners.playContinue();
            }
        }

        @Override
        public void onStop() {
            if(mPlayQuestionOverListeners != null){
                mPlayQuestionOverListeners.playOver(forceStop);
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(float progress) {
        }

    }

    public interface PlayQuestionOverListeners{
        void playPause();
        void playContinue();
        void playOver(boolean forceStop);
    }


}
