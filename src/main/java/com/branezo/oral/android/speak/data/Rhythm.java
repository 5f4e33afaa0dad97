/*
 * Plain data holder of four public integer scores.
 */
package com.branezo.oral.android.speak.data;

public class Rhythm {
    public int overall;
    public int sense;
    public int stress;
    public int tone;
}
