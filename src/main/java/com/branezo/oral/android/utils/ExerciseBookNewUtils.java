/*
 * Fetches the current user's exercise-book question list and turns it into nested maps for
 * ExerciseBookNewActivity. getStrudentInfo either rebuilds the list from the book already saved
 * under the stored exercise-book id, or sends a request. A successful request stores the zip URL
 * and messages mHandler, which runs downloadPart. When the download finishes, the new id is saved
 * and getExerciseBook's result is handed to EBN.ExerciseBookNew. The zip URL and the derived file
 * name are kept in fields between these asynchronous steps.
 */
package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.branezo.oral.android.activity.ExerciseBookNewActivity;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.ExerciseBookDownloadApi;
import com.branezo.oral.android.api.ExerciseBookNeworOldApi;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.ModelTestPartEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  练习册工具类
 */
public class ExerciseBookNewUtils {
    /** 上下文	 **/
    private Context context;
    /**
     * Activity that receives the parsed list; getStrudentInfo sets it from its context only when
     * del is not "0", so the "0" path uses whatever value it already holds.
     */
    public ExerciseBookNewActivity EBN;
    private String topicid,status,del;
    private TextView Practice_thin_threes_e_bit;
    /**
     * Set by the request's success callback and read later by mHandler, which is how the URL
     * passes from the callback to the download step.
     */
    private String modelzipURL;
    /**
     * Zip file name without its last four characters, written by downloadPart and read again in
     * that download's onFinish, so a later downloadPart call made before the finish changes the
     * name the finish uses.
     */
    private String strZipUrls;
    private String hissns;

    private String parts;


    /**  获取当前用户练习册题目列表信息信息 , 题目音频下载 **/
    @SuppressLint("NewApi")
    public void getStrudentInfo(Context context, final String topicid, final String status , final String del)
    {
        this.context = context;
        this.topicid = topicid;
        this.status = status;
        this.del = del;
        // del "0" skips the network and reads the book saved under the stored id, for example
        // "ebabc123".
        if(del.equals("0")){
            EBN.ExerciseBookNew(getExerciseBook(SharedPreferenceUtil.getEXERCISEBOOKID(), context));
        }else{
            // Here the context must be an ExerciseBookNewActivity, or the cast throws
            // ClassCastException.
            EBN = (ExerciseBookNewActivity) context;
            ExerciseBookNeworOldApi mSbareApi = null;
            try {
                mSbareApi = new ExerciseBookNeworOldApi(context, topicid, status) {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFinish() {

                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ModelTestPartEntity typeValue) {
                        modelzipURL = typeValue.getZipfileurl() ;
                        // Posts message 0 instead of downloading directly, so downloadPart runs
                        // through mHandler after modelzipURL has been set.
                        mHandler.sendEmptyMessageDelayed(0, 0);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ModelTestPartEntity typeValue) {
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSbareApi.Call(ApiConst.HTTP_METHOD.POST);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates
     * this object; only message 0 does anything.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String mid = (String) msg.obj;
                    downloadPart(modelzipURL);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 下载部分
     *
     * @param strZipUrl
     */
    @SuppressLint("NewApi")
    protected void downloadPart(String strZipUrl) {
        // Derives the local name from the last path segment: for a URL ending in /abc123.zip,
        // strZip is "abc123.zip" and dropping four characters gives "abc123". The file then lands
        // at the download root as ebabc123.zip, under the name "ebabc123".
        int index = strZipUrl.lastIndexOf("/");
        String strZip = strZipUrl.substring(index + 1);
        strZipUrls = strZip.substring(0, strZip.length() - 4);
        String targetPath = StorageUtils.getDownloadRootPath(context) + File.separator + "eb" + strZipUrls + ".zip";
        ExerciseBookDownloadApi mBapi = new ExerciseBookDownloadApi(context, strZipUrl, targetPath, "eb" + strZipUrls) {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }

            @Override
            public void onFinish() {
                // Saves the id before parsing, so a later call with del "0" reads this same book.
                SharedPreferenceUtil.setEXERCISEBOOKID("eb" + strZipUrls);
                EBN.ExerciseBookNew(getExerciseBook("eb" + strZipUrls, context));
            }
        };
        mBapi.Call();
    }
    /**
     * Reads the saved book text for the given name and converts it to maps. The result is one
     * entry with favoriteheadid, classtype and questionlist, and each question holds question,
     * part, questionid and answerlist. Missing or empty text, an empty favoritelist, or any parse
     * error yields an empty list.
     */
    @SuppressLint("NewApi")
    public List<Map<String,Object>> getExerciseBook(String strZipUrls,Context context) {
        List<Map<String,Object>> historytranscript = new ArrayList<Map<String,Object>>();
        String msg = FilesUtils.readExerciseBookFile(context, strZipUrls);
        try {

            if(null==msg||msg.isEmpty())
            {
                return historytranscript;
            }
            JSONObject js = new JSONObject(msg);
            JSONArray jarwaitingList = js.getJSONArray("favoritelist");

            if(null==jarwaitingList||jarwaitingList.length()<=0)
            {
                return historytranscript;
            }
            // Only the first entry of favoritelist is read; any further entries are ignored.
            for (int j = 0;j<1;j++)
            {
                JSONObject jswaitingList = (JSONObject)jarwaitingList.get(j);
                JSONArray questionlistjson = jswaitingList.getJSONArray("questionlist");
                Map<String,Object> mapwaitingList = new HashMap<String,Object>();

                List<Map<String,Object>> questionlist = new ArrayList<Map<String,Object>>();
                for (int k = 0 ;k<questionlistjson.length();k++)
                {

                    JSONObject jsonquestionlist = (JSONObject) questionlistjson.get(k);
                    Map<String,Object> mapquestionlist = new HashMap<String,Object>();

                    List<Map<String,Object>> answerlist = new ArrayList<Map<String,Object>>();
                    JSONArray answerlistja = jsonquestionlist.getJSONArray("answerlist");
                    for(int i = 0;i < answerlistja.length();i++)
                    {
                        JSONObject answerlistob = (JSONObject)answerlistja.get(i);
                        Map<String,Object> mapanswerlist = new HashMap<String,Object>();


                        // An answer whose flag is not "0" keeps all its fields. Flag "0" keeps
                        // only flag and answer and sets the other keys to empty strings, so every
                        // answer map has the same keys.
                        if(!answerlistob.getString("flag").equals("0")){
                            mapanswerlist.put("flag", answerlistob.getString("flag"));
                            mapanswerlist.put("answerid", answerlistob.getString("answerid"));
                            mapanswerlist.put("score2", answerlistob.getString("score2"));
                            mapanswerlist.put("score1", answerlistob.getString("score1"));
                            mapanswerlist.put("score3", answerlistob.getString("score3"));
                            mapanswerlist.put("totalscore", answerlistob.getString("totalscore"));
                            mapanswerlist.put("audiofilename", answerlistob.getString("audiofilename"));
                            mapanswerlist.put("answer", answerlistob.getString("answer"));
                            mapanswerlist.put("favoriteid", answerlistob.getString("favoriteid"));
                            mapanswerlist.put("answerreference", answerlistob.getString("answerreference"));
                            mapanswerlist.put("userrecording", answerlistob.getString("userrecording"));
                            answerlist.add(mapanswerlist);
                        }else{
                            mapanswerlist.put("flag", answerlistob.getString("flag"));
                            mapanswerlist.put("answerid", "");
                            mapanswerlist.put("score2", "");
                            mapanswerlist.put("score1", "");
                            mapanswerlist.put("score3", "");
                            mapanswerlist.put("totalscore", "");
                            mapanswerlist.put("audiofilename", "");
                            mapanswerlist.put("answer", answerlistob.getString("answer"));
                            mapanswerlist.put("favoriteid", "");
                            mapanswerlist.put("answerreference", "");
                            mapanswerlist.put("userrecording", "");
                            answerlist.add(mapanswerlist);


                        }

                    }
                    mapquestionlist.put("question", jsonquestionlist.getString("question"));
                    mapquestionlist.put("part", jsonquestionlist.getString("part"));
                    mapquestionlist.put("questionid", jsonquestionlist.getString("questionid"));
                    mapquestionlist.put("answerlist", answerlist);
                    questionlist.add(mapquestionlist);
                }

                mapwaitingList.put("favoriteheadid", jswaitingList.getString("favoriteheadid"));
                mapwaitingList.put("classtype", jswaitingList.getString("classtype"));
                mapwaitingList.put("questionlist", questionlist);
                // The entry is added only after all its questions have parsed, so an exception
                // inside the loop leaves the returned list empty.
                historytranscript.add(mapwaitingList);



            }
            return  historytranscript;

        } catch (Exception e) {
            e.printStackTrace();
            return  historytranscript;
        }
    }
}
