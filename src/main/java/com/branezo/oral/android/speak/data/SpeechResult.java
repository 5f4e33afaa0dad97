/*
 * Top-level response; ResultParser treats a null result as all-zero scores.
 */
package com.branezo.oral.android.speak.data;

public class SpeechResult implements IResult {
     public String applicationId;
       public String version;
       public String    error;
       public int errId;
       public String recordId;
       public SResult result;
   }
