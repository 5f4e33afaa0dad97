/*
 * Holds the layout description of one view built in code: the view, its width and height, its four
 * margins, which parent layout receives it, its position keyword there and the view it sits below.
 * There is no behaviour beyond the constructor and matching getters and setters, and every field
 * can be changed after construction. Sizes and margins are kept as doubles, so any rounding to
 * pixels happens in code that reads them.
 */
package com.branezo.oral.android.utils;

import android.view.View;

/**
 * 功能名称:    定义view的实体类
 * 器件:无
 */

public class ViewInformation {
    /**
     * Right and left marker values; these are non-final statics, so one assignment changes them
     * for every reader.
     */
    public static  int R=-1;//right
    public static  int L=-2;//left

    private View view;                //生成的view

    private double viewWidth;         //view的宽度
    private double viewHeight;        //view的高度

    private double viewMarginLeft;    //view左边的距离
    private double viewMarginTop;     //view与父view上边的距离

    private int parentLayoutType;     //view在console里在哪个父view里添加
    private String  position;         //view在父view里的位置 left,right,center,二级的top,bottom
    private android.view.View ve;     //view在父view里在谁的下面
    private double viewMarginReight;  //view与父view右边的距离
    private double viewMarginBottom;  //view与父view下边的距离
    /**
     * The argument order differs from the field order: the right and bottom margins follow the
     * left and top margins, before parentLayoutType, position and ve. Nothing is checked, so null
     * views and any position string are stored as given.
     */
    public ViewInformation(View view, double viewWidth, double viewHeight, double viewMarginLeft, double viewMarginTop,
                           double viewMarginReight,double viewMarginBottom, int parentLayoutType,String position,View ve) {
        this.view = view;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.viewMarginLeft = viewMarginLeft;
        this.viewMarginTop = viewMarginTop;
        this.parentLayoutType = parentLayoutType;
        this.position = position;
        this.ve = ve;
        this.viewMarginReight = viewMarginReight;
        this.viewMarginBottom = viewMarginBottom;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public double getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(double viewWidth) {
        this.viewWidth = viewWidth;
    }

    public double getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(double viewHeight) {
        this.viewHeight = viewHeight;
    }

    public double getViewMarginLeft() {
        return viewMarginLeft;
    }

    public void setViewMarginLeft(double viewMarginLeft) {
        this.viewMarginLeft = viewMarginLeft;
    }

    public double getViewMarginTop() {
        return viewMarginTop;
    }

    public void setViewMarginTop(double viewMarginTop) {
        this.viewMarginTop = viewMarginTop;
    }

    public int getParentLayoutType() {
        return parentLayoutType;
    }

    public void setParentLayoutType(int parentLayoutType) {
        this.parentLayoutType = parentLayoutType;
    }

    public String  getPosition() {
        return position;
    }

    public void setPosition(String  position) {
        this.position = position;
    }

    /**
     * Returns the view this one is placed below, as set by the constructor or setVe; it can be
     * null.
     */
    public View getVe() {
        return ve;
    }

    public void setVe(View ve) {
        this.ve = ve;
    }

    public double getViewMarginReight() {
        return viewMarginReight;
    }

    public void setViewMarginReight(double viewMarginReight) {
        this.viewMarginReight = viewMarginReight;
    }

    public double getViewMarginBottom() {
        return viewMarginBottom;
    }

    public void setViewMarginBottom(double viewMarginBottom) {
        this.viewMarginBottom = viewMarginBottom;
    }
}
