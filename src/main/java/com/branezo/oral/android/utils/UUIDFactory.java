/*
 * Returns a new random UUID as its 36-character hyphenated string.
 */
package com.branezo.oral.android.utils;

import java.util.UUID;

/**
 * 功能名称: UUID生成类
 * 器件:无
 */

public class UUIDFactory {

    public static String getUUID(){
    	UUID uuid = UUID.randomUUID(); 
		return uuid.toString(); 
    }
}
