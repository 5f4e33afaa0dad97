/*
 * Inflates one of two transcript pages, chosen by the boolean flag, appends it to the caller's
 * list and keeps references to its child views. When the flag is true it uses the evaluation
 * layout with an expandable list, two images and a text view. Otherwise it uses the other layout
 * with an expandable list, a text view that is hidden and a relative layout. This RelativeLayout
 * never adds the page to itself; the page reaches the screen only through the caller's list. All
 * three constructors go through initInternalViewLayout, and only the first also stores context and
 * the flag in fields.
 */
package com.branezo.oral.android.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "NewApi" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class StudentPracticeThreeView extends RelativeLayout{

	private Context context;
	private ExpandableListView Practice_thin_threelist;
	private ListViewForScrollView student_enter_listone,student_enter_listtwo;
	private TextView student_enter_listone_no,student_enter_listtwo_no,student_enter_listthree_no;
	// Picks which page is built; stored only by the first constructor.
	private boolean EvaluationyornoOne;
	private LayoutInflater mLi;
	
	/**
	 *Play view
	 **/
	/***个人评估测试2.3**/
	private View viewthreeEvaluation;
	private ExpandableListView Practice_thin_threes_elist;
	private ImageView Practice_thin_threes_e_wen;
	private ImageView Practice_thin_threes_e_yin;
	private TextView Practice_thin_threes_e_bit;
	private CustomCircleProgressDialog dialog;
	
	/***个人测试2.3**/
	private View viewthree;
	private RelativeLayout Practice_thin_threes;
	
	
	
	
	// viewThreeList must be non-null and accept additions, since exactly one inflated page is
	// appended to it.
	public StudentPracticeThreeView(Context context, boolean EvaluationyornoOne, ArrayList<View> viewThreeList) {
		super(context);
		this.context = context;
		this.EvaluationyornoOne = EvaluationyornoOne;
		initInternalViewLayout(context, EvaluationyornoOne, viewThreeList);
	}

	public StudentPracticeThreeView(Context context, AttributeSet attrs,  boolean EvaluationyornoOne, ArrayList<View> viewThreeList) {
		super(context, attrs);
		initInternalViewLayout(context, EvaluationyornoOne, viewThreeList);
	}

	public StudentPracticeThreeView(Context context, AttributeSet attrs, int defStyle, boolean EvaluationyornoOne, ArrayList<View> viewThreeList) {
		super(context, attrs, defStyle);
		initInternalViewLayout(context, EvaluationyornoOne, viewThreeList);
	}
	
	/**
	 *Play init view
	 **/
	private void initInternalViewLayout(Context context, boolean EvaluationyornoOne,ArrayList<View> viewThreeList) {
		if(EvaluationyornoOne){
			mLi = LayoutInflater.from(context);
			// Inflated with no parent, so the root's layout attributes take effect only once a
			// container adopts the page.
			viewthreeEvaluation = mLi.inflate(R.layout.student_enter_transcript_three_evaluation, null);
			// The page is added to the list before its children are looked up; the list receives
			// the same view object.
			viewThreeList.add(viewthreeEvaluation);
			Practice_thin_threes_elist = (ExpandableListView)viewthreeEvaluation.findViewById(R.id.Practice_thin_threes_elist);
			Practice_thin_threes_e_wen = (ImageView) viewthreeEvaluation.findViewById(R.id.Practice_thin_threes_e_wen);
			Practice_thin_threes_e_yin = (ImageView) viewthreeEvaluation.findViewById(R.id.Practice_thin_threes_e_yin);
			Practice_thin_threes_e_bit = (TextView) viewthreeEvaluation.findViewById(R.id.Practice_thin_threes_e_bit);
		}else{
			mLi = LayoutInflater.from(context);
			viewthree = mLi.inflate(R.layout.student_enter_transcript_threes, null);
			viewThreeList.add(viewthree);
			Practice_thin_threelist = (ExpandableListView) viewthree.findViewById(R.id.Practice_thin_threelist);
			student_enter_listthree_no = (TextView) viewthree.findViewById(R.id.student_enter_listthree_no);
			Practice_thin_threes = (RelativeLayout) viewthree.findViewById(R.id.Practice_thin_threes);
			
			// INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
			student_enter_listthree_no.setVisibility(View.INVISIBLE);
		}
		
	}
	
}
