/*
 * Removes whitespace from the end of a character sequence; a null input returns an empty string.
 */
package com.branezo.oral.android.utils;

public class TextUtils {
    /**
     * 去除字符串尾部的空白符
     *@param str 原始字符串
     *@return 指定字符串尾部的空白符后的字符串
     */
    public static CharSequence trimTrailingWhiteSpace(CharSequence str)
    {
        if(str==null)
        {
            return "";
        }
        // len starts one past the last index and is decremented before each check, so "ab  " stops
        // at 1 and gives "ab", while all-whitespace input gives an empty sequence.
        int len=str.length();
        while(--len>=0&&Character.isWhitespace(str.charAt(len)));
        return str.subSequence(0, len+1);
    }
}
