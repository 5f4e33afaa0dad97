/*
 * Rewrites tagged answer and sentence text into display strings. The replaceAnswer* methods handle
 * T2 tags found inside TT blocks, then every T1 tag, and finally strip the TT tags. Each tagged
 * span becomes underscores, underline markup, red font markup or bare text. The remaining methods
 * handle <p> and <combination> tags, unescape font fragments and build colored score markup. Each
 * method catches its own exceptions and returns the text as rewritten so far.
 */
package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class HtmlUtils {
	
	/**
	 * Assigned in replaceAnswerCompile, though the conversion there goes through the static
	 * Translate.englishT0Arab.
	 */
	public static Translate translate;
	/**
	 * 英文单词
	 */
	public static String replaceAnswer(String tagerStr){
		try {
			String t1Pattern = "<T1>([\\s\\S]*?)<\\/T1>";
			String ttPattern = "<TT>([\\s\\S]*?)<\\/TT>";
			String t2Pattern = "<T2>([\\s\\S]*?)<\\/T2>";
			
			// Example: "<TT>a <T2>cat</T2></TT> <T1>dog</T1>" becomes "a ___ ___", since each
			// tagged word becomes underscores of its own length.
			Matcher ttMatcher = Pattern.compile(ttPattern).matcher(tagerStr);
			while(ttMatcher.find()){
				String ttContent = ttMatcher.group(1);
				
				// T2 spans are looked for only inside TT content, but the replaceAll below
				// rewrites every identical T2 span in the whole string.
				Matcher matcher = Pattern.compile(t2Pattern).matcher(ttContent);
				while(matcher.find()){
					String content =  matcher.group(1);
					// Pattern.quote makes regex characters in the content match literally; the
					// underscore replacement needs no quoting.
					if(content != null && !content.isEmpty())
						tagerStr = tagerStr.replaceAll("<T2>" + Pattern.quote(content) + "<\\/T2>", replaceLength(content.length()));
				}
			}
			
			// The matcher scans the string as it stood before this loop, so later replacements do
			// not shift what it finds.
			Matcher matcher = Pattern.compile(t1Pattern).matcher(tagerStr);
			while(matcher.find()){
				String content =  matcher.group(1);
				if(content != null && !content.isEmpty())
					tagerStr = tagerStr.replaceAll("<T1>" + Pattern.quote(content) + "<\\/T1>", replaceLength(content.length()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The TT tags are stripped even if an exception stopped the rewriting early.
		return tagerStr.replaceAll("<TT>", "").replaceAll("<\\/TT>", "");
	}
	
	/**
	 * 英文单词
	 */
	public static String replaceAnswerToUi(String tagerStr){
		try {
			String t1Pattern = "<T1>([\\s\\S]*?)<\\/T1>";
			String ttPattern = "<TT>([\\s\\S]*?)<\\/TT>";
			String t2Pattern = "<T2>([\\s\\S]*?)<\\/T2>";
			
			// Same flow as replaceAnswer, but each span is wrapped in <u>; "<\\/u>" in a
			// replacement string yields "</u>".
			Matcher ttMatcher = Pattern.compile(ttPattern).matcher(tagerStr);
			while(ttMatcher.find()){
				String ttContent = ttMatcher.group(1);
				
				Matcher matcher = Pattern.compile(t2Pattern).matcher(ttContent);
				while(matcher.find()){
					String content =  matcher.group(1);
					// Matcher.quoteReplacement keeps any $ or \ in the content literal in the
					// output.
					if(content != null && !content.isEmpty())
						tagerStr = tagerStr.replaceAll("<T2>" + Pattern.quote(content) + "<\\/T2>", "<u>"+Matcher.quoteReplacement(content)+"<\\/u>");
				}
			}
			
			Matcher matcher = Pattern.compile(t1Pattern).matcher(tagerStr);
			while(matcher.find()){
				String content =  matcher.group(1);
				if(content != null && !content.isEmpty())
					tagerStr = tagerStr.replaceAll("<T1>" + Pattern.quote(content) + "<\\/T1>", "<u>"+Matcher.quoteReplacement(content)+"<\\/u>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tagerStr.replaceAll("<TT>", "").replaceAll("<\\/TT>", "");
	}
	
	/**
	 * 英文单词
	 */
	public static String replaceAnswerToHtml(String tagerStr){
		try {
			String t1Pattern = "<T1>([\\s\\S]*?)<\\/T1>";
			String ttPattern = "<TT>([\\s\\S]*?)<\\/TT>";
			String t2Pattern = "<T2>([\\s\\S]*?)<\\/T2>";
			
			// Same flow, but each span is wrapped in a font tag with color #ff0000.
			Matcher ttMatcher = Pattern.compile(ttPattern).matcher(tagerStr);
			while(ttMatcher.find()){
				String ttContent = ttMatcher.group(1);
				
				Matcher matcher = Pattern.compile(t2Pattern).matcher(ttContent);
				while(matcher.find()){
					String content =  matcher.group(1);
					if(content != null && !content.isEmpty())
						tagerStr = tagerStr.replaceAll("<T2>" + Pattern.quote(content) + "<\\/T2>", "<font color =\"#ff0000\">"+Matcher.quoteReplacement(content)+"<\\/font>");
				}
			}
			
			Matcher matcher = Pattern.compile(t1Pattern).matcher(tagerStr);
			while(matcher.find()){
				String content =  matcher.group(1);
				if(content != null && !content.isEmpty())
					tagerStr = tagerStr.replaceAll("<T1>" + Pattern.quote(content) + "<\\/T1>", "<font color =\"#ff0000\">"+Matcher.quoteReplacement(content)+"<\\/font>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tagerStr.replaceAll("<TT>", "").replaceAll("<\\/TT>", "");
	}
	
	/**
	 * 英文单词
	 */
	public static String replaceAnswerToClear(String tagerStr){
		try {
			String t1Pattern = "<T1>([\\s\\S]*?)<\\/T1>";
			String ttPattern = "<TT>([\\s\\S]*?)<\\/TT>";
			String t2Pattern = "<T2>([\\s\\S]*?)<\\/T2>";
			
			// Same flow, but each tagged span is replaced by its bare content, removing the tags
			// only.
			Matcher ttMatcher = Pattern.compile(ttPattern).matcher(tagerStr);
			while(ttMatcher.find()){
				String ttContent = ttMatcher.group(1);
				
				Matcher matcher = Pattern.compile(t2Pattern).matcher(ttContent);
				while(matcher.find()){
					String content =  matcher.group(1);
					
					if(content != null && !content.isEmpty())
						tagerStr = tagerStr.replaceAll("<T2>" + Pattern.quote(content) + "<\\/T2>", Matcher.quoteReplacement(content));
				}
			}
			
			Matcher matcher = Pattern.compile(t1Pattern).matcher(tagerStr);
			while(matcher.find()){
				String content =  matcher.group(1);
				if(content != null && !content.isEmpty())
					tagerStr = tagerStr.replaceAll("<T1>" + Pattern.quote(content) + "<\\/T1>", Matcher.quoteReplacement(content));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tagerStr.replaceAll("<TT>", "").replaceAll("<\\/TT>", "");
	}
	
	/**
	 * 英文句子
	 */
	public static String replaceAnswerCompile(String tagerStr){
		try {
			String pPattern = "<p>([\\s\\S]*?)<\\/p>";
			translate = new Translate();
			// Each non-empty <p> block is replaced by the string form of Translate.englishT0Arab
			// applied to its content.
			Matcher matcher = Pattern.compile(pPattern).matcher(tagerStr);
			while(matcher.find()){
				String content =  matcher.group(1);
				if(content != null && !content.isEmpty()){
					tagerStr = tagerStr.replaceAll("<p>" + Pattern.quote(content) + "<\\/p>", Matcher.quoteReplacement(Translate.englishT0Arab(content)+""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the replaceAnswer* methods, this strips <combination> tags, not TT tags.
		return tagerStr.replaceAll("<combination>", "").replaceAll("<\\/combination>", "");
	}
	
	/**
	 * 译文解析下划线清除
	 */
	public static String replaceAnswerCompileToClear(String tagerStr){
		try {
			String t1Pattern = "<T1>([\\s\\S]*?)<\\/T1>";
			// Each T1 span is replaced by its content after getResultS, then the combination tags
			// are stripped.
			Matcher matcher = Pattern.compile(t1Pattern).matcher(tagerStr);
			while(matcher.find()){
				String content =  matcher.group(1);
				if(content != null && !content.isEmpty())
					tagerStr = tagerStr.replaceAll("<T1>" + Pattern.quote(content) + "<\\/T1>", Matcher.quoteReplacement(getResultS(content)));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tagerStr.replaceAll("<combination>", "").replaceAll("<\\/combination>", "");
	}
	
	/**
	 * 生成与长度相同的下划线
	 */
	public static String replaceLength(int length){
		// Example: length 5 returns "_____"; zero or a negative length returns "".
		String str = "";
		for (int i = 0; i < length; i++) 
			str += "_";
		return str;
	}
	
	/**
	 * 标签替换
	 */
	public static String getResult(String str) {
		str.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
		// Turns the escaped sequences "&lt;/</font>" and "&lt;</font>" into "</font></" and
		// "</font><".
		String sts = str.replaceAll("&lt;/</font>", "</font></").replaceAll("&lt;</font>", "</font><");
		return sts;
	}
	
	/**
	 * 标签替换
	 */
	public static String getResultScore(String text,int score) {
		String score_text = "";
		// The label is always grey; a score of 80 or more gets a green number, 60 to 79 orange,
		// and anything lower red. Example: 75 takes the second branch.
		if (score>=80) {
			score_text = "<font color='#959595'>" + text +"</font>" +"<font color='#128812'>"+score+"</font>";
		}else if (score>=60&&score<80) {
			score_text = "<font color='#959595'>" + text +"</font>"+"<font color='#FFAA06'>"+score+"</font>";
		}else {
			score_text = "<font color='#959595'>" + text +"</font>"+"<font color='#ff3f25'>"+score+"</font>";
		}
		return score_text;
	}
	
	/**
	 * Does only the first replacement of getResult, the one for "&lt;/</font>".
	 */
	public static String getResultS(String str) {
		String sts = str.replaceAll("&lt;/</font>", "</font></");
		return sts;
	}
	
}
