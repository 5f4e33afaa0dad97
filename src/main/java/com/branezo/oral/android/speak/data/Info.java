/*
 * Plain data holder with public fields; SResult holds one as info.
 */
package com.branezo.oral.android.speak.data;

public class Info {

	public
	int tipId;
	public double clip;
	public int volume;
	public double snr;
	public
	 String tips;
	public int trunc;
}
