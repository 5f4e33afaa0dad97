/*
 * Marker interface with no methods; SpeechResult implements it.
 */
package com.branezo.oral.android.speak.data;

public interface IResult {
}
