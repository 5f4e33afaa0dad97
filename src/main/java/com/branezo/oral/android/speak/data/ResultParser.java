/*
 * Turns a speech evaluation result into display data. Each scored word in result.details is
 * coloured inside textShow according to its score. The overall, accuracy, integrity, fluency and
 * wave-time numbers are then copied into an immutable Result together with the coloured text.
 */
package com.branezo.oral.android.speak.data;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.branezo.oral.android.utils.SpanUtils;

public class ResultParser {
    private ResultParser() {}

    public static Result detailsToStyleableText(SpeechResult res, String textShow) {
        SpannableString spanBuilder = new SpannableString(textShow);

        if (null != res && null != res.result) {
            Details[] details = res.result.details;
            if (null != details) {
                // Each word is searched from the position SpanUtils returned for the previous
                // word, so words are matched in the order details lists them.
                int searchStart = 0;
                for (Details detail : details) {
                    if (null != detail && null != detail.word && detail.word.length() > 0) {
                        //在文中搜索对应index，并递增搜索start
                        searchStart = SpanUtils.setSpanWithColoredWord(spanBuilder,
                                detail.word, searchStart,
                                new ForegroundColorSpan(getColorByScore(detail.score)));
                    }
                }
            }
        }

        // A missing response or result still returns the text, uncoloured, with every score 0.
        if (null == res || null == res.result) {
            return new Result(0, 0, 0, 0, 0, spanBuilder);
        }
        // A missing fluency block yields a fluency score of 0.
        int fluencyOverall = null != res.result.fluency ? res.result.fluency.overall : 0;
        return new Result(res.result.overall, res.result.accuracy, res.result.integrity, fluencyOverall,
                res.result.wavetime,spanBuilder);
    }

    /**
     * 设定颜色值
     */
    public static int getColorByScore(int score) {
        int color;

        // 80 and up takes the first colour, 61 to 79 the second, and 60 or below the third. For
        // example, 60 gets the third colour because the middle test is strictly greater than 60.
        if (score >= 80)
            color = 0xff128812;
        else if (60 < score && score < 80)
            color = 0xffffaa06;
        else
            color = 0xffff3f25;

        return color;
    }

    public static class Result {
        /**
         * The argument order differs from the field order: score, accuracy, integrity, fluency,
         * wavetime, then the text.
         */
        private Result(int score,int accuracy,int integrity,int fluency_overall,int wavetime,CharSequence sent) {
            this.scoreAverage = score;
            this.markedSent = sent;
            this.accuracy = accuracy;
            this.integrity = integrity;
            this.fluency_overall = fluency_overall;
            this.wavetime = wavetime;
        }

        public final CharSequence markedSent;
        public final int scoreAverage;
        public final int accuracy;
        public final int integrity;
        public final int fluency_overall;
        public final int wavetime;

    }


}
