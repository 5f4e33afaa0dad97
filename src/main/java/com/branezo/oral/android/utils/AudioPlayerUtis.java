/*
 * Plays an answer's extracted MP3 and records and scores the learner's spoken answer for a
 * PartEntity. startPlayAnswer plays through the shared AudioPlayer with a callback that keeps
 * currentState up to date and reports resume and stop to the registered PlayAnswerListener;
 * AnswerOnClickListener pauses or resumes depending on that state. startRecorder takes the
 * recorder as an argument and feeds it the answer text as reference. On a result, it writes the
 * score, the marked text, the recording path and the question and level details into the part and
 * saves it through PartDaoImpl. stopPlayAnswer sets STATE_STOP before stopping, which the player's
 * onStop turns into a forced-stop report.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.chivox.AIEngine;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.PartDaoImpl;
import com.branezo.oral.android.entity.PartEntity;
import com.branezo.oral.android.speak.data.IResult;
import com.branezo.oral.android.speak.data.ResultParser;
import com.branezo.oral.android.speak.data.SpeechResult;
import com.branezo.oral.android.widget.ProgressWheel;

public class AudioPlayerUtis {

    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOP = 6;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_RESUME = 5;

    public int wavetime;

    private Context context;
    private PartDaoImpl partDao;


    private ProgressWheel recording;

    public AudioPlayerUtis(Context context, PartDaoImpl partDao) {
        this.context = context;
        this.partDao = partDao;

        if (mAudioPlayer == null) {
            mAudioPlayer = AudioPlayer.getAudioPlayer();
        }
    }

    /**
     * Stores pt as the current part and gets the shared player if none is held yet.
     */
    public void bindData(PartEntity pt, String nextAnswer) {
        this.part = pt;

        if (mAudioPlayer == null) {
            mAudioPlayer = AudioPlayer.getAudioPlayer();
        }
    }


    /**
     * Stops the player only if it is playing at the moment.
     */
    public void loopPlayBack() {
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.stop();
        }

    }

    /**
     * Does nothing while the player is busy; the MP3 path is built from partid and the part's
     * audio URL.
     */
    public void startPlayAnswer(String partid, PartEntity part) {
        if (!mAudioPlayer.isPlaying()) {
            final String path = StorageUtils.getPartExtractMp3Path(context, partid, part.getAudiourl());
            mAudioPlayer.play(path, new PlayAnsweCallback4Play());

        }

    }

    /**
     * Pauses only when the player is playing and the state is STATE_PLAYING; the state is set here
     * directly rather than left to onPause.
     */
    private void pausePlayAnswer() {
        if (mAudioPlayer.isPlaying() && currentState == STATE_PLAYING) {
            mAudioPlayer.pause();
            currentState = STATE_PAUSED;
        }
    }

    /**
     * The mirror of pausePlayAnswer: it resumes only from STATE_PAUSED while the player is not
     * playing.
     */
    private void continuePlayAnswer() {
        if (!mAudioPlayer.isPlaying() && currentState == STATE_PAUSED) {
            mAudioPlayer.resume();
            currentState = STATE_PLAYING;
        }
    }


    /**
     * Unlike the play stop, this also drops the recorder reference after stopping it; a recorder
     * that was not recording is kept.
     */
    public void stopRecorderAnswer() {
        currentState = STATE_STOP;
        if (engineId != 0) {
            AIEngine.aiengine_delete(engineId);
            engineId = 0;
        }
        if (mIRecorder != null && mIRecorder.isRecording()) {
            mIRecorder.stop();
            mIRecorder = null;
        }

    }

    /**
     * Because the state is set before stop, onStop sees STATE_STOP and reports playOver(true).
     */
    public void stopPlayAnswer() {
        currentState = STATE_STOP;
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    /**
     * This must be registered before playback resumes or ends, because onResume and onStop call
     * the listener without a null check.
     */
    public void registerPlayOverListener(PlayAnswerListener mPlayAnswerOverListener) {
        this.mPlayAnswerOverListener = mPlayAnswerOverListener;
    }

    private class AnswerOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only STATE_PLAYING and STATE_PAUSED react to a tap; idle (-1), STATE_RESUME and
            // STATE_STOP are ignored.
            if (currentState != -1) {
                if (currentState == STATE_PLAYING) {
                    pausePlayAnswer();
                } else if (currentState == STATE_PAUSED) {
                    continuePlayAnswer();
                }
            }
        }
    }

    private class PlayAnsweCallback4Play implements AudioPlayer.Callback4Play {

        @Override
        public void onStart() {
            currentState = STATE_PLAYING;
        }

        @Override
        public void onProgress(float percent) {
            float angle = percent * 360;
        }

        @Override
        public void onPause() {
            currentState = STATE_PAUSED;
        }

        @Override
        public void onResume() {
            currentState = STATE_RESUME;
            mPlayAnswerOverListener.playContinue();
        }

        @Override
        public void onStop() {
            // After stopPlayAnswer, forceStop becomes true and playOver(true) is sent; when
            // playback ends on its own, the state is reset to -1 and forceStop to false, so
            // playOver(false) is sent.
            if (currentState == STATE_STOP) {
                forceStop = true;
            } else {
                resetUIAndData();
            }
            mPlayAnswerOverListener.playOver(forceStop);
        }
    }

    /**
     * 重置状态
     */
    private void resetUIAndData() {
        currentState = -1;
        forceStop = false;
    }

    public long engineId = 0;// 评测引擎ID

    /**
     * part is the answer being recorded and updated in place, part2 supplies the question fields,
     * pt the level, and mIRecorder is the recorder to use.
     */
    public void startRecorder(final PartEntity part, final PartEntity part2, final String partid, final String topid, final PartEntity pt, final RecorderListener mRecorderListener, final ProgressWheel recording, final IRecorder mIRecorder, boolean isRecorderComplete) {

        // The recorder is stored before the null check, so stopRecorderAnswer acts on whatever the
        // caller passed in, even null.
        this.mIRecorder=mIRecorder;
        this.mRecorderListener = mRecorderListener;

        Long timess = System.currentTimeMillis();



        // The toast is shown whenever there is no recorder.
        if (mIRecorder == null) {
            Toast.makeText(context, "请稍后，评测引擎正在准备中", Toast.LENGTH_SHORT).show();
        } else {
            mIRecorder.setOnRecordListener(new IRecorder.OnRecordListener() {

                @Override
                public void onStart() {

                    if (mRecorderListener != null) {
                        mRecorderListener.recordStart();
                    }
                }

                @Override
                public void onData(byte[] buffer, int size) {

                }

                @Override
                public void onVolume(float db) {

                    // The same mapping as the volume meter elsewhere: a negative db gives 0,
                    // otherwise db times 350 truncated, so 0.2 gives 70.
                    if (db < 0) {
                        recording.setProgress(0);
                    } else {
                        recording.setProgress((int) (db * 350));
                    }
                }

                @Override
                public void onStop() {
                    // Both listeners are cleared, so a tap after the recorder stops no longer
                    // calls stop.
                    recording.setOnTouchListener(null);
                    recording.setOnClickListener(null);
                }

                @Override
                public void onError() {

                }

                @Override
                public void onResult(IResult result) {

                    // Scores are parsed against the answer text used as reference below.
                    ResultParser.Result parsedResult = ResultParser.detailsToStyleableText((SpeechResult) result, part.getAnswer());

                    // The marked sentence is stored as HTML in refText, with the answer's score.
                    part.setRefText(Html.toHtml((Spanned) parsedResult.markedSent));
                    part.setScore(parsedResult.scoreAverage);

                    wavetime = parsedResult.wavetime;

                    part.setAudioUrl(mIRecorder.getLastRecordPath());
                    part.setPartid(partid);
                    part.setTopicid(topid);

                    part.setLevel(pt.getLevel());

                    // The id joins the level and answer id as text, so level 2 with answer id 15
                    // gives "215".
                    part.setId(pt.getLevel() + "" + part.getAnswerid());

                    Long times = System.currentTimeMillis();

                    // TimeUtils.formatDuring must return only digits here, or Long.valueOf throws
                    // NumberFormatException.
                    part.setLongtime(Long.valueOf(TimeUtils.formatDuring(wavetime)));

                    part.setQuestionid(part2.getId());

                    part.setQuestiontext(part2.getQuestion());

                    part.setLevelid(pt.getId());

                    part.setQuestionurl(part2.getAudiourl());

                    // The user id is read from SharedPreferenceUtil at the moment the result
                    // arrives.
                    part.setUseid(String.valueOf(SharedPreferenceUtil.getUserId()));

                    //将数据存进本地的数据库
                    partDao.insertOrReplace(part);

                    if (mRecorderListener != null) {
                        mRecorderListener.recordOver();
                    }

                }
            });

            // lastStr is the last character of the answer; an empty answer makes substring throw
            // StringIndexOutOfBoundsException.
            String lastStr = part.getAnswer().substring(part.getAnswer().length() - 1, part.getAnswer().length());
            String refText = part.getAnswer();

            if (lastStr.equals("\n") || lastStr.toString() == "\n") {
                // Only one trailing newline is removed, so "hello\n" becomes "hello" as the
                // reference text.
                refText = part.getAnswer().substring(0, part.getAnswer().length() - 1);

            } else {
                part.getAnswer();
            }

            // The id is "3" followed by the answer id, so answer id 15 gives "315".
            mIRecorder.setIdWithRefText("3" + part.getAnswerid(), refText);
            mIRecorder.start();

            /***
             * 录音界面停止按钮的监听事件
             */
            recording.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Stopping here triggers the recorder's onStop, which removes this listener.
                    if (mIRecorder != null) {
                        mIRecorder.stop();
                    }
                }
            });


        }
    }


    public interface PlayAnswerListener {
        void playContinue();

        void playPause();

        void playOver(boolean forcePause);
    }

    public interface RecorderListener {
        void recordStart();

        void recordOver();

        void initError();
    }

    private PlayAnswerListener mPlayAnswerOverListener;// 播放监听

    private RecorderListener mRecorderListener;// 录音监听

    public IRecorder mIRecorder;//评测录音器

    private AudioPlayer mAudioPlayer;//mp3 播放器


    /**
     * Holds one of the STATE_ codes, or -1 for idle; pause, resume and the tap handler use it to
     * decide what to do.
     */
    private int currentState = -1;// 默认处理停止状态

    /**
     * Passed to playOver; it is true only when playback ended after STATE_STOP was set.
     */
    private boolean forceStop = false;


    /**
     * 当前评测的part
     */
    private PartEntity part;


}
