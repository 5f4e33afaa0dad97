/*
 * Shows a ListView with one row per question, taken from the "questionlist" of the first map in
 * listItems. Each row has a part header, the question text and an ExpandableListView of that
 * question's answers. getView turns each question's "answerlist" into group maps (scores, flag,
 * answer, reference) that all point to one shared child list of per-answer maps. It hands these,
 * together with the answer-id and recording/status lists, to
 * ExerciseBookPracticeExpandableListAdapter. count rebuilds the group list for one expanded list
 * after a recording or scoring result, then posts a message to scoremess, which installs a fresh
 * expandable adapter after 10 ms. Part headers depend on fields that persist between getView
 * calls, so what a row shows depends on the order in which rows are bound.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.ExerciseBookNewActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CollectionInfoDaoImpl;
import com.branezo.oral.android.dao.CollectionInfoDaoMaster;
import com.branezo.oral.android.dao.CollectionInfoDaoSession;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.ViewInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows come from listItemss (the nested question list), not from listItems; listItems is kept
 * whole only so the delete dialog receives the full structure.
 */
public class ExerciseBookPracticeListAdapter extends BaseAdapter implements View.OnClickListener { // 练习本练习列表的适配器

	/**
	 * Written by count with the caller's mode string ("状态" or "录音"); count itself branches on its
	 * parameter, not on this field.
	 */
	private String RecordingAndStatus = "";// 录音或状态
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();// 学习情况数据
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * listItemss is the "questionlist" of listItems.get(0); group and child lists are rebuilt on
	 * every bind and by count.
	 */
	private List<Map<String, Object>> listItems, listItemss, ExerciseBookGroupList, ExerciseBookChildList;// 试听题目
	private String tagnumber;// 标示所属页面
	/**
	 * partone holds the current row's part as text; parttwo and partthree become "2" and "3" once
	 * their header has been shown, and the int fields two and three on the next line remember
	 * those row positions; partfour is 0 during the first pass over the rows and 1 after the last
	 * row has been bound.
	 */
	private String partone, parttwo = "", partthree = "", questionid, questioniddel, question;// questionid 只为了查询那道题是否被收藏
	// 临时保存part 标题时候只显示一个part；四个变量判断Part是否是第一个
	private int partfour = 0,two=0,three=0,a=0; // 临时保存part，是否是同一个part
	private int lastClick = -1;// 记录点击位置               //此为记忆上次点击位置的变量
	/**
	 * Set true when the current answer id was found in ExerciseBookAnseridList, and reset to false
	 * once that answer has been handled, so each answer starts unmatched.
	 */
	private boolean  ye;
	private ListView My_practice_listviewone;// 练习题
	/**
	 * Created with new in the constructor and used only by the delete button, which passes the
	 * adapter's context explicitly to show_choices.
	 */
	public ExerciseBookNewActivity ebnActivity;// 删除录音调用对象
	private ListItemView listItemView = null; 
	private ExerciseBookPracticeExpandableListAdapter ebpelAdapter;
	/**
	 * Both lists start empty and are replaced by the lists count receives; their sizes choose
	 * which branch getView uses to build a row's answers.
	 */
	private List<Map<String, Object>> ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList;// 答案id，录音
	private CustomCircleProgressDialog dialog;//显示加载动画

	/**
	 * listItems must be non-empty and its first map must hold a "questionlist" list; otherwise
	 * get(0) or the cast throws before the adapter exists.
	 */
	public ExerciseBookPracticeListAdapter(Context context, // 构造函数
			List<Map<String, Object>> listItems, String tagnumber,ListView My_practice_listviewone) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = listItems;
		// Unchecked cast: getCount and every row lookup index into this list, so its size is the
		// number of rows.
		listItemss = (List<Map<String, Object>>) listItems.get(0).get("questionlist");
		this.tagnumber = tagnumber;
		this.My_practice_listviewone=My_practice_listviewone;
		ebnActivity = new ExerciseBookNewActivity();
		ExerciseBookAnseridList = new ArrayList<Map<String, Object>>();
		ExerciseBookRecordingAndStatusList = new ArrayList<Map<String, Object>>();
		dialog = CustomCircleProgressDialog.createLoadingDialog(context);//加载动画
	}

	@Override
	public int getCount() {
		return listItemss.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item objects or ids are exposed; every row is addressed by its position in
		// listItemss.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy of position, captured by the delete listener so that a click acts on the row
		// this view was last bound to.
		final int pos=position;
	// View-holder pattern: views are looked up once per inflated row and reused through the tag
	// when the ListView recycles convertView.
	if (convertView == null) {
		listItemView=new ListItemView();
		convertView = listContainer.inflate(R.layout.exercise_book_practice_list_item, null);
		listItemView.Exercise_book_Practice_part = (TextView) convertView.findViewById(R.id.Exercise_book_Practice_part);
		listItemView.Exercise_book_Practice_question = (TextView) convertView.findViewById(R.id.Exercise_book_Practice_question);
		listItemView.Exercise_book_Practice_elist = (ExpandableListView) convertView.findViewById(R.id.Exercise_book_Practice_elist);
		listItemView.Exercise_book_Practice_dele = (ImageView) convertView.findViewById(R.id.Exercise_book_Practice_dele);
		listItemView.Exercise_book_Practice = (LinearLayout) convertView.findViewById(R.id.Exercise_book_Practice);
		listItemView.Exercise_book_Practice_parts = (TextView) convertView.findViewById(R.id.Exercise_book_Practice_parts);
		// The alternate parts label starts hidden and is shown only in the second-pass branch for
		// a part-1 row at position 0.
		listItemView.Exercise_book_Practice_parts.setVisibility(View.GONE);// 先隐藏下次显示
		convertView.setTag(listItemView);
	}else{
		listItemView = (ListItemView) convertView.getTag();
	}

		questionid = (String) listItemss.get(position).get("questionid");// 获取questionid
		// 查询当前questionid是否被收藏过
		CollectionInfoDaoMaster.DevOpenHelper partHelper = new CollectionInfoDaoMaster.DevOpenHelper(context, "collectionInfo",null);
		SQLiteDatabase partdb = partHelper.getWritableDatabase();
		CollectionInfoDaoMaster daoMaster = new CollectionInfoDaoMaster(partdb);
		CollectionInfoDaoSession daoSession = daoMaster.newSession();
		CollectionInfoDaoImpl partDao = daoSession.getNoteDao();
		partdb.rawQuery("select  *  from " + partDao.getTablename() + " where QUESTIONID = ? and USERID= ?",
				new String[] { questionid,SharedPreferenceUtil.getUserId()}).close();
		partHelper.close();
		// Tag "1" hides the delete button; any other tag value shows it.
		if (tagnumber.equals("1")) {
			listItemView.Exercise_book_Practice_dele.setVisibility(View.GONE);// 隐藏删除按钮
		} else {
			listItemView.Exercise_book_Practice_dele.setVisibility(View.VISIBLE);// 显示删除按钮
		}
		// 加载不同的part
		partone = listItemss.get(position).get("part").toString();// 获取当前questionid part值

		// First pass, e.g. parts [1,1,2,2,3]: row 0 shows "Part1"; row 1 hides it; row 2 shows
		// "Part2" and stores two=2; row 3 hides (parttwo is set and two!=3); row 4 shows "Part3"
		// and stores three=4; binding row 4 then ends the pass.
		if (partfour < 1) {
			listItemView.Exercise_book_Practice_parts.setVisibility(View.GONE);// 隐藏全部Part2 part3 显示一个的时候事件
			if (position == 0 && partone.equals("1")) {
				listItemView.Exercise_book_Practice_part.setText("Part" + partone);
				listItemView.Exercise_book_Practice_part.setVisibility(View.VISIBLE);
			} else if (partone.equals("1")) {
				listItemView.Exercise_book_Practice_part.setText("");
				listItemView.Exercise_book_Practice_part.setVisibility(View.GONE);
			} else {
				// two == position lets the same row keep its header when it is bound again before
				// parttwo is reset.
				if (partone.equals("2") && (parttwo.equals("") || two == position)) {
					parttwo = partone;
					two=position;
					listItemView.Exercise_book_Practice_part.setText("Part" + partone);
					listItemView.Exercise_book_Practice_part.setVisibility(View.VISIBLE);
				} else if (partone.equals("2") && partthree.equals("")) {
					listItemView.Exercise_book_Practice_part.setText("");
					listItemView.Exercise_book_Practice_part.setVisibility(View.GONE);
				}
				// This check runs for part-2 rows too; once partthree is set, it hides the header
				// of any row other than the stored part-2 start.
				if (partone.equals("3") && (partthree.equals("") || three == position)) {
					partthree = partone;
					three=position; 
					listItemView.Exercise_book_Practice_part.setText("Part" + partone);
					listItemView.Exercise_book_Practice_part.setVisibility(View.VISIBLE);
				} else if (!partthree.equals("") && two != position) {
					listItemView.Exercise_book_Practice_part.setText("");
					listItemView.Exercise_book_Practice_part.setVisibility(View.GONE);
				}
			}
			// Binding the last position switches to the second-pass rules and clears the part
			// markers; two and three keep the stored positions.
			if (position == listItemss.size() - 1) {
				partfour = 1;
				parttwo = "";
				partthree = "";
			}
		} else {
			// Second pass: the part-1 row at position 0 switches back to first-pass rules and
			// shows the parts label instead of the part header. The rows stored in two and three
			// get fixed "Part2"/"Part3" text. The position!=0 guards keep row 0 from matching the
			// default value 0 of two and three.
			if (position==0&&partone.equals("1")) {
				partfour = 0;
				listItemView.Exercise_book_Practice_parts.setVisibility(View.VISIBLE);
				listItemView.Exercise_book_Practice_part.setVisibility(View.GONE);
			}else if (position !=0&&two==position){
				listItemView.Exercise_book_Practice_part.setText("Part2");
				listItemView.Exercise_book_Practice_parts.setVisibility(View.GONE);
				listItemView.Exercise_book_Practice_part.setVisibility(View.VISIBLE);			
			}else if (position!=0&&three==position){
				listItemView.Exercise_book_Practice_parts.setVisibility(View.GONE);
				listItemView.Exercise_book_Practice_part.setVisibility(View.VISIBLE);
				listItemView.Exercise_book_Practice_part.setText("Part3");	
			}else if (position!=0&&three!=position&&two!=position){
				listItemView.Exercise_book_Practice_part.setVisibility(View.GONE);
				listItemView.Exercise_book_Practice_parts.setVisibility(View.GONE);
			}
		}
		// Before count has run, both lists are empty and every answer is copied straight from the
		// data with its own flag.
		if (ExerciseBookAnseridList.size() == 0 && ExerciseBookRecordingAndStatusList.size() == 0) {
			question = listItemss.get(position).get("question").toString();
			listItemView.Exercise_book_Practice_question.setText(question);
			listItemView.Exercise_book_Practice_elist.setGroupIndicator(null);
			// Local list, separate from the field of the same name; the field
			// ExerciseBookChildList, however, is reassigned here.
			List<Map<String, Object>> ExerciseBookGroupList = new ArrayList<Map<String, Object>>();
			ExerciseBookChildList = new ArrayList<Map<String, Object>>();
			Map<String, Object> maps;
			List<Map<String, Object>> ExerciseBookElist = new ArrayList<Map<String, Object>>();
			ExerciseBookElist = (List<Map<String, Object>>) listItemss.get(position).get("answerlist");
			// Local a shadows the field a. Every group map's "child" is the same list, so group i
			// finds its answer at child index i; for example, 3 answers give 3 groups, each
			// pointing to a child list of size 3.
			int a;
			for (a = 0; a < ExerciseBookElist.size(); a++) {// 组
				maps = new HashMap<String, Object>();
				maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));
				maps.put("userrecording", ExerciseBookElist.get(a).get("userrecording"));
				maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));
				maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));
				maps.put("answer", ExerciseBookElist.get(a).get("answer"));
				maps.put("questionid", (String) listItemss.get(position).get("questionid"));//  二级依赖 ;
				maps.put("part", listItemss.get(position).get("part").toString());// 二级依赖

				ExerciseBookChildList.add(maps);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("score2", ExerciseBookElist.get(a).get("score2"));
				map.put("score1", ExerciseBookElist.get(a).get("score1"));
				map.put("score3", ExerciseBookElist.get(a).get("score3"));
				map.put("flag", ExerciseBookElist.get(a).get("flag"));
				map.put("totalscore", ExerciseBookElist.get(a).get("totalscore"));
				map.put("answer", ExerciseBookElist.get(a).get("answer"));
				map.put("answerreference", ExerciseBookElist.get(a).get("answerreference"));
				map.put("child", ExerciseBookChildList); // 1级依赖
				ExerciseBookGroupList.add(map);
			}
			ebpelAdapter = new ExerciseBookPracticeExpandableListAdapter(context, ExerciseBookGroupList,listItemView.Exercise_book_Practice_elist, tagnumber,My_practice_listviewone,ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
			listItemView.Exercise_book_Practice_elist.setAdapter(ebpelAdapter);
		} else {
			// Used when answer ids have been recorded but the recording/status list is empty. If
			// that list is non-empty, neither branch runs, and the ExpandableListView keeps
			// whatever adapter the recycled row already had.
			if (ExerciseBookRecordingAndStatusList.size() == 0) {
				question = listItemss.get(position).get("question").toString();
				listItemView.Exercise_book_Practice_question.setText(question);
				listItemView.Exercise_book_Practice_elist.setGroupIndicator(null);
				// Uses the field a as the loop index, since the local a lives only in the other
				// branch.
				a = 0;
				List<Map<String, Object>> ExerciseBookGroupList = new ArrayList<Map<String, Object>>();
				ExerciseBookChildList = new ArrayList<Map<String, Object>>();

				Map<String, Object> maps;
				List<Map<String, Object>> ExerciseBookElist = new ArrayList<Map<String, Object>>();
				ExerciseBookElist = (List<Map<String, Object>>) listItemss.get(position).get("answerlist");
				while (a < ExerciseBookElist.size()) {// 组
					// Each entry in ExerciseBookAnseridList equal to this answer id adds a group
					// with flag "0", so a duplicated id adds the answer twice.
					for (int j = 0; j < ExerciseBookAnseridList.size(); j++) {
						if (ExerciseBookElist.get(a).get("answerid").equals(ExerciseBookAnseridList.get(j).get("answerid"))) {
							ye = true;
							maps = new HashMap<String, Object>();
							maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));
							maps.put("userrecording", ExerciseBookElist.get(a).get("userrecording"));
							maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));
							maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));
							maps.put("answer", ExerciseBookElist.get(a).get("answer"));
							maps.put("questionid", (String) listItemss.get(position).get("questionid"));
							maps.put("part", listItemss.get(position).get("part").toString());// 二级依赖

							ExerciseBookChildList.add(maps);

							Map<String, Object> map = new HashMap<String, Object>();
							map.put("score2", ExerciseBookElist.get(a).get("score2"));
							map.put("score1", ExerciseBookElist.get(a).get("score1"));
							map.put("score3", ExerciseBookElist.get(a).get("score3"));
							map.put("flag", "0");
							map.put("totalscore", ExerciseBookElist.get(a).get("totalscore"));
							map.put("answer", ExerciseBookElist.get(a).get("answer"));
							map.put("answerreference", ExerciseBookElist.get(a).get("answerreference"));
							map.put("child", ExerciseBookChildList); // 1级依赖
							ExerciseBookGroupList.add(map);
						}
					}
					// Unmatched answers keep the flag from the data.
					if (!ye) {// 答案id不在已录音列表中
						maps = new HashMap<String, Object>();
						maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));
						maps.put("userrecording", ExerciseBookElist.get(a).get("userrecording"));
						maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));
						maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));
						maps.put("answer", ExerciseBookElist.get(a).get("answer"));
						maps.put("questionid", (String) listItemss.get(position).get("questionid"));
						maps.put("part", listItemss.get(position).get("part").toString());// 二级依赖

						ExerciseBookChildList.add(maps);

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("score2", ExerciseBookElist.get(a).get("score2"));
						map.put("score1", ExerciseBookElist.get(a).get("score1"));
						map.put("score3", ExerciseBookElist.get(a).get("score3"));
						map.put("flag", ExerciseBookElist.get(a).get("flag"));
						map.put("totalscore", ExerciseBookElist.get(a).get("totalscore"));
						map.put("answer", ExerciseBookElist.get(a).get("answer"));
						map.put("answerreference", ExerciseBookElist.get(a).get("answerreference"));
						map.put("child", ExerciseBookChildList); // 1级依赖
						ExerciseBookGroupList.add(map);
					} else {
						ye = false;
					}
					// An adapter is created and set on every loop step; the one set after the last
					// answer holds the complete group list.
					ebpelAdapter = new ExerciseBookPracticeExpandableListAdapter(context, ExerciseBookGroupList,listItemView.Exercise_book_Practice_elist, tagnumber,My_practice_listviewone,ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
					listItemView.Exercise_book_Practice_elist.setAdapter(ebpelAdapter);
					a++;
				}
				
			}
		}
		// The listener is set again on every bind, so a recycled view always acts on its current
		// position.
		listItemView.Exercise_book_Practice_dele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				questioniddel = (String) listItemss.get(pos).get("questionid");//获取点击questionid
				// Passes the whole listItems, not listItemss, along with the row position and
				// question id.
				ebnActivity.show_choices(context, pos, questioniddel, listItems,My_practice_listviewone, tagnumber);// 显示删除录音和收藏界面
			}
		});
		return convertView;
	}

	/**
	 * Rebuilds one question's groups from group_list. It takes the shared child list of group
	 * groupPosition and indexes it by a, so that list needs at least group_list.size() entries,
	 * and every group's "flag" must be non-null.
	 */
	public void count(String answerid, int groupPosition, int totalscore, int accuracy, int integrity, int fluency,
			String answerreference, String recordPath, ExpandableListView expandableListView, String flag,
			List<Map<String, Object>> group_list, String RecordingAndStatus, List<Map<String, Object>> ExerciseBookAnseridList,List<Map<String, Object>> ExerciseBookRecordingAndStatusList
			) {
		// These references replace the lists used by getView, so later binds take the branch that
		// matches their new sizes.
		this.ExerciseBookAnseridList = ExerciseBookAnseridList;
		this.RecordingAndStatus = RecordingAndStatus;
		this.ExerciseBookRecordingAndStatusList = ExerciseBookRecordingAndStatusList;
		ExerciseBookGroupList = new ArrayList<Map<String, Object>>();
		ExerciseBookChildList = new ArrayList<Map<String, Object>>();

		Map<String, Object> maps;
		int a;
		List<Map<String, Object>> ExerciseBookElist = new ArrayList<Map<String, Object>>();
		ExerciseBookElist = (List<Map<String, Object>>) group_list.get(groupPosition).get("child");
		for (a = 0; a < group_list.size(); a++) {// 组
			// Flag "1" marks an answer that already has a recording. In "状态" mode, answers with a
			// non-empty id different from answerid keep their old values; the matching answer, or
			// one with a null or empty id, gets recordPath and the new scores. For example,
			// answerid "a2" with groups a1 and a2 updates only a2.
			if (group_list.get(a).get("flag").equals("1")) {// 之前有录音
				if (RecordingAndStatus.equals("状态")) {// 带答案的信息出来
					if (ExerciseBookElist.get(a).get("answerid") != null && ExerciseBookElist.get(a).get("answerid").toString().length() != 0
							&& !answerid.equals(ExerciseBookElist.get(a).get("answerid"))) {// 答案id不相等时相对逻辑运算
						maps = new HashMap<String, Object>();
						maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));// 答案id
						maps.put("userrecording", ExerciseBookElist.get(a).get("userrecording"));// 获路径
						maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));// 获取文件名
						maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));// 收藏id
						maps.put("answer", ExerciseBookElist.get(a).get("answer"));// 获取答案
						maps.put("questionid", ExerciseBookElist.get(a).get("questionid"));//  二级依赖 ;
						maps.put("part", ExerciseBookElist.get(a).get("part"));// 二级依赖
	
						ExerciseBookChildList.add(maps);
	
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("score2", group_list.get(a).get("score2"));
						map.put("score1", group_list.get(a).get("score1"));
						map.put("score3", group_list.get(a).get("score3"));
						map.put("flag", group_list.get(a).get("flag"));
						map.put("totalscore", group_list.get(a).get("totalscore"));
						map.put("answer", group_list.get(a).get("answer"));
						map.put("answerreference", group_list.get(a).get("answerreference"));
						map.put("child", ExerciseBookChildList); // 1级依赖
						ExerciseBookGroupList.add(map);		
						
					} else  {
						maps = new HashMap<String, Object>();
						maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));// 组
						maps.put("userrecording", recordPath);// 组
						maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));// 组
						maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));// 收藏id
						maps.put("answer", ExerciseBookElist.get(a).get("answer"));
						maps.put("questionid", ExerciseBookElist.get(a).get("questionid"));//  二级依赖 ;
						maps.put("part", ExerciseBookElist.get(a).get("part"));// 二级依赖
	
						ExerciseBookChildList.add(maps);
	
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("score2", integrity);
						map.put("score1", accuracy);
						map.put("score3", fluency);
						map.put("flag", flag);
						map.put("totalscore", totalscore);
						map.put("answer", group_list.get(a).get("answer"));
						// In this mode the reference text stays the stored one, whereas the "录音"
						// branch uses the answerreference argument.
						map.put("answerreference", group_list.get(a).get("answerreference"));
						map.put("child", ExerciseBookChildList); // 1级依赖
						ExerciseBookGroupList.add(map);	
					
					}
				}else if(RecordingAndStatus.equals("录音") && answerid.equals(ExerciseBookElist.get(a).get("answerid"))){
					maps = new HashMap<String, Object>();
					maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));// 组
					maps.put("userrecording", recordPath);// 组
					maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));// 组
					maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));// 收藏id
					maps.put("answer", ExerciseBookElist.get(a).get("answer"));
					maps.put("questionid", ExerciseBookElist.get(a).get("questionid"));//  二级依赖 ;
					maps.put("part", ExerciseBookElist.get(a).get("part"));// 二级依赖

					ExerciseBookChildList.add(maps);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("score2", integrity);
					map.put("score1", accuracy);
					map.put("score3", fluency);
					map.put("flag", flag);
					map.put("totalscore", totalscore);
					map.put("answer", group_list.get(a).get("answer"));
					map.put("answerreference", answerreference);
					map.put("child", ExerciseBookChildList); // 1级依赖
					ExerciseBookGroupList.add(map);		
					
				}else{
					maps = new HashMap<String, Object>();
					maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));// 组
					maps.put("userrecording", ExerciseBookElist.get(a).get("userrecording"));// 获路径
					maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));// 获取文件名
					maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));// 收藏id
					maps.put("answer", ExerciseBookElist.get(a).get("answer"));
					maps.put("questionid", ExerciseBookElist.get(a).get("questionid"));//  二级依赖 ;
					maps.put("part", ExerciseBookElist.get(a).get("part"));// 二级依赖

					ExerciseBookChildList.add(maps);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("score2", group_list.get(a).get("score2"));
					map.put("score1", group_list.get(a).get("score1"));
					map.put("score3", group_list.get(a).get("score3"));
					map.put("flag", group_list.get(a).get("flag"));
					map.put("totalscore", group_list.get(a).get("totalscore"));
					map.put("answer", group_list.get(a).get("answer"));
					map.put("answerreference", group_list.get(a).get("answerreference"));
					map.put("child", ExerciseBookChildList); // 1级依赖
					ExerciseBookGroupList.add(map);	
					
				}
			} else {
				maps = new HashMap<String, Object>();
				maps.put("answerid", ExerciseBookElist.get(a).get("answerid"));// 组
				maps.put("userrecording", recordPath);// 组
				maps.put("audiofilename", ExerciseBookElist.get(a).get("audiofilename"));// 组
				maps.put("favoriteid", ExerciseBookElist.get(a).get("favoriteid"));// 收藏id
				maps.put("answer", ExerciseBookElist.get(a).get("answer"));
				maps.put("questionid", ExerciseBookElist.get(a).get("questionid"));//  二级依赖 ;
				maps.put("part", ExerciseBookElist.get(a).get("part"));// 二级依赖

				ExerciseBookChildList.add(maps);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("score2", integrity);
				map.put("score1", accuracy);
				map.put("score3", fluency);
				map.put("flag", "0");
				map.put("totalscore", totalscore);
				map.put("answer", group_list.get(a).get("answer"));
				map.put("answerreference", "");
				map.put("child", ExerciseBookChildList); // 1级依赖
				ExerciseBookGroupList.add(map);
			}
		}
		// The list view to refresh travels as msg.obj; the 10 ms delay defers the refresh to a
		// later pass of the handler's message loop.
		Message mMessagesscbgys = scoremess.obtainMessage();
		mMessagesscbgys.what = 1;
		mMessagesscbgys.obj = expandableListView;
		scoremess.sendMessageDelayed(mMessagesscbgys,10);
	}

	/**
	 * Created with the no-argument constructor during construction, so it runs on that thread's
	 * Looper. It reads the field ExerciseBookGroupList when the message is handled, so two count
	 * calls within 10 ms both install the later list.
	 */
	public Handler scoremess = new Handler() {// 刷新显示成绩
		public void handleMessage(Message msgs) {
			ExpandableListView expandableListViews = (ExpandableListView) msgs.obj;
			switch (msgs.what) {
			case 1:
				// A new adapter is built over the rebuilt group list and the current answer-id and
				// status lists.
				ebpelAdapter = new ExerciseBookPracticeExpandableListAdapter(context, ExerciseBookGroupList,
						expandableListViews, tagnumber,My_practice_listviewone,ExerciseBookAnseridList, ExerciseBookRecordingAndStatusList);
				expandableListViews.setAdapter(ebpelAdapter);
				// setAdapter already triggers a fresh layout; notifyDataSetChanged is called on
				// the same new adapter.
				ebpelAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Holder stored in each row's tag so that recycled views skip findViewById.
	 */
	public final class ListItemView { // 自定义控件集合
		/**
		 * Shown only on the row where a part begins, depending on the first- or second-pass rules
		 * in getView.
		 */
		public TextView Exercise_book_Practice_part;// 如果part 一样 显示一个 否则 part 消失
		public TextView Exercise_book_Practice_question;
		/**
		 * Alternate label shown only on row 0 during the second pass, in place of the part header.
		 */
		public TextView Exercise_book_Practice_parts;
		/**
		 * Bound to a new ExerciseBookPracticeExpandableListAdapter on each bind, or by scoremess
		 * after count.
		 */
		public ExpandableListView Exercise_book_Practice_elist;
		public ImageView Exercise_book_Practice_dele;// 删除按钮
		public LinearLayout Exercise_book_Practice;// 整个bottom为空间的lineaLayout
	}

	/**
	 * Does nothing; the delete button uses its own anonymous listener set in getView.
	 */
	@Override
	public void onClick(View v) {
	}

}
