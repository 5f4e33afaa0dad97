/*
 * Runs a word-by-word drill over one topic's dictionary entries. Each word is shown with its
 * phonetic text and audio; when the clip ends, its panel slides up to reveal an example sentence,
 * and a second tap opens the word's detail list with next and back controls. onStart parses the
 * topic JSON into wordinfo, opens the progress database and posts the first PLAY_START to the
 * inner manager's Handler. From then on, every load, reveal, replay and sentence animation passes
 * through that Handler on the main thread. Fields such as wordsNumber, clicknumber, zonglength and
 * wordlistItemone carry state between click handlers and queued messages. Leaving by back, the
 * cancel icon or the chuang button writes wordsNumber to the database, so a later PLAY_START can
 * resume from it.
 */
package com.branezo.oral.android.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.WordLearningAdapter;
import com.branezo.oral.android.adapter.WordLearningThrougAdapter;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.WordDaoMaster;
import com.branezo.oral.android.dao.WordDaoSession;
import com.branezo.oral.android.dao.WordPartDaoImpl;
import com.branezo.oral.android.entity.WordLearningEntity;
import com.branezo.oral.android.utils.AudioPlayerAnimationUtils;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.ThreadUtils;
import com.branezo.oral.android.utils.WordAudioPlayerUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 *@todo 对选中Topic进行词语接龙。
 */
@SuppressLint("NewApi")
public class WordLearningThroughActivity extends BaseActivity implements Handler.Callback, PlatformActionListener,View.OnClickListener {
	/**
	 * Owns the Handler that sequences loading, revealing and replaying; a new one is created in
	 * every onStart.
	 */
	private WordLearningThroughManager wordLearningThroughManager;
	private TextView wordthrough_number,wordthrough_details,wordthrough_singlesentence,wordthrough_zhushi,wordthrough_aginyes;
	private TextView wordthrough_numbers,wordthrough_detailss,wordthrough_singlesentences,wordthrough_right,wordthrough_agin,wordthrough_chuang;
	private TextView wordthrough_number_chang,wordthrough_details_chang,wordthrough_detailss_chang,wordthrough_canl,wordthrough_numbers_chang,wordthrough_next;
	private ImageView wordthrough_round,wordthrough_roundyes,wordthrough_cancel,wordthrough_roundsduan,wordthrough_roundsduanyes,wordthrough_roundschang,wordthrough_roundschangyes;
	private RelativeLayout wordthrough_start,wordthrough_Last;
	private RelativeLayout wordthrough_listlay,wordthrough_duan,wordthrough_chang,wordthrough_R,wordthrough_Rchang;
	private RelativeLayout wordthrough_beginning,wordthrough_roundzong;
	/**
	 * frist is set once the saved position has been read, so later PLAY_START messages keep the
	 * in-memory wordsNumber. ctyesorno switches LISTEN_TO_AUDIO between play and stop. clicknumber
	 * is true from a PLAY_START until the user reveals or moves on, and it gates the index changes
	 * in onClick.
	 */
	private boolean frist = false,ctyesorno=false,clicknumber=false;
	/**
	 * zonglength is the character count of the word plus its phonetic text, and it picks the
	 * layout: 30 or more uses the long (chang/Rchang) panel, less uses the short (duan/R) panel.
	 * Long and Short are the upward translationY, in pixels, that the panel slides after the audio
	 * ends.
	 */
	private int wordlength=0,Phraselength=0,zonglength=0,Long=0,Short=0;
	private ListView wordthrough_listview;
	private Context mContext;
	/**
	 * Parsed topic; getDictionaryinfolist() is the ordered word list that wordsNumber indexes.
	 */
	private WordLearningEntity wordinfo;
	/**
	 * wordtopid comes from the launching Intent and keys both the audio source and the progress
	 * row. The fields ending in "one" hold the current word's audio URL, first example sentence
	 * and Chinese text.
	 */
	private String wordtopid,exampleenglishtextone,zhushione,dictionaryurlone,dictionaryurl,exampleenglishtext,zhushi;
	/**
	 * Writable handle to the "word" database, used directly for the raw query and update calls.
	 */
	private SQLiteDatabase worddb;
	/**
	 * wordlistItemone is the current word's dictionary list; a null value skips the panel
	 * animations and hides the detail list.
	 */
	private List<WordLearningEntity> wordlistItem,wordlistItemone;
	private WordLearningAdapter resutlAdapter;
	/**
	 * Progress DAO; getTablename() supplies the table name used in the raw SQL in Update and
	 * PLAY_START.
	 */
	private WordPartDaoImpl wordDao;
	/**
	 * Adapter for the detail list, built anew on each CLICK_TWO.
	 */
	private WordLearningThrougAdapter wtadapter;
	/**
	 * Player for the current clip. It is replaced on each load or replay, so stopPlayQuestion
	 * reaches only the latest clip.
	 */
	private WordAudioPlayerUtils word;
	/**
	 * wordsNumber is the zero-based index of the current word and is the value Update saves.
	 * apAnimationChoice is 1, 2 or 3 and picks which icon pair LISTEN_TO_AUDIO animates.
	 */
	private int wordsNumber = 0,apAnimationChoice;
	private AudioPlayerAnimationUtils apAnimation;
	private ThreadUtils threadUtils;
	private WordDaoMaster daoMaster ;
	private WordDaoSession daoSession;
	/**
	 * Binds the views and registers this activity as the click listener, then sets the start
	 * state. Only the reveal control and question area show; the end-screen buttons, navigation,
	 * detail list, Chinese text and both example sentences stay hidden until handler messages turn
	 * them on.
	 */
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_learningthrough);
		
		wordthrough_listview = (ListView) findViewById(R.id.wordthrough_listview);
		wordthrough_number = (TextView) findViewById(R.id.wordthrough_number);
		wordthrough_numbers = (TextView) findViewById(R.id.wordthrough_numbers);
		wordthrough_detailss = (TextView) findViewById(R.id.wordthrough_detailss);
		wordthrough_details = (TextView) findViewById(R.id.wordthrough_details);

		wordthrough_number_chang = (TextView) findViewById(R.id.wordthrough_number_chang);
		wordthrough_details_chang = (TextView) findViewById(R.id.wordthrough_details_chang);
		wordthrough_numbers_chang = (TextView) findViewById(R.id.wordthrough_numbers_chang);
		wordthrough_detailss_chang = (TextView) findViewById(R.id.wordthrough_detailss_chang);
		wordthrough_aginyes = (TextView) findViewById(R.id.wordthrough_aginyes);
		wordthrough_aginyes.setOnClickListener(this);
		
		wordthrough_singlesentence = (TextView) findViewById(R.id.wordthrough_singlesentence);
		wordthrough_singlesentences = (TextView) findViewById(R.id.wordthrough_singlesentences);
		wordthrough_zhushi = (TextView) findViewById(R.id.wordthrough_zhushi);
		wordthrough_round = (ImageView) findViewById(R.id.wordthrough_round);
		wordthrough_roundyes = (ImageView) findViewById(R.id.wordthrough_roundyes);
		wordthrough_right = (TextView) findViewById(R.id.wordthrough_right);
		wordthrough_right.setOnClickListener(this);
		wordthrough_cancel = (ImageView) findViewById(R.id.wordthrough_cancel);
		wordthrough_cancel.setOnClickListener(this);
		wordthrough_roundsduan = (ImageView) findViewById(R.id.wordthrough_roundsduan);
		wordthrough_roundsduanyes = (ImageView) findViewById(R.id.wordthrough_roundsduanyes);
		wordthrough_roundsduan.setOnClickListener(this);

		wordthrough_roundschang = (ImageView) findViewById(R.id.wordthrough_roundschang);
		wordthrough_roundschangyes = (ImageView) findViewById(R.id.wordthrough_roundschangyes);
		wordthrough_roundschang.setOnClickListener(this);
		
		wordthrough_agin = (TextView) findViewById(R.id.wordthrough_agin);
		wordthrough_agin.setOnClickListener(this);
		
		wordthrough_chuang = (TextView) findViewById(R.id.wordthrough_chuang);
		wordthrough_chuang.setOnClickListener(this);
		
		wordthrough_canl = (TextView) findViewById(R.id.wordthrough_canl);
		wordthrough_canl.setOnClickListener(this);
		
		wordthrough_next = (TextView) findViewById(R.id.wordthrough_next);
		wordthrough_next.setOnClickListener(this);
		
		wordthrough_Last = (RelativeLayout) findViewById(R.id.wordthrough_Last);

		wordthrough_roundzong = (RelativeLayout) findViewById(R.id.wordthrough_roundzong);
		wordthrough_roundzong.setOnClickListener(this);

		wordthrough_start = (RelativeLayout) findViewById(R.id.wordthrough_start);
		wordthrough_beginning = (RelativeLayout) findViewById(R.id.wordthrough_beginning);
		
		wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
		wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);

		wordthrough_R = (RelativeLayout) findViewById(R.id.wordthrough_R);
		wordthrough_Rchang = (RelativeLayout) findViewById(R.id.wordthrough_Rchang);
		wordthrough_R.setOnClickListener(this);
		wordthrough_Rchang.setOnClickListener(this);
		
		
		// Shared icon animator: started with AudioPlayerAnimationWord and stopped with
		// AudioPlayerAnimationWordEel when audio ends or the user moves on.
		apAnimation=new AudioPlayerAnimationUtils();

		wordthrough_listlay = (RelativeLayout) findViewById(R.id.wordthrough_listlay);
		
		wordthrough_right.setVisibility(View.VISIBLE);

		wordthrough_agin.setVisibility(View.GONE);
		wordthrough_chuang.setVisibility(View.GONE);
		wordthrough_Last.setVisibility(View.GONE);
		wordthrough_next.setVisibility(View.GONE);
		wordthrough_canl.setVisibility(View.GONE);
		
		wordthrough_listlay.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the sentence's space reserved in the layout while it is
		// hidden.
		wordthrough_singlesentence.setVisibility(View.INVISIBLE);
		wordthrough_singlesentences.setVisibility(View.INVISIBLE);
		wordthrough_listview.setVisibility(View.GONE);
		wordthrough_zhushi.setVisibility(View.GONE);
		threadUtils = new ThreadUtils();
		
		wordthrough_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// Only three exact widths set a slide distance: at 1080 the panel moves 200 px up, at 720
		// 150 px, and at 480 92 px. Any other width leaves Long and Short at 0, so the panel does
		// not move. screenWidth is inherited from BaseActivity.
		if(screenWidth==1080)
		{
			Long=-200;Short=-200;
		}
		if(screenWidth==720)
		{
			Long=-150; Short=-150;
		}
		if(screenWidth==480)
		{
			Long=-92;Short=-92;
		}
		
	}
	/**
	 * Runs each time the activity becomes visible, so it rereads the topic file, reopens the
	 * database and creates a fresh manager whose first PLAY_START arrives 10 ms later. The topic
	 * id must be present as the "wordtopid" extra, since getExtras() returns null for an Intent
	 * without extras.
	 */
	@Override
	public void onStart() {
		super.onStart();
		wordtopid = (String) getIntent().getExtras().get("wordtopid");
		String jsonStr=FilesUtils.readWordZipFile(getBaseContext(),wordtopid);
		wordinfo =CommonJSONParserUtis.getWordInfo(jsonStr);
		// DevOpenHelper over the database named "word"; the session's getNoteDao provides the DAO
		// used by Update and PLAY_START.
		WordDaoMaster.DevOpenHelper helper = new WordDaoMaster.DevOpenHelper(this, "word", null);
        worddb = helper.getWritableDatabase();
        daoMaster = new WordDaoMaster(worddb);
        daoSession=(WordDaoSession) daoMaster.newSession();
        wordDao = daoSession.getNoteDao(); 
        wordLearningThroughManager = new WordLearningThroughManager();
		// The handler reads the wordinfo field, not the message object, so the field must be
		// assigned first, as above.
		wordLearningThroughManager.sendPlayQuestionMassage(wordinfo);
	
	}
	/**
	 * Most cases change wordsNumber or visibility here and leave loading to the manager.
	 * PLAY_START reads wordsNumber when it runs, so any index change must happen before that
	 * message is handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel icon: stops audio, saves the current index and returns to the home screen.
		case R.id.wordthrough_cancel:
			if(word!=null&&!word.equals("")){
				word.stopPlayQuestion();
			}
			String wordid = String.valueOf(wordsNumber);
			Update(wordid);
			Intent intents=new Intent(WordLearningThroughActivity.this, RecruitHomepageActivity.class);
			startActivity(intents);
			finish();
			break;
		// Each audio icon sets which icon pair to animate and posts LISTEN_TO_AUDIO, which replays
		// the current word's clip, or stops it if it is already playing. The values are 1 for the
		// round icon, 2 for the long panel and 3 for the short panel.
		case R.id.wordthrough_roundzong:
			apAnimationChoice=1;
			wordLearningThroughManager.sendCTMassage();
			break;
		case R.id.wordthrough_R:
			apAnimationChoice=3;
			wordLearningThroughManager.sendCTMassage();
			break;
		case R.id.wordthrough_roundsduan:
			apAnimationChoice=3;
			wordLearningThroughManager.sendCTMassage();
			break;

		case R.id.wordthrough_Rchang:
			apAnimationChoice=2;
			wordLearningThroughManager.sendCTMassage();
			break;
			
		case R.id.wordthrough_roundschang:
			apAnimationChoice=2;
			wordLearningThroughManager.sendCTMassage();
			break;

		// Advances from the detail view. At the last index (size - 1) it only switches to the end
		// screen and breaks. Otherwise it runs the exit animation on the panel that zonglength
		// selected, stops audio and queues the word at wordsNumber.
		case R.id.wordthrough_aginyes:
			if(wordsNumber==wordinfo.getDictionaryinfolist().size()-1){
				wordthrough_right.setVisibility(View.GONE);
				wordthrough_beginning.setVisibility(View.GONE);
				wordthrough_agin.setVisibility(View.VISIBLE);
				wordthrough_chuang.setVisibility(View.VISIBLE);
				wordthrough_Last.setVisibility(View.VISIBLE);
				wordthrough_listlay.setVisibility(View.GONE);
				wordthrough_next.setVisibility(View.GONE);
				wordthrough_canl.setVisibility(View.GONE);
				wordthrough_listview.setVisibility(View.GONE);
				wordthrough_zhushi.setVisibility(View.GONE);
				break;
			}
			// The exit animation targets the panel chosen by zonglength and runs only when the
			// word had a dictionary list.
			if(zonglength>=30){
				if(wordlistItemone!=null){

					threadUtils.technologicalpropertyValuesHolderT(wordthrough_singlesentences);
					threadUtils.technologicalpropertyValuesHolderT(wordthrough_Rchang);
				}
			}else{

				if(wordlistItemone!=null){
					threadUtils.technologicalpropertyValuesHolderT(wordthrough_singlesentence);
					threadUtils.technologicalpropertyValuesHolderT(wordthrough_R);
				}
			}
			
			
			
			if(word!=null&&!word.equals("")){
				word.stopPlayQuestion();
			}
			// clicknumber is still true only when the word was never revealed through
			// wordthrough_right. In that case a pending sentence reveal is cancelled and the index
			// moves forward here. When it is false, the index is left unchanged and PLAY_START
			// reloads the same position.
			if(clicknumber){

				wordLearningThroughManager.removeTARANSLATEANIMATIONMassage();
				apAnimation.AudioPlayerAnimationWordEel();
				clicknumber=false;
				wordsNumber++;
			}
			// PLAY_START_All fires after 800 ms, hides both sentences and then queues PLAY_START,
			// which loads the word at wordsNumber.
			wordLearningThroughManager.sendPlayQuestionAllMassage();

			wordthrough_right.setVisibility(View.VISIBLE);
			wordthrough_beginning.setVisibility(View.VISIBLE);
			wordthrough_agin.setVisibility(View.GONE);
			wordthrough_chuang.setVisibility(View.GONE);
			wordthrough_Last.setVisibility(View.GONE);
			wordthrough_next.setVisibility(View.GONE);
			wordthrough_canl.setVisibility(View.GONE);
			
			wordthrough_listlay.setVisibility(View.GONE);
			wordthrough_listview.setVisibility(View.GONE);
			wordthrough_zhushi.setVisibility(View.GONE);
			break;

		case R.id.wordthrough_right:// 第二次进入界面的点击右边
			// Reveals only once per loaded word: PLAY_START sets clicknumber and this clears it,
			// so repeated taps before the next load do nothing.
			if(clicknumber){
				apAnimation.AudioPlayerAnimationWordEel();
				clicknumber=false;
				// Removes any queued PLAY_START and PLAY_START_All, so a pending load cannot
				// replace the word being revealed.
				wordLearningThroughManager.mHandler.removeMessages(WordLearningThroughManager.PLAY_START);
				wordLearningThroughManager.mHandler.removeMessages(WordLearningThroughManager.PLAY_START_All);
				wordLearningThroughManager.sendClickTWOMassage();
			}

			break;
		// Replay from the end screen. An unrevealed word moves the index back by one. The question
		// layout is restored unless the index is the last word, and the word at the index is
		// reloaded after 800 ms.
		case R.id.wordthrough_agin:
			if(word!=null&&!word.equals("")){
				word.stopPlayQuestion();
			}
			if(clicknumber){
				clicknumber=false;
				wordsNumber--;
			}
			if(wordsNumber!=wordinfo.getDictionaryinfolist().size()-1){
				wordthrough_right.setVisibility(View.VISIBLE);
				wordthrough_beginning.setVisibility(View.VISIBLE);
				wordthrough_agin.setVisibility(View.GONE);
				wordthrough_chuang.setVisibility(View.GONE);
				wordthrough_Last.setVisibility(View.GONE);
				wordthrough_next.setVisibility(View.GONE);
				wordthrough_canl.setVisibility(View.GONE);
				wordthrough_listlay.setVisibility(View.GONE);
				wordthrough_listview.setVisibility(View.GONE);
				wordthrough_zhushi.setVisibility(View.GONE);
			}
			apAnimation.AudioPlayerAnimationWordEel();
			wordLearningThroughManager.sendPlayQuestionAllMassage();
			break;
		// Exit through the end screen: saves the index, sets WORDTOPART to "1" through
		// SharedPreferenceUtil and returns home.
		case R.id.wordthrough_chuang:
			apAnimation.AudioPlayerAnimationWordEel();
			if(word!=null&&!word.equals("")){
				word.stopPlayQuestion();
			}
			String wordids = String.valueOf(wordsNumber);
			Update(wordids);
			SharedPreferenceUtil.setWORDTOPART("1");
			Intent intent = new Intent(WordLearningThroughActivity.this,RecruitHomepageActivity.class);
			startActivity(intent);
			finish();
			break;
			
		// Goes back one word from the detail view and reloads it after 800 ms. CLICK_TWO disables
		// this control at index 0, so a click cannot start the decrement from 0. The check skips
		// the last index, where nothing happens here.
		case R.id.wordthrough_canl:
			if(word!=null&&!word.equals("")){
				word.stopPlayQuestion();
			}
			if(wordsNumber!=wordinfo.getDictionaryinfolist().size()-1){
				wordsNumber--;
				apAnimation.AudioPlayerAnimationWordEel();
				wordLearningThroughManager.sendPlayQuestionAllMassage();
				wordthrough_right.setVisibility(View.VISIBLE);
				wordthrough_beginning.setVisibility(View.VISIBLE);
				wordthrough_agin.setVisibility(View.GONE);
				wordthrough_chuang.setVisibility(View.GONE);
				wordthrough_Last.setVisibility(View.GONE);
				wordthrough_next.setVisibility(View.GONE);
				wordthrough_canl.setVisibility(View.GONE);
				wordthrough_listlay.setVisibility(View.GONE);
				wordthrough_listview.setVisibility(View.GONE);
				wordthrough_zhushi.setVisibility(View.GONE);
			}
			break;
		// Moves forward one word. Reaching size, one past the last index, shows the end screen
		// without loading: with 10 words, index 9 plus one gives 10 and ends. Otherwise the next
		// word loads after 800 ms.
		case R.id.wordthrough_next:
			wordsNumber++;
			if(wordsNumber==wordinfo.getDictionaryinfolist().size()){
				wordthrough_right.setVisibility(View.GONE);
				wordthrough_beginning.setVisibility(View.GONE);
				wordthrough_agin.setVisibility(View.VISIBLE);
				wordthrough_chuang.setVisibility(View.VISIBLE);
				wordthrough_Last.setVisibility(View.VISIBLE);
				wordthrough_listlay.setVisibility(View.GONE);
				wordthrough_next.setVisibility(View.GONE);
				wordthrough_canl.setVisibility(View.GONE);

				break;
			}
			wordLearningThroughManager.sendPlayQuestionAllMassage();
			apAnimation.AudioPlayerAnimationWordEel();
			wordthrough_right.setVisibility(View.VISIBLE);
			wordthrough_beginning.setVisibility(View.VISIBLE);
			wordthrough_agin.setVisibility(View.GONE);
			wordthrough_chuang.setVisibility(View.GONE);
			wordthrough_Last.setVisibility(View.GONE);
			wordthrough_next.setVisibility(View.GONE);
			wordthrough_canl.setVisibility(View.GONE);
			wordthrough_listlay.setVisibility(View.GONE);
			wordthrough_listview.setVisibility(View.GONE);
			wordthrough_zhushi.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 *@todo 更新数据库数据。
	 */
	private void Update(String wordnumber){
		 // Progress is keyed by topic id and user id from SharedPreferenceUtil, plus wordtopid as
		 // WORDID. With no matching row, a new entity is inserted with id "userId-topicId-wordtopid",
		 // for example "7-3-3dict1Word" for user 7 on topic 3. Otherwise only WORDNUMBER is
		 // rewritten, as a decimal string such as "5".
		 Cursor cursoritem = worddb.rawQuery("select  *  from "+wordDao.getTablename()+" where TOPICID = ? and USERID= ? and WORDID=?",new String[]{SharedPreferenceUtil.getTOPID(),SharedPreferenceUtil.getUserId(),wordtopid});
		// Zero rows means no progress is saved yet for this user, topic and wordtopid, so a row is
		// created; otherwise the existing row is updated.
		if(cursoritem.getCount()==0)
		{
			// Receives, in this order, the composite id, the index string, the topic id, wordtopid
			// and the user id.
			WordLearningEntity wEntity = new WordLearningEntity(SharedPreferenceUtil.getUserId()+"-"+SharedPreferenceUtil.getTOPID()+"-"+wordtopid,wordnumber,SharedPreferenceUtil.getTOPID(),wordtopid,SharedPreferenceUtil.getUserId());
        	wordDao.insertOrReplace(wEntity);
        }else{
        		 ContentValues values = new ContentValues();
	        	 values.put("WORDNUMBER",wordnumber);
	        	 worddb.update(wordDao.getTablename(), values, "TOPICID=? and USERID=? and WORDID=?", new String[]{SharedPreferenceUtil.getTOPID(),String.valueOf(SharedPreferenceUtil.getUserId()),wordtopid});
        }
	}

	/**
	 * Slides the view vertically from fromYDelta to toYDelta as translationY over 800 ms. A call
	 * from 0 to 0 returns a panel to its resting place; each new word and each reveal use that
	 * call to undo the slide made when the audio ended.
	 */
	public void animAnimationSet(int fromXDelta, int toXDelta, int fromYDelta, int toYDelta, View img) {  

        ObjectAnimator anim1 =ObjectAnimator.ofFloat(img, "translationY",fromYDelta,toYDelta);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim1);
        animSet.setDuration(800);
        animSet.start();
    }  
	
	/**
	 * The default back handling runs first. Then the clip is stopped, the index saved and the home
	 * screen started, the same exit path as the cancel icon.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(word!=null&&!word.equals("")){
			word.stopPlayQuestion();
		}
		String wordid = String.valueOf(wordsNumber);
		Update(wordid);
		Intent intent = new Intent(WordLearningThroughActivity.this,RecruitHomepageActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 *@todo 词语接龙用到的总manager。
	 */
	class WordLearningThroughManager{
		/**
		 * These are message codes for mHandler.
		 */
		private static final int PLAY_START = 0;
		private static final int CLICK_TWO = 1;
		private static final int LISTEN_TO_AUDIO = 2;
		private static final int PLAY_START_All = 3;
		/**
		 * TARANSLATE_ANIMATION is posted 1000 ms after a clip ends naturally and can be cancelled
		 * with removeTARANSLATEANIMATIONMassage.
		 */
		private static final int TARANSLATE_ANIMATION = 4;
		/**
		 *@todo 用来处理收发消息的handler。
		 */
		private Handler mHandler = new Handler(){
			// Runs on the thread that created the Handler, the UI thread in onStart, so view
			// changes and the shared fields are touched from that one thread. Each case reads the
			// activity's fields rather than msg.obj.
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case PLAY_START://加载当前单词并播放音频
					// Marks the word as loaded but not yet revealed before any check below, so
					// even an index equal to size leaves the flag set.
					clicknumber=true;
					 // Looks up saved progress. A non-empty result takes the branch that may
					 // resume from the saved index; an empty one uses the current wordsNumber.
					 Cursor cursoritem = worddb.rawQuery("select  *  from "+wordDao.getTablename()+" where TOPICID = ? and USERID= ? and WORDID=?",new String[]{SharedPreferenceUtil.getTOPID(),SharedPreferenceUtil.getUserId(),wordtopid});
					if(cursoritem.getCount()!=0)
					{
						if (!frist) {//做判断是不是第一次加载音频
							frist = true;
							cursoritem.moveToFirst();
						// Each row overwrites wordsNumber, so with several rows the last one wins;
						// a saved "5" resumes at index 5. A WORDNUMBER that is not a whole number
						// makes Integer.valueOf throw NumberFormatException.
						while (!cursoritem.isAfterLast()){
							JSONObject jsonObject= new JSONObject();
							int wordnumberIndex=cursoritem.getColumnIndex("WORDNUMBER");
							String wordnumbers = cursoritem.getString(wordnumberIndex);
							wordsNumber=Integer.valueOf(wordnumbers);
							cursoritem.moveToNext();
						}
						}
						
						//判断单词序号是否已到末尾
						if(wordsNumber!=wordinfo.getDictionaryinfolist().size()){
							//第一次先隐藏
							if(zonglength>=30){
								
								// zonglength still holds the previous word's value here. Both
								// panels are hidden, and the one the previous word used is reset
								// to translation 0 before the new word is measured.
								wordthrough_Rchang.setVisibility(View.INVISIBLE);
								wordthrough_R.setVisibility(View.INVISIBLE);
								if(wordlistItemone!=null){
								threadUtils.technologicalpropertyValuesHolderNT(wordthrough_Rchang);
								animAnimationSet(0,0,0,0,wordthrough_Rchang);
								}
							}else{
								
								wordthrough_Rchang.setVisibility(View.INVISIBLE);
								wordthrough_R.setVisibility(View.INVISIBLE);
								if(wordlistItemone!=null){
								threadUtils.technologicalpropertyValuesHolderNT(wordthrough_R);
								animAnimationSet(0,0,0,0,wordthrough_R);
								}
							}
							//判断当前播放的单词是否为空
									if(wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist()!=null&&!wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist().isEmpty()){	
										// Words with a non-empty dictionary list take this branch
										// and use the first entry's example sentence. Other words
										// take the else branch, which blanks the sentence and
										// skips the entrance animation. The word text goes to four
										// views, two per layout, so whichever layout is picked
										// below already holds it.
										dictionaryurlone=wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionaryurl().toString();
										wordthrough_number.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_number_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										String Soundmark = wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark();
										// Null or empty phonetic text hides all four phonetic
										// views instead of showing a blank line.
										if(Soundmark!=null&&!Soundmark.isEmpty())
										{
											wordthrough_detailss.setVisibility(View.VISIBLE);
											wordthrough_detailss_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setVisibility(View.VISIBLE);
											wordthrough_details_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_details_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
										}else
										{
											wordthrough_detailss.setVisibility(View.GONE);
											wordthrough_detailss_chang.setVisibility(View.GONE);
											wordthrough_details.setVisibility(View.GONE);
											wordthrough_details_chang.setVisibility(View.GONE);
										}
									
									// Sizing uses the displayed text lengths. A 5-letter word with
									// a 9-character phonetic string gives 14 and the short layout;
									// 18 plus 14 gives 32 and the long one.
									wordlength=wordthrough_number.length();
									Phraselength = wordthrough_details.length();
									zonglength = wordlength + Phraselength;
									// This branch has already checked that the list is non-empty,
									// so entry 0 exists.
									exampleenglishtextone = wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist().get(0).getExampleenglishtext().toString();
									wordlistItemone = wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist();
									zhushione=wordinfo.getDictionaryinfolist().get(wordsNumber).getChinesetext().toString();
									
									wordthrough_start.setVisibility(View.VISIBLE);
									if(zonglength>=30){
										// The long and short containers are looked up again, and
										// only one of each pair is left visible.
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.VISIBLE);
										wordthrough_Rchang.setVisibility(View.VISIBLE);
										wordthrough_duan.setVisibility(View.GONE);
										wordthrough_R.setVisibility(View.GONE);
										//以动画的形式显示展现出来
										threadUtils.technologicalpropertyValuesHolderNT(wordthrough_Rchang);
										// Starts the icon animation on the long panel's icons; it
										// stops when the clip ends or the user moves on.
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundschang,wordthrough_roundschangyes);
									}else{
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.GONE);
										wordthrough_Rchang.setVisibility(View.GONE);
										wordthrough_duan.setVisibility(View.VISIBLE);
										wordthrough_R.setVisibility(View.VISIBLE);
										//以动画的形式显示展现出来
										threadUtils.technologicalpropertyValuesHolderNT(wordthrough_R);	
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundsduan,wordthrough_roundsduanyes); }

									// The player takes the topic id and the word's audio URL. Its
									// listener, registered after playQuestion, drives the slide
									// and the sentence reveal.
									word = new WordAudioPlayerUtils(WordLearningThroughActivity.this,wordtopid,dictionaryurlone);
									word.playQuestion();
									//对播放语音事件进行添加监听，以便动画显示
									word.registerPlayOverListeners(new WordAudioPlayerUtils.PlayQuestionOverListeners() {
										
										@Override
										public void playPause() {
											
										}
										
										@Override
										public void playOver(boolean forceStop) {//如果为true，为中途停止，否则完全播放完
											 if (!forceStop) {//播放完，文件移动显示
												apAnimation.AudioPlayerAnimationWordEel();
												if (zonglength >= 30) {
													if (wordlistItemone != null) {
													// On a natural end the panel slides up by Long
													// pixels over 800 ms and the sentence text is filled
													// in while hidden. TARANSLATE_ANIMATION then shows
													// it 1000 ms later, about 200 ms after the slide
													// finishes.
													animAnimationSet(0, 0, 0, Long, wordthrough_Rchang);
													wordthrough_singlesentences.setVisibility(View.INVISIBLE);	
													wordthrough_singlesentences.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}else{
													if (wordlistItemone != null) {
													animAnimationSet(0, 0, 0, Short, wordthrough_R);
													wordthrough_singlesentence.setVisibility(View.INVISIBLE);
													wordthrough_singlesentence.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}

											}
										}

										@Override
										public void playContinue() {
											
										}
									});	
									}else{
										// Same steps as the branch above, for a word without
										// dictionary entries, except that the example sentence is
										// blank and the panel gets no entrance animation.
										dictionaryurlone=wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionaryurl().toString();
										wordthrough_number.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_number_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										String Soundmark = wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark();
										if(Soundmark!=null&&!Soundmark.isEmpty())
										{
											wordthrough_detailss.setVisibility(View.VISIBLE);
											wordthrough_detailss_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setVisibility(View.VISIBLE);	
											wordthrough_details_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_details_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
										}else
										{
											wordthrough_detailss.setVisibility(View.GONE);
											wordthrough_detailss_chang.setVisibility(View.GONE);
											wordthrough_details.setVisibility(View.GONE);
											wordthrough_details_chang.setVisibility(View.GONE);
										}
										wordlength=wordthrough_number.length();
										Phraselength = wordthrough_details.length();
										
									zonglength = wordlength + Phraselength;
									// No example exists, so the sentence text is blank. When the
									// list is non-null but empty, playOver below still slides the
									// panel and schedules the reveal.
									exampleenglishtextone = "";
									wordlistItemone = wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist();
									zhushione=wordinfo.getDictionaryinfolist().get(wordsNumber).getChinesetext().toString();
									
									wordthrough_start.setVisibility(View.VISIBLE);
									if(zonglength>=30){
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.VISIBLE);
										wordthrough_Rchang.setVisibility(View.VISIBLE);
										wordthrough_duan.setVisibility(View.GONE);
										wordthrough_R.setVisibility(View.GONE);
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundschang,wordthrough_roundschangyes);
									}else{
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.GONE);
										wordthrough_Rchang.setVisibility(View.GONE);
										wordthrough_duan.setVisibility(View.VISIBLE);
										wordthrough_R.setVisibility(View.VISIBLE);
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundsduan,wordthrough_roundsduanyes); }

									word = new WordAudioPlayerUtils(WordLearningThroughActivity.this,wordtopid,dictionaryurlone);
									word.playQuestion();
									word.registerPlayOverListeners(new WordAudioPlayerUtils.PlayQuestionOverListeners() {
										
										@Override
										public void playPause() {
											
										}
										
										@Override
										public void playOver(boolean forceStop) {
											if (!forceStop) {
												apAnimation.AudioPlayerAnimationWordEel();
												if (zonglength >= 30) {
													if (wordlistItemone != null) {
													animAnimationSet(0, 0, 0, Long, wordthrough_Rchang);
													wordthrough_singlesentences.setVisibility(View.INVISIBLE);	
													wordthrough_singlesentences.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}else{
													if (wordlistItemone != null) {
													animAnimationSet(0, 0, 0, Short, wordthrough_R);
													wordthrough_singlesentence.setVisibility(View.INVISIBLE);
													wordthrough_singlesentence.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}

											}
										}

										@Override
										public void playContinue() {
											
										}
									});	
									}
							}
						
					}else
					{
						//判断单词序号是否已到末尾
						if(wordsNumber!=wordinfo.getDictionaryinfolist().size()){
							//第一次先隐藏
							if(zonglength>=30){
								// No saved row: the same load as above runs with wordsNumber
								// unchanged, so a first visit starts at index 0.
								wordthrough_Rchang.setVisibility(View.INVISIBLE);
								wordthrough_R.setVisibility(View.INVISIBLE);
								if(wordlistItemone!=null){
								threadUtils.technologicalpropertyValuesHolderNT(wordthrough_Rchang);
								animAnimationSet(0,0,0,0,wordthrough_Rchang);
								}
							}else{
								wordthrough_Rchang.setVisibility(View.INVISIBLE);
								wordthrough_R.setVisibility(View.INVISIBLE);
								if(wordlistItemone!=null){
								threadUtils.technologicalpropertyValuesHolderNT(wordthrough_R);
								animAnimationSet(0,0,0,0,wordthrough_R);
								}
							}
							//判断当前播放的单词是否为空
									if(wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist()!=null&&!wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist().isEmpty()){	
										// Same non-empty handling as in the resume path above.
										dictionaryurlone=wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionaryurl().toString();
										wordthrough_number.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_number_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										String Soundmark = wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark();
										if(Soundmark!=null&&!Soundmark.isEmpty())
										{
											wordthrough_detailss.setVisibility(View.VISIBLE);
											wordthrough_detailss_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setVisibility(View.VISIBLE);	
											wordthrough_details_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_details_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
										}else
										{
											wordthrough_detailss.setVisibility(View.GONE);
											wordthrough_detailss_chang.setVisibility(View.GONE);
											wordthrough_details.setVisibility(View.GONE);
											wordthrough_details_chang.setVisibility(View.GONE);
										}
										wordlength=wordthrough_number.length();
										Phraselength = wordthrough_details.length();
										
									zonglength = wordlength + Phraselength;
									exampleenglishtextone = wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist().get(0).getExampleenglishtext().toString();
									wordlistItemone = wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist();
									zhushione=wordinfo.getDictionaryinfolist().get(wordsNumber).getChinesetext().toString();
									
									wordthrough_start.setVisibility(View.VISIBLE);
									if(zonglength>=30){
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.VISIBLE);
										wordthrough_Rchang.setVisibility(View.VISIBLE);
										wordthrough_duan.setVisibility(View.GONE);
										wordthrough_R.setVisibility(View.GONE);
										threadUtils.technologicalpropertyValuesHolderNT(wordthrough_Rchang);
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundschang,wordthrough_roundschangyes);
									}else{
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.GONE);
										wordthrough_Rchang.setVisibility(View.GONE);
										wordthrough_duan.setVisibility(View.VISIBLE);
										wordthrough_R.setVisibility(View.VISIBLE);
										threadUtils.technologicalpropertyValuesHolderNT(wordthrough_R);
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundsduan,wordthrough_roundsduanyes); }

									word = new WordAudioPlayerUtils(WordLearningThroughActivity.this,wordtopid,dictionaryurlone);
									word.playQuestion();
									word.registerPlayOverListeners(new WordAudioPlayerUtils.PlayQuestionOverListeners() {
										
										@Override
										public void playPause() {
											
										}
										
										@Override
										public void playOver(boolean forceStop) {
											if (!forceStop) {
												apAnimation.AudioPlayerAnimationWordEel();
												if (zonglength >= 30) {
													if (wordlistItemone != null) {
													animAnimationSet(0, 0, 0, Long, wordthrough_Rchang);
													wordthrough_singlesentences.setVisibility(View.INVISIBLE);	
													wordthrough_singlesentences.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}else{
													if (wordlistItemone != null) {
													animAnimationSet(0, 0, 0, Short, wordthrough_R);
													wordthrough_singlesentence.setVisibility(View.INVISIBLE);
													wordthrough_singlesentence.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}

											}
										}

										@Override
										public void playContinue() {
											
										}
									});	
									}else{
										// Same handling for a word without entries as in the
										// resume path above.
										dictionaryurlone=wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionaryurl().toString();
										wordthrough_number.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_number_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										wordthrough_numbers_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getWord().toString());
										String Soundmark = wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark();
										if(Soundmark!=null&&!Soundmark.isEmpty())
										{
											wordthrough_detailss.setVisibility(View.VISIBLE);
											wordthrough_detailss_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setVisibility(View.VISIBLE);	
											wordthrough_details_chang.setVisibility(View.VISIBLE);
											wordthrough_details.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_details_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
											wordthrough_detailss_chang.setText(wordinfo.getDictionaryinfolist().get(wordsNumber).getSoundmark().toString());
										}else
										{
											wordthrough_detailss.setVisibility(View.GONE);
											wordthrough_detailss_chang.setVisibility(View.GONE);
											wordthrough_details.setVisibility(View.GONE);
											wordthrough_details_chang.setVisibility(View.GONE);
										}
										wordlength=wordthrough_number.length();
										Phraselength = wordthrough_details.length();
										
									zonglength = wordlength + Phraselength;
									exampleenglishtextone = "";
									wordlistItemone = wordinfo.getDictionaryinfolist().get(wordsNumber).getDictionarylist();
									zhushione=wordinfo.getDictionaryinfolist().get(wordsNumber).getChinesetext().toString();
									
									wordthrough_start.setVisibility(View.VISIBLE);
									if(zonglength>=30){
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.VISIBLE);
										wordthrough_Rchang.setVisibility(View.VISIBLE);
										wordthrough_duan.setVisibility(View.GONE);
										wordthrough_R.setVisibility(View.GONE);
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundschang,wordthrough_roundschangyes);
									}else{
										wordthrough_duan = (RelativeLayout) findViewById(R.id.wordthrough_duan);
										wordthrough_chang = (RelativeLayout) findViewById(R.id.wordthrough_chang);
										wordthrough_chang.setVisibility(View.GONE);
										wordthrough_Rchang.setVisibility(View.GONE);
										wordthrough_duan.setVisibility(View.VISIBLE);
										wordthrough_R.setVisibility(View.VISIBLE);
										apAnimation.AudioPlayerAnimationWord(wordthrough_roundsduan,wordthrough_roundsduanyes); }

									word = new WordAudioPlayerUtils(WordLearningThroughActivity.this,wordtopid,dictionaryurlone);
									word.playQuestion();
									word.registerPlayOverListeners(new WordAudioPlayerUtils.PlayQuestionOverListeners() {
										
										@Override
										public void playPause() {
											
										}
										
										@Override
										public void playOver(boolean forceStop) {
											if (!forceStop) {
												apAnimation.AudioPlayerAnimationWordEel();
												if (zonglength >= 30) {
													if (wordlistItemone != null) {
													animAnimationSet(0, 0, 0, Long, wordthrough_Rchang);
													wordthrough_singlesentences.setVisibility(View.INVISIBLE);	
													wordthrough_singlesentences.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}else{
													if (wordlistItemone != null) {
													animAnimationSet(0, 0, 0, Short, wordthrough_R);
													wordthrough_singlesentence.setVisibility(View.INVISIBLE);
													wordthrough_singlesentence.setText(exampleenglishtextone);
													android.os.Message mMessage = mHandler.obtainMessage();
													mMessage.what = TARANSLATE_ANIMATION;
													mHandler.sendMessageDelayed(mMessage,1000);
													}
												}

											}
										}

										@Override
										public void playContinue() {
											
										}
									});	
									}
							}
					}
					// When wordsNumber equals the list size, neither path loads anything, so the
					// screen keeps its previous content.
					break;
					
				// Shows the sentence that playOver filled in and runs its animation, choosing the
				// sentence view by the current word's zonglength.
				case TARANSLATE_ANIMATION:
					if (zonglength >= 30) {
							wordthrough_singlesentences.setVisibility(View.VISIBLE);	
							threadUtils.wordthroughsinglesentence(wordthrough_singlesentences);
					}else{
							wordthrough_singlesentence.setVisibility(View.VISIBLE);
							threadUtils.wordthroughsinglesentence(wordthrough_singlesentence);
					}
					break;
					
				case CLICK_TWO://动画播放完第二次来临点击音频中的按钮的响应事件
					// Stops any clip first so audio does not continue under the detail view.
					if(word!=null&&!word.equals("")){
						word.stopPlayQuestion();
					}
						//判断是否为第一个
						if(wordsNumber==0){
							// Disabling back at index 0 keeps that control from moving the index
							// below zero.
							wordthrough_canl.setEnabled(false);
						}else{
							wordthrough_canl.setEnabled(true);
						}
						// Puts the panel back at translation 0 before it is hidden, so the next
						// load starts from the resting position.
						if(zonglength>=30){
							if(wordlistItemone!=null){
								animAnimationSet(0,0,0,0,wordthrough_Rchang);
							}
						}else{
							if(wordlistItemone!=null){
								animAnimationSet(0,0,0,0,wordthrough_R);
							}
						}
						//确定下一个是否为结束界面
						if(wordsNumber==wordinfo.getDictionaryinfolist().size()-1){
							// At the last word the detail view opens together with the end-screen
							// buttons, agin and chuang, instead of next and back.
							wordthrough_right.setVisibility(View.GONE);
							wordthrough_beginning.setVisibility(View.GONE);
							wordthrough_agin.setVisibility(View.VISIBLE);
							wordthrough_chuang.setVisibility(View.VISIBLE);
							wordthrough_Last.setVisibility(View.VISIBLE);
							wordthrough_next.setVisibility(View.GONE);
							wordthrough_canl.setVisibility(View.GONE);
							wordthrough_start.setVisibility(View.GONE);
							wordthrough_listlay.setVisibility(View.VISIBLE);
							wordthrough_zhushi.setVisibility(View.VISIBLE);
							wordthrough_listview.setVisibility(View.VISIBLE);
							wordthrough_singlesentence.setVisibility(View.INVISIBLE);
							wordthrough_singlesentences.setVisibility(View.INVISIBLE);
							
							// The Chinese text and a fresh adapter over the word's dictionary list
							// fill the detail view; a null list hides the list view.
							wordthrough_zhushi.setText(zhushione);
							if(wordlistItemone==null){
								wordthrough_listview.setVisibility(View.GONE);
							}else
							{
								wordthrough_listview.setVisibility(View.VISIBLE);
								wtadapter = new WordLearningThrougAdapter(WordLearningThroughActivity.this, wordlistItemone);
								wordthrough_listview.setAdapter(wtadapter);
							}
							break;
						}
						// Any other word: the detail view with next and back controls.
						wordthrough_right.setVisibility(View.GONE);
						wordthrough_beginning.setVisibility(View.GONE);
						wordthrough_agin.setVisibility(View.GONE);
						wordthrough_chuang.setVisibility(View.GONE);
						wordthrough_Last.setVisibility(View.GONE);
						wordthrough_next.setVisibility(View.VISIBLE);
						wordthrough_canl.setVisibility(View.VISIBLE);
						wordthrough_start.setVisibility(View.GONE);
						wordthrough_listlay.setVisibility(View.VISIBLE);
						wordthrough_zhushi.setVisibility(View.VISIBLE);
						wordthrough_listview.setVisibility(View.VISIBLE);
						wordthrough_singlesentence.setVisibility(View.INVISIBLE);
						wordthrough_singlesentences.setVisibility(View.INVISIBLE);
						wordthrough_zhushi.setText(zhushione);
						if(wordlistItemone==null){
							wordthrough_listview.setVisibility(View.GONE);
						}else
						{
							wordthrough_listview.setVisibility(View.VISIBLE);
							wtadapter = new WordLearningThrougAdapter(WordLearningThroughActivity.this, wordlistItemone);
							wordthrough_listview.setAdapter(wtadapter);
						}
					break;
				case PLAY_START_All:

					// Hides both sentences, then queues PLAY_START with delay 0. It is placed
					// behind messages already waiting, so it runs after them rather than inline.
					wordthrough_singlesentence.setVisibility(View.INVISIBLE);
					wordthrough_singlesentences.setVisibility(View.INVISIBLE);
					android.os.Message mMessage = mHandler.obtainMessage();
					mMessage.what = PLAY_START;
					mHandler.sendMessageDelayed(mMessage,0);
					break;
				case LISTEN_TO_AUDIO:
					//点击创的时候把开播放的录音做判断。
					if(!ctyesorno){//限制如果不为false就可以改为true继续播放这个动画和音频，如果为true就停止播放
						// First tap: marks the clip as playing, animates the chosen icon pair and
						// replays the current word's clip from dictionaryurlone. A choice other
						// than 1 to 3 plays without icon animation.
						ctyesorno=true;
						if(apAnimationChoice == 1){
							apAnimation.AudioPlayerAnimationWord(wordthrough_round,wordthrough_roundyes);
						}else if(apAnimationChoice == 2){
							apAnimation.AudioPlayerAnimationWord(wordthrough_roundschang,wordthrough_roundschangyes);
						}else if(apAnimationChoice == 3){
							apAnimation.AudioPlayerAnimationWord(wordthrough_roundsduan,wordthrough_roundsduanyes);
						}
						word = new WordAudioPlayerUtils(WordLearningThroughActivity.this,wordtopid,dictionaryurlone);
						word.playQuestion();
						word.registerPlayOverListeners(new WordAudioPlayerUtils.PlayQuestionOverListeners() {
							
							@Override
							public void playPause() {
								
							}
							
							@Override
							public void playOver(boolean forceStop) {
								// Only a natural end clears the flag; otherwise the next tap goes
								// through the else branch below.
								if(!forceStop){
									apAnimation.AudioPlayerAnimationWordEel();
									ctyesorno=false;
								}
							}
							
							@Override
							public void playContinue() {
								
							}
						});	
					}else{
					// Tap while playing: clears the flag, stops the icon animation and stops the
					// clip.
					ctyesorno=false;
					apAnimation.AudioPlayerAnimationWordEel();
					
					if(word!=null&&!word.equals("")){
						word.stopPlayQuestion();
					}
					}
					break;
				}
			}


		
		};
		/**
		 * @todo 第一次进入界面消息收发函数。
		 */
		void sendPlayQuestionMassage(WordLearningEntity wordinfo){
			// Posts the first load 10 ms ahead. obj carries wordinfo, but the PLAY_START case
			// reads the field instead.
			android.os.Message mMessage = mHandler.obtainMessage();
			mMessage.what = PLAY_START;
			mMessage.obj = wordinfo;
			mHandler.sendMessageDelayed(mMessage,10);
		}
		
		/**
		 * @todo 移除播放语音的过程动画。
		 */
		void removeTARANSLATEANIMATIONMassage(){
			// Drops a pending sentence reveal, so the previous word's sentence cannot appear after
			// moving on.
			mHandler.removeMessages(TARANSLATE_ANIMATION);
		}
		
		/**
		 * @todo 第二次进入界面消息收发函数。
		 */
		void sendClickTWOMassage(){
			// Posts the reveal 10 ms ahead; the wordthrough_right handler removes pending loads
			// before calling this.
			android.os.Message mMessage = mHandler.obtainMessage();
			mMessage.what = CLICK_TWO;
			mHandler.sendMessageDelayed(mMessage,10);
		}
		
		/**
		 * @todo 创消息收发函数。
		 */
		void sendCTMassage(){
			// Posts the audio toggle 10 ms ahead. apAnimationChoice must be set before this, since
			// the handler reads it when the message runs.
			android.os.Message mMessage = mHandler.obtainMessage();
			mMessage.what = LISTEN_TO_AUDIO;
			mHandler.sendMessageDelayed(mMessage,10);
		}
		
		/**
		 * @todo 播放下一个。
		 */
		void sendPlayQuestionAllMassage(){
			android.os.Message mMessage = mHandler.obtainMessage();
			mMessage.what = PLAY_START_All;
			// The 800 ms delay equals the animAnimationSet duration. The next word then loads
			// through PLAY_START_All and PLAY_START.
			mHandler.sendMessageDelayed(mMessage,800);
		}
	}

	/**
	 * @todo 回调函数。
	 */
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		
	}

	/**
	 * @todo 回调函数。
	 */
	@Override
	public boolean handleMessage(Message arg0) {
		// Returning false reports the message as not handled, so a Handler given this callback
		// would fall through to its own handleMessage. The PlatformActionListener methods in this
		// class are empty.
		return false;
	}

	/**
	 * @todo 回调函数。
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
		
	}

	/**
	 * @todo 回调函数。
	 */
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		
	}

}
