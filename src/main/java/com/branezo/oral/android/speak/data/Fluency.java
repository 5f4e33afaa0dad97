/*
 * Fluency sub-scores; ResultParser reads only overall, using 0 when this block is absent.
 */
package com.branezo.oral.android.speak.data;

public class Fluency {
	public int overall;
	public int speed;
	public int pause;
}
