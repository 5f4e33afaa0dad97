/*
 * ResultParser reads its overall, accuracy, integrity, wavetime, fluency and details fields; unset
 * fields hold Java defaults, 0 or null.
 */
package com.branezo.oral.android.speak.data;

public class SResult {

	public String res;
	public int pretime;
    public int delaytime;
    public int systime;
    public int rank;
    public int forceout;
    public int textmode;
    public int useref;
    public int overall;
    public int accuracy;
    public int integrity;
    public int pron;
    public Details[] details;
 	public Info info;
    public int wavetime;
    public Fluency fluency;
	public String version;
}
