/*
 * One scored word; Gson maps the JSON key "char", a reserved word, onto word.
 */
package com.branezo.oral.android.speak.data;

import com.google.gson.annotations.SerializedName;

public class Details {


    @SerializedName("char")
	public String word;
    public int score;
	public int dur;
	public int therefore;
}
