/*
 * Binds a list of answer maps to rows of activity_my_collection_child; the maps are read by the
 * keys answerId, answertext and answerpath. Each row gets a score badge from the collectionInfo
 * database and four click actions: play the question audio, start or stop a recording with a
 * progress ring, play the student's own recordings, and open choices in the host activity. The
 * click listeners share the adapter-wide flags qyorno, mebokl and lyorno, so question playback and
 * own-recording playback each block the other's button. Recording UI changes go through Handler
 * messages: recordingy, recordingys and recording toggle visibility, while mProgressbar advances
 * the ring until its maximum and then stops the recorder. The host context must be a
 * MyPracticeThinActivity.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.MyPracticeThinActivity;
import com.branezo.oral.android.dao.CollectionInfoDaoImpl;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.utils.CircleProgressBar;
import com.branezo.oral.android.utils.CollectionAnswerAudioPlayerUtils;
import com.branezo.oral.android.utils.CollectionSoundRecordingAudioPlayerUtils;
import com.branezo.oral.android.utils.CollectionSoundRecordingUtils;
import com.branezo.oral.android.utils.CollectionlRecorderUtil;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;
import com.branezo.oral.android.widget.CircleProgressBarModelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPracticeOneAdapter extends BaseAdapter {
	
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;// 视图容器
	private ExpandableListView expandableListView;
	private Context context;
	private int groupPositions;
	private int childPositions;
	private float scores;
	private List<Map<String, Object>> group_list;
	private String info;
	public SharpnessAdapter sap;
	CircleProgressBar progressBar;
	private String topid;
	private int child;
	public MyPracticeThinActivity myc;
	public ImageView child_bttom_my_collection_l; 
	public ImageView child_bttom_my_collection_bok; 
	public ImageView child_bttom_my_collection_s;
	public ImageView child_bttom_my_collection_mebokl;
	public CollectionSoundRecordingUtils csru;
	private float downX; 
    private float upX;
    List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	/**
	 * Current step of the recording ring. It is advanced by mProgressbar case 2 and reset to 0 by
	 * case 1 or on timeout. It starts at 1, so a run before any reset begins one step in.
	 */
	private int mprogress = 1;
	/**
	 * True while a recording is running. The record button toggles on it, and mProgressbar clears
	 * it when the ring reaches its maximum.
	 */
	private boolean lyorno = false;
	private View view;
	private View v;
	/**
	 * True while question audio plays. It is shared by all rows, so a second click on any row's
	 * question button takes the stop branch.
	 */
	private boolean qyorno = false;
	/**
	 * True while the student's own recording plays. While it is set, question-button clicks are
	 * ignored.
	 */
	private boolean mebokl = false;
	/**
	 * The row whose recording was last started. mProgressbar's timeout branch uses it to restore
	 * that row's icons, since the timeout message carries only the ring.
	 */
	private ItemHolder recordingHolder;
	/**
	 * The context is cast to MyPracticeThinActivity, so any other context throws
	 * ClassCastException here.
	 */
	public MyPracticeOneAdapter(Context context,
			List<Map<String, Object>> listItems,SharpnessAdapter sap,String topid) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		this.sap=sap;
        this.topid=topid;
        final Context con = this.context;
        myc =  (MyPracticeThinActivity) context;
        // getRecorder runs on a worker thread, so the constructor returns without waiting for it.
        new Thread(new Runnable() {
			
			@Override
			public void run() {	
				CollectionlRecorderUtil.getRecorder(con);
			}
		}).start();
	}

	/**
	 * One row per map in listItems.
	 */
	@Override
	public int getCount() {
		return listItems.size();
	}

	/**
	 * Returns the raw map for a row; getView reads all of its row data through this.
	 */
	public Object getGroup(int position) {
		return listItems.get(position);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A final copy of the position, kept so the tone-button listener can pass it to
		// show_choices.
		final int child = position;
		final ItemHolder itemHolder; 
		
		final Map<String,Object> map=(Map<String, Object>)getGroup(position); 
		
		// Reuses the recycled row and its cached ItemHolder when one is given, and inflates a new
		// row only otherwise.
		if (convertView == null) {
			// 获取子项布局文件的视图
			convertView = listContainer.inflate(
							R.layout.activity_my_collection_child,parent, false);
		    itemHolder= new ItemHolder(convertView); 
			convertView.setTag(itemHolder);
			
			
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
			
		}
		// A recycled row may still show the previous row's ring, icon or badge, so these start
		// hidden and the badge reappears only for an in-range score.
		itemHolder.recordingy.setVisibility(View.INVISIBLE);
        itemHolder.recordingys.setVisibility(View.INVISIBLE);
        itemHolder.child_score.setVisibility(View.INVISIBLE);
		
		// A database connection is opened on every bind and closed after the cursor is read.
		CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context,"collectionInfo",null);
			SQLiteDatabase partdb = helper.getWritableDatabase();
			CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
			CollectionInfoDaoSession daoSession = daoMaster.newSession();
			CollectionInfoDaoImpl partDao = daoSession.getNoteDao(); 
			// Looks up the stored rows for this answer by ANSWERID. A map without answerId throws
			// NullPointerException on toString.
			Cursor cursoritem = partdb.rawQuery("select  *  from " + partDao.getTablename()
							+ " where ANSWERID = ? ",
					new String[] { map.get("answerId").toString()});
			 cursoritem.moveToFirst();
			// Every matching row is applied in turn, so the last in-range score wins. For example,
			// rows scoring 72 then 91 leave "91" on the higher background.
			while(!cursoritem.isAfterLast()) {
				int scoreIndex=cursoritem.getColumnIndex("SCORE"); 
				 // SCORE is read as text and parsed. Text that is not a number throws
				 // NumberFormatException.
				 float score=(float)Float.valueOf(cursoritem.getString(scoreIndex));
				 // Bands: 80–100 higher, 60 up to 80 medium, 0 up to 60 low. The cast truncates,
				 // so 79.6 shows "79" on medium. Values such as -5 or 120 match no band and the
				 // badge stays hidden.
				 if(score>=80f&&score<=100f){
		
		     itemHolder.child_score.setVisibility(View.VISIBLE);
		     itemHolder.right.setVisibility(View.VISIBLE);
		     itemHolder.child_groupIcon.setText(String.valueOf((int)score));
		     itemHolder.child_score.setBackgroundResource(R.drawable.collection_higher);
			 }else if(score>=60f&&score<80f){
				  itemHolder.child_score.setVisibility(View.VISIBLE); 
				  itemHolder.right.setVisibility(View.VISIBLE);
				  itemHolder.child_groupIcon.setText(String.valueOf((int)score));
				  itemHolder.child_score.setBackgroundResource(R.drawable.collection_medium);
			 }else if(score>=0f&&score<60f){
				  itemHolder.child_score.setVisibility(View.VISIBLE);
				  itemHolder.right.setVisibility(View.VISIBLE);
		     itemHolder.child_groupIcon.setText(String.valueOf((int)score));
		     itemHolder.child_score.setBackgroundResource(R.drawable.collection_low);
				 }
			 
			
			 
			 cursoritem.moveToNext();
		     }
				
		
		cursoritem.close();
		partdb.close();
		// A map without answertext throws NullPointerException here.
		itemHolder.child_groupto.setText(map.get("answertext").toString());
	
		ImageUtils.studentimg(itemHolder.child_bttom_my_collection_mebokly);
		
		//播放问题录音
		itemHolder.child_bttom_my_collection_bok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Question playback is ignored while the student's own recording is playing.
				if(mebokl==false){
				if(qyorno==false){
					qyorno = true;
			        // A new player is built on each click from topid and this row's answerpath.
			        CollectionAnswerAudioPlayerUtils caa = new CollectionAnswerAudioPlayerUtils(context, topid, map.get("answerpath").toString());
					itemHolder.child_bttom_my_collection_bok.setSelected(true);
					caa.playQuestion();
					myc.Abnormal(map.get("answerpath").toString());
					caa.registerPlayOverListener(new CollectionAnswerAudioPlayerUtils.PlayQuestionOverListener() {
						
						@Override
						public void playPause() {
							
						}
						
						// Only a natural end resets the button and flag. A forced stop leaves them
						// to the stop branch, which clears them itself.
						@Override
						public void playOver(boolean forceStop) {
							if(!forceStop){
								itemHolder.child_bttom_my_collection_bok.setSelected(false);
								
								qyorno = false;
							}
						}
						
						@Override
						public void playContinue() {
						}
					});
				}else{
					// Second click: clears the flag and asks a freshly built player for the same
					// path to stop.
					qyorno = false;
					CollectionAnswerAudioPlayerUtils caa = new CollectionAnswerAudioPlayerUtils(context, topid, map.get("answerpath").toString());
					caa.stopPlayQuestion();
					itemHolder.child_bttom_my_collection_bok.setSelected(false);
				}
				}
			}
		});
		//播放问题录音
		
		
		//点击录音
		itemHolder.right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				csru = new CollectionSoundRecordingUtils(context);
				// Start branch. After 10 ms the ring and recordingys are shown, the recording icon
				// is hidden, and mProgressbar begins stepping.
				if(lyorno==false){
					lyorno = true;
					recordingHolder = itemHolder;
					// With a maximum of 1000 and one step per 1 ms message, the ring needs about
					// 1000 message-loop turns to fill, which triggers the timeout stop.
					itemHolder.recordingy.setMaxProgress(1000);
					Message mMessagesscbgys = recordingys.obtainMessage();
					mMessagesscbgys.what = 2;
					mMessagesscbgys.obj = itemHolder.recordingys;
					recordingys.sendMessageDelayed(mMessagesscbgys, 10);
					Message mMessagesscbgy = recordingy.obtainMessage();
					mMessagesscbgy.what = 2;
					mMessagesscbgy.obj = itemHolder.recordingy;
					recordingy.sendMessageDelayed(mMessagesscbgy, 10);
					Message mMessagesscno = recording.obtainMessage();
					mMessagesscno.what = 1;
					mMessagesscno.obj = itemHolder.recording;
					recording.sendMessageDelayed(mMessagesscno, 10);
					Message mMessage = mProgressbar.obtainMessage();
					mMessage.what = 2;
					mMessage.obj = itemHolder.recordingy;
					mProgressbar.sendMessageDelayed(mMessage, 10);
				}else{
					// Stop branch. It stops the shared static recorder if one exists, reverses the
					// three visibility changes, and sends mProgressbar case 1 to reset the ring
					// and cancel pending steps.
					if(CollectionSoundRecordingUtils.mIRecorder != null){
						CollectionSoundRecordingUtils.mIRecorder.stop();
					}
					Message mMessagesscbgys = recordingys.obtainMessage();
					mMessagesscbgys.what = 1;
					mMessagesscbgys.obj = itemHolder.recordingys;
					recordingys.sendMessageDelayed(mMessagesscbgys, 10);
					Message mMessagesscbgy = recordingy.obtainMessage();
					mMessagesscbgy.what = 1;
					mMessagesscbgy.obj = itemHolder.recordingy;
					recordingy.sendMessageDelayed(mMessagesscbgy, 10);
					Message mMessagesscno = recording.obtainMessage();
					mMessagesscno.what = 2;
					mMessagesscno.obj = itemHolder.recording;
					recording.sendMessageDelayed(mMessagesscno, 10);
					Message mMessage = mProgressbar.obtainMessage();
					mMessage.what = 1;
					mMessage.obj = itemHolder.recordingy;
					mProgressbar.sendMessageDelayed(mMessage, 10);
					lyorno = false;
				}
				
			}
		});
		//点击录音
		
		//播放本人录音
		itemHolder.student_top_photo_r.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Own-recording playback is ignored while question audio is playing.
				if(qyorno==false){
				if(mebokl==false){
					mebokl = true;
					
					CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context,"collectionInfo",null);
					SQLiteDatabase partdb = helper.getWritableDatabase();
					CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
					CollectionInfoDaoSession daoSession = daoMaster.newSession();
					CollectionInfoDaoImpl partDao = daoSession.getNoteDao();
					Cursor cursoritem = partdb.rawQuery( "select  *  from " + partDao.getTablename() + " where ANSWERID = ? ", new String[] { map.get("answerId").toString()});
					//将游标移到首位
					cursoritem.moveToFirst();
					while(!cursoritem.isAfterLast()) {
						
							int recordpathIndex=cursoritem.getColumnIndex("RECORDPATH"); 
							 String recordpath=cursoritem.getString(recordpathIndex);
							 
							 // The path is split into its file name and parent folder. For
							 // "/sd/rec/q1/a.amr", recordpaths is "a.amr" and recordpathFile is
							 // "q1".
							 String recordpaths = recordpath.substring(recordpath.lastIndexOf("/")+1);
							 
							 String recordpathFile = Jiequ(recordpath, 2).substring(0,
						    			Jiequ(recordpath, 2).indexOf("/"));
							 
						    // One player is started per matching row. Each player's natural end
						    // shows the icon again and clears mebokl.
						    CollectionSoundRecordingAudioPlayerUtils csra = new CollectionSoundRecordingAudioPlayerUtils(context,recordpaths,recordpathFile);
						    csra.playQuestion();
							csra.registerPlayOverListeners(new CollectionSoundRecordingAudioPlayerUtils.PlayQuestionOverListeners() {
								
								@Override
								public void playPause() {
									
								}
								
								@Override
								public void playOver(boolean forceStop) {
									if(!forceStop){
										itemHolder.child_bttom_my_collection_mebokl.setVisibility(View.VISIBLE);
										mebokl = false;
									}
								}
								
								@Override
								public void playContinue() {
								}
							});
						 cursoritem.moveToNext();
					}
					// The play icon is hidden only if a recording was found. With no rows, the
					// flag resets so the next click tries again.
					if(cursoritem.getCount() > 0){
						itemHolder.child_bttom_my_collection_mebokl.setVisibility(View.INVISIBLE);
					}else{
						mebokl = false;
					}
					cursoritem.close();
					partdb.close();
				}else{
					// Second click: clears the flag, asks a player for each stored path to stop,
					// and shows the play icon again.
					mebokl = false;
					CollectionInfoDaoMaster.DevOpenHelper helper = new CollectionInfoDaoMaster.DevOpenHelper(context,"collectionInfo",null);
					SQLiteDatabase partdb = helper.getWritableDatabase();
					CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
					CollectionInfoDaoSession daoSession = daoMaster.newSession();
					CollectionInfoDaoImpl partDao = daoSession.getNoteDao();
					Cursor cursoritem = partdb.rawQuery(
									"select  *  from " + partDao.getTablename()
											+ " where ANSWERID = ? ",
									new String[] { map.get("answerId").toString()});
					//将游标移到首位
					cursoritem.moveToFirst();
					while(!cursoritem.isAfterLast()) {
						 int recordpathIndex=cursoritem.getColumnIndex("RECORDPATH"); 
						 String recordpath=cursoritem.getString(recordpathIndex);
						 String recordpaths = recordpath.substring(recordpath.lastIndexOf("/")+1);
						 
						 
						 String recordpathFile = Jiequ(recordpath, 2).substring(0,
						    			Jiequ(recordpath, 2).indexOf("/"));
						 
						    CollectionSoundRecordingAudioPlayerUtils csra = new CollectionSoundRecordingAudioPlayerUtils(context,recordpaths,recordpathFile);
						    csra.stopPlayQuestion();
						 cursoritem.moveToNext();
					     }
					cursoritem.close();
					partdb.close();
					itemHolder.child_bttom_my_collection_mebokl.setVisibility(View.VISIBLE);
				}
				}
			}
		});
		//播放本人录音
		
		//点击声调
		itemHolder.child_bttom_my_collection_s.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the row position and answer id to the host activity.
				myc.show_choices(child,
						map.get("answerId").toString().toString());
			}
		});
		//点击声调
		return convertView;
	}
	 //截取路径的后两位
	private static String Jiequ(String str, int n) {
		// Builds the last n path segments without a leading slash. For "/sd/rec/q1/a.amr" with n =
		// 2, the passes give "/a.amr", then "/q1/a.amr", and the result is "q1/a.amr". A path with
		// fewer than n slashes makes lastIndexOf return -1, and substring then throws.
		String result = "";
		for (int i = 0; i < n; i++) {
			int index = str.lastIndexOf('/');
			result = str.substring(index) + result;
			str = str.substring(0, index);
		}
		return result.substring(1);
	}
	 //定义一个Holder控件
	public class ItemHolder {
		public ImageView child_bttom_my_collection_l;
		public ImageView	child_bttom_my_collection_bok;
		public ImageView	child_bttom_my_collection_s;
		public ImageView	child_bttom_my_collection_mebokl;
		public ImageView child_bttom_my_collection_mebokly;
		public TextView	child_groupto;
		public TextView	child_groupIcon;
		public RelativeLayout right;
		public RelativeLayout student_top_photo_r;
		public RelativeLayout	child_score;
		public ImageView recordingys;
		public ImageView recording;
		public CircleProgressBarModelView recordingy;
		
		/**
		 * Looks up each child view once per inflated row. The holder is stored as the row's tag,
		 * so recycled rows skip the lookups.
		 */
		public ItemHolder(View view) {
			child_bttom_my_collection_bok = (ImageView) view
					.findViewById(R.id.child_bttom_my_collection_bok);
			child_bttom_my_collection_s = (ImageView) view
					.findViewById(R.id.child_bttom_my_collection_s);
			child_bttom_my_collection_mebokl = (ImageView) view
					.findViewById(R.id.child_bttom_my_collection_mebokl);
			child_bttom_my_collection_mebokly = (ImageView) view
					.findViewById(R.id.child_bttom_my_collection_mebokly);
			child_groupto = (TextView) view.findViewById(R.id.child_groupto);
			right = (RelativeLayout) view.findViewById(R.id.right);
			student_top_photo_r = (RelativeLayout) view.findViewById(R.id.student_top_photo_r);
			child_groupIcon = (TextView) view.findViewById(R.id.child_groupIcon);
			child_score = (RelativeLayout) view.findViewById(R.id.child_score);
			recordingys = (ImageView) view.findViewById(R.id.recordingys);
			recording = (ImageView) view.findViewById(R.id.recording);
			recordingy = (CircleProgressBarModelView) view.findViewById(R.id.recordingy);
			
		}
	}
	 /**
	  * Case 1 shows the integer part of scores in the given TextView when it falls in 0–100, and
	  * hides the view otherwise. Cases 2 and 3 do nothing.
	  */
	 public Handler scoremess = new Handler() {
     	 
			public void handleMessage(Message msgs) {
				TextView scorer=(TextView) msgs.obj;
				switch (msgs.what) {
				case 1:
				
					if(scores>=80f&&scores<=100f){
					scorer.setVisibility(View.VISIBLE);
					scorer.setText(String.valueOf((int)scores));
					}else if(scores>=60f&&scores<80f){
						scorer.setVisibility(View.VISIBLE);
						scorer.setText(String.valueOf((int)scores));
					}else if(scores>=0f&&scores<60f){
						scorer.setVisibility(View.VISIBLE);
						scorer.setText(String.valueOf((int)scores));
					}else{
						scorer.setVisibility(View.INVISIBLE);
					}
					// Drops any still-queued case-1 messages, so a burst of updates applies only
					// once.
					scoremess.removeMessages(1);
					break;
				case 2:
					
					break;
				case 3:
					
					break;
				}
			}
	 };
	 /**
	  * Case 1 gives the given layout the same band backgrounds as getView uses for scores, and
	  * hides it when out of range.
	  */
	 public Handler scorebg = new Handler() {
         	 
			public void handleMessage(Message msgs) {
				RelativeLayout  scorebgr=(RelativeLayout ) msgs.obj;
				switch (msgs.what) {
				case 1:
				
					if(scores>=80f&&scores<=100f){
						scorebgr.setVisibility(View.VISIBLE);
				     scorebgr.setBackgroundResource(R.drawable.collection_higher);
					}else if(scores>=60f&&scores<80f){
						scorebgr.setVisibility(View.VISIBLE);
						scorebgr.setBackgroundResource(R.drawable.collection_medium);
					}else if(scores>=0f&&scores<60f){
						scorebgr.setVisibility(View.VISIBLE);
						scorebgr.setBackgroundResource(R.drawable.collection_low);
					}else{
						scorebgr.setVisibility(View.INVISIBLE);
					}
					scorebg.removeMessages(1);
					break;
				case 2:
					
					break;
				case 3:
					
					break;
				}
			}
     };
     /**
      * The next three handlers hide the view in msg.obj for what 1 and show it for what 2. Other
      * values are ignored.
      */
     public Handler recordingy = new Handler() {
	         	 
				public void handleMessage(Message msgs) {
					CircleProgressBarModelView  cps=(CircleProgressBarModelView ) msgs.obj;
					switch (msgs.what) {
					case 1:
						cps.setVisibility(View.INVISIBLE);
						break;
					case 2:
						cps.setVisibility(View.VISIBLE);
						break;
				}
			}
         };
         public Handler recordingys = new Handler() {
	         	 
				public void handleMessage(Message msgs) {
					ImageView  cps=(ImageView ) msgs.obj;
					switch (msgs.what) {
					case 1:
						cps.setVisibility(View.INVISIBLE);
						break;
					case 2:
						cps.setVisibility(View.VISIBLE);
						break;
				}
			}
         };
         public Handler recording = new Handler() {
	         	 
				public void handleMessage(Message msgs) {
					ImageView  cps=(ImageView ) msgs.obj;
					switch (msgs.what) {
					case 1:
						cps.setVisibility(View.INVISIBLE);
						break;
					case 2:
						cps.setVisibility(View.VISIBLE);
						break;
				}
			}
         };
         /**
          * Drives the recording ring. Case 1 resets it to 0 and cancels queued steps. Case 2 sets
          * the current step and reposts itself 1 ms later until the step passes the maximum.
          */
         public Handler mProgressbar = new Handler() {
 		@Override
 		public void handleMessage(Message msg) {
 			CircleProgressBarModelView cp = (CircleProgressBarModelView)msg.obj;
 			
 			switch (msg.what) {
 			
 			case 1:
 				mprogress = 0;
 				cp.setProgress(mprogress);
 				// Removing what 2 breaks the self-reposting chain, so the ring stops advancing.
 				MyPracticeOneAdapter.this.mProgressbar.removeMessages(2); 
 				break;
 			case 2:
 				// With a maximum of 1000, the message that finds mprogress at 1000 draws 1000 and
 				// reposts with 1001. The next message takes the else branch.
 				if (mprogress <= cp.getMaxProgress()) {
 					cp.setProgress(mprogress);
 					mprogress++;
 					// 循环调用,逐步推进进度直到最大值
 					Message mMessage = mProgressbar.obtainMessage();
 	         		mMessage.what = 2;
 	         		mMessage.obj = cp;
 					mProgressbar.sendMessageDelayed(mMessage, 1);
 				} else {
 					 // Timeout acts only if a recorder exists. It resets the ring, clears lyorno,
 					 // stops the recorder, and restores recordingHolder's icons. Without a
 					 // recorder nothing reposts, and the ring stays full.
 					 if(CollectionSoundRecordingUtils.mIRecorder != null){
 						mprogress = 0;
 						cp.setProgress(mprogress);
 						MyPracticeOneAdapter.this.mProgressbar.removeMessages(2); 
 						lyorno = false;
 						CollectionSoundRecordingUtils.mIRecorder.stop();
 						cp.setVisibility(View.INVISIBLE);
 						if(recordingHolder != null){
 							recordingHolder.recordingys.setVisibility(View.INVISIBLE);
 							recordingHolder.recording.setVisibility(View.VISIBLE);
 						}
 					 }
 				}
 				break;
 			default:
 				break;
 			}
 		};
  	};     
  	
}
