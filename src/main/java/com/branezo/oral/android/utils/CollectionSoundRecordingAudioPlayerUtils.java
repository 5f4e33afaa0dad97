/*
 * Plays a stored learner recording through the shared AudioPlayer. It uses the collection rounder
 * path when soundRecordingFile is "collection" and the part checkpoint rounder path otherwise.
 * Pause, resume and stop go to a PlayQuestionOverListeners if one is registered, and forceStop
 * tells playOver whether stopPlayQuestion ended playback.
 */
package com.branezo.oral.android.utils;

import android.content.Context;

import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.audio.player.AudioPlayer;

public class CollectionSoundRecordingAudioPlayerUtils {


    private Context context;

    public OralApplication studnetdeclare;

    public CollectionSoundRecordingAudioPlayerUtils(Context context, String soundRecordingurl,String soundRecordingFile) {
        this.context = context;
        if (mAudioPlayer == null) {
            this.soundRecordingurl = soundRecordingurl;
            this.soundRecordingFile = soundRecordingFile;
            mAudioPlayer = AudioPlayer.getAudioPlayer();
        }


    }


    /**
     * Returns true only if mAudioPlayer or, failing that, rAudioPlayer was playing and was
     * stopped; forceStop is set before stopping so onStop reports it.
     */
    public boolean stopPlayQuestion() {
        boolean isPlaying = false;
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            isPlaying = true;
            forceStop = true;
            mAudioPlayer.stop();
        } else if (rAudioPlayer != null && rAudioPlayer.isPlaying()) {
            isPlaying = true;
            forceStop = true;
            rAudioPlayer.stop();
        }
        return isPlaying;
    }


    public void playQuestion() {

        if (homePressed) {

            startPlayQuestion(currentQuestionNumber);

        }
    }


    /**
     * A call while the player is busy is ignored.
     */
    public void startPlayQuestion(int currentQuestionNumber) {

        if (!mAudioPlayer.isPlaying()) {

            // soundRecordingFile must be non-null, since equals is called on it; any value other
            // than "collection" selects the checkpoint path.
            if (soundRecordingFile.equals("collection")){
                final String questionpath = StorageUtils.getCollectionRounderMp3Path(context, soundRecordingurl);
                mAudioPlayer.play(questionpath, new QuestionCallback4Play());
                // Each new playback clears forceStop, so only a later stopPlayQuestion makes
                // playOver report true.
                forceStop = false;
            }else{
                final String rouderpath = StorageUtils.getPartCheckpointRounderMp3Path(context, soundRecordingurl);
                mAudioPlayer.play(rouderpath, new QuestionCallback4Play());
                forceStop = false;
            }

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

            // forceStop is read at stop time: true after stopPlayQuestion, and false when the file
            // played to the end.
            if (mPlayQuestionOverListeners != null) {
                mPlayQuestionOverListeners.playOver(forceStop);
            }

        }
    }


    public interface PlayQuestionOverListeners {
        void playContinue();

        void playPause();

        void playOver(boolean isForceStop);
    }

    private PlayQuestionOverListeners mPlayQuestionOverListeners;

    /**
     * Registering replaces any earlier listener; callbacks before any registration are skipped by
     * the null checks.
     */
    public void registerPlayOverListeners(PlayQuestionOverListeners mPlayQuestionOverListeners) {
        this.mPlayQuestionOverListeners = mPlayQuestionOverListeners;
    }

    /**
     * Both players are public, and stopPlayQuestion checks rAudioPlayer as well as mAudioPlayer.
     */
    public   AudioPlayer rAudioPlayer;
    public   AudioPlayer mAudioPlayer;

    private int currentQuestionNumber = 0;
    private boolean homePressed = true;
    /**
     * volatile so that the flag set by stopPlayQuestion is visible to the thread that runs onStop.
     */
    private volatile boolean forceStop = false;

    private String soundRecordingurl;
    private String soundRecordingFile;

}
