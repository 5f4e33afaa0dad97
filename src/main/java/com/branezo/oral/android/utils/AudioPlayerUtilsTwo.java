/*
 * Records and scores a spoken answer to a model-test question, then saves it as a
 * ModelTestRecorder row. startRecorder borrows the shared recorder from ModelRecorderUtil and
 * hooks its callbacks to a ProgressWheel, which acts as a volume meter and a tap-to-stop button.
 * It passes the question text as the reference and starts recording. When a result arrives, it is
 * parsed against the question and written through ModelPartDaoImpl, and the RecorderListener is
 * told recording is over. The Handler hcount adds to timeCount in 10 ms steps from the start of
 * startRecorder, and both stop methods set STATE_STOP before stopping the engine, the recorder or
 * the player.
 */
package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.chivox.AIEngine;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.audio.recorder.IRecorder;
import com.branezo.oral.android.dao.ModelPartDaoImpl;
import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.entity.ModelTestRecorder;
import com.branezo.oral.android.speak.data.IResult;
import com.branezo.oral.android.speak.data.ResultParser;
import com.branezo.oral.android.speak.data.SpeechResult;
import com.branezo.oral.android.widget.ProgressWheel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayerUtilsTwo {

    /**
     * State codes held in currentState, where -1 means idle; in this class currentState only ever
     * becomes STATE_STOP or -1.
     */
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOP = 6;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_RESUME = 5;

    /**
     * Overwritten with the parsed result's wavetime on every scored result, then stored on the row
     * as modellongtime.
     */
    public int wavetime;

    /**
     * A single-thread pool, so Runnables given to runOnWorkerThread run one at a time in the order
     * they were submitted.
     */
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);// 工作线程
    private Context context;
    private ModelPartDaoImpl mpartDao;


    private ProgressWheel recording;

    public AudioPlayerUtilsTwo(Context context, ModelPartDaoImpl mpartDao) {
        this.context = context;
        this.mpartDao = mpartDao;

        if (mAudioPlayer == null) {
            mAudioPlayer = AudioPlayer.getAudioPlayer();
        }
    }


    public void runOnWorkerThread(Runnable r) {
        workerThread.execute(r);
    }

    private ModelTestPartEntity part;

    private AudioPlayer mAudioPlayer;//mp3 播放器
    public IRecorder mIRecorder;//评测录音器

    private int currentState = -1;// 默认处理停止状态

    private boolean forceStop = false;


    public ModelPartDaoImpl getMpartDao() {
        return mpartDao;
    }

    public void setMpartDao(ModelPartDaoImpl mpartDao) {
        this.mpartDao = mpartDao;
    }


    /**
     * The engine is deleted only while engineId is nonzero and then set to 0, so calling this
     * twice does not delete it twice; the recorder is stopped only if it is recording at the time.
     */
    public void stopRecorderAnswer() {
        currentState = STATE_STOP;
        if (engineId != 0) {
            AIEngine.aiengine_delete(engineId);
            engineId = 0;
        }
        if (mIRecorder != null && mIRecorder.isRecording()) {
            mIRecorder.stop();
        }

    }

    public void stopPlayAnswer() {
        currentState = STATE_STOP;
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }


    /**
     * 重置状态
     */
    private void resetUIAndData() {
        currentState = -1;
        forceStop = false;

    }

    /**
     * A nonzero value means an evaluation engine handle is held, and 0 means none.
     */
    public long engineId = 0;// 评测引擎ID
    private boolean isRecorderComplete = false;

    private int timeCount = 0;

    /**
     * Message 1 adds 10 to timeCount and posts itself again after 10 ms, so counting goes on until
     * message 2 removes the queued ticks; after 50 ticks, timeCount is 500.
     */
    public Handler hcount = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 每10毫秒累加一次计时
                    timeCount += 10;
                    hcount.sendEmptyMessageDelayed(1, 10);
                    break;
                case 2:
                    hcount.removeMessages(1);
                    break;
            }

        }
    };


    /**
     * part supplies the question text and id; partsum and the question id form the saved row's
     * key; number and the question id form the recorder's id; url is stored as the row's audio
     * URL; recording is the wheel that shows volume and stops on tap.
     */
    public void startRecorder(final ModelTestPartEntity part,final String useid,final String partsum,final String topid, final String url, final long modelbolongtime, final int number,final RecorderListener mRecorderListener, final ProgressWheel recording ) {

        this.mRecorderListener = mRecorderListener;
        // The recorder is not created here; it is taken from the static field on ModelRecorderUtil
        // at each call.
        mIRecorder = ModelRecorderUtil.mIRecorder;

        Long timess = System.currentTimeMillis();
        // timeCount is reset before the first tick is sent, so each recording counts from 0.
        timeCount = 0;
        hcount.sendEmptyMessage(1);


        if (mIRecorder != null || ModelRecorderUtil.isRecorderComplete) {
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

                    // Negative levels show as 0; other values are scaled by 350 and truncated, so
                    // a db of 0.5 gives progress 175.
                    if (db<0){
                        recording.setProgress(0);
                    }else{
                        recording.setProgress((int) (db*350));
                    }
                }

                @Override
                public void onStop() {
                    // Both listeners are cleared, so a later tap no longer stops the recorder.
                    recording.setOnTouchListener(null);
                    recording.setOnClickListener(null);
                }

                @Override
                public void onError() {

                }

                @Override
                public void onResult(IResult result) {

                    /**
                     * 格式化时间为yyyy-MM-dd    hh:mm:ss的格式
                     */
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");

                    // Scores are parsed against the same question text that was given to the
                    // recorder as reference, apart from any trailing newline.
                    ResultParser.Result parsedResult = ResultParser.detailsToStyleableText((SpeechResult) result, part.getQuestion());

                    String date = sDateFormat.format(new Date());

                    ModelTestRecorder  rpart = new ModelTestRecorder();

                    // The key is partsum, a dash and the question id, so partsum "2" with question
                    // id "7" gives "2-7"; recording the same question again replaces that row
                    // through insertOrReplace.
                    rpart.setId(partsum+"-"+part.getQuestionid());

                    // This is the path of the file the recorder just wrote, as opposed to url,
                    // which is the part's own audio.
                    rpart.setRecorderUrl(mIRecorder.getLastRecordPath());

                    //部分评测主题主键录音URl
                    rpart.setAudioUrl(url);

                    rpart.setUseid(useid);

                    rpart.setPartnumber(partsum);

                    wavetime = parsedResult.wavetime;

                    rpart.setPartid(part.getQuestionid());

                    rpart.setTopicid(topid);

                    Long times = System.currentTimeMillis();

                    hcount.sendEmptyMessage(1);
                    rpart.setModellongtime(wavetime);

                    rpart.setAnswer(part.getQuestion());

                    rpart.setUrltime(date);

                    rpart.setSubmitjudge("是");

                    rpart.setQuesttext(part.getQuestion());

                    rpart.setModelbolongtime(modelbolongtime);

                    //将数据存进本地的数据库
                    mpartDao.insertOrReplace(rpart);

                    if (mRecorderListener != null) {
                        mRecorderListener.recordOver();
                    }

                }
            });

            // lastStr is the final character of the question; an empty question makes substring
            // throw StringIndexOutOfBoundsException.
            String lastStr = part.getQuestion().substring(part.getQuestion().length() - 1, part.getQuestion().length());
            String refText;
            if (lastStr.equals("\n") || lastStr.toString() == "\n") {
                // Only one trailing newline is removed, so "abc\n" becomes "abc" and "abc\n\n"
                // becomes "abc\n".
                refText = part.getQuestion().substring(0, part.getQuestion().length() - 1);
            } else {
                refText = part.getQuestion();
            }

            // The id joins number and question id as text, so number 3 with question id "12" gives
            // "312".
            mIRecorder.setIdWithRefText(String.valueOf(number) + part.getQuestionid(), refText);
            mIRecorder.start();

            /*** 录音界面停止按钮的监听事件*/
            recording.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stopping the recorder leads to its onStop, which removes this click listener
                    // from the wheel.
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

    /**
     * recordStart is called from the recorder's onStart, and recordOver after the row is saved;
     * initError is not called in this class.
     */
    public interface RecorderListener {
        void recordStart();

        void recordOver();

        void initError();

    }

    private PlayAnswerListener mPlayAnswerOverListener;// 播放监听

    private RecorderListener mRecorderListener;// 录音监听


}
