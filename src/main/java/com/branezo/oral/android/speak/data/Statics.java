/*
 * Per-character count and score; Gson maps the JSON key "char" onto chars.
 */
package com.branezo.oral.android.speak.data;

import com.google.gson.annotations.SerializedName;

public class Statics  {
    @SerializedName("char")
     public String chars;
    public  int score;
    public int count;
}
