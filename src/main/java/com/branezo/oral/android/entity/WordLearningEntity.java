/*
 * One class gives the shape for several nested levels of word-learning data. There is a top record
 * with user, level, background and skin settings, dictionaryinfolist entries with a word, its
 * soundmark, texts and a URL, and dictionarylist entries with example sentences. Each level is an
 * instance of this same class, so an object filled for one group leaves the other groups' fields
 * null unless they are set. Getters and setters pass values straight through, with no checks,
 * parsing or copying.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class WordLearningEntity {
	
	
	
	
	/**
	 * wordnumber is a String, so any counting or ordering by it needs parsing by the caller.
	 */
	private String wordnumber;
	private String userid;
	private String level;
	private String bgurl;
	private String classtype;
	private String skintype;
	private String id;
	/**
	 * Holds children of this same class. The setter keeps the caller's list reference, so later
	 * edits to that list show through the getter. The list is null until set.
	 */
	private List<WordLearningEntity> dictionaryinfolist;
	
	
	//dictionaryinfo
	private String dictionaryid;
	private String soundmark;
	private String dictionaryurl;
	private String word;
	private String chinesetext;
	private String englishtext;
	
	
	
	//dictionary
	private List<WordLearningEntity> dictionarylist;
	
	
	
	/**
	 * The example fields form their own group keyed by exampleid, apart from dictionaryid and the
	 * word fields above. One instance can therefore carry a word, an example or both.
	 */
	private String exampleenglishtext;
	private String exampleid;
	private String examplechinesetext;
	
	/**
	 * wordid and topicid are set only through their setters or the five-argument constructor.
	 * Nothing here ties them to dictionaryid or exampleid.
	 */
	private String wordid;
	private String topicid;
	
	/**
	 * Leaves every field null, for callers that fill the object through its setters.
	 */
	public WordLearningEntity(){
		
	}
	
	
	/**
	 * The parameters run id, wordnumber, topicid, wordid, userid, which differs from the field
	 * order, and all are Strings, so a swapped argument compiles without error. Every other String
	 * field and both lists stay null.
	 */
	public WordLearningEntity(String id, String wordnumber, String topicid, String wordid, String userid) {
        this.id=id;
        this.wordnumber = wordnumber;
        this.topicid=topicid;
        this.wordid=wordid;
        this.userid = userid;
    }




	public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getWordnumber() {
        return wordnumber;
    }
    public void setWordnumber(String wordnumber) {
        this.wordnumber = wordnumber;
    }
	 public String getWordid() {
	        return wordid;
	    }
	    public void setWordid(String wordid) {
	        this.wordid = wordid;
	    }
	 public String getTopicid() {
	        return topicid;
	    }
	    public void setTopicid(String topicid) {
	        this.topicid = topicid;
	    }
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getBgurl() {
		return bgurl;
	}
	public void setBgurl(String bgurl) {
		this.bgurl = bgurl;
	}
	public String getClasstype() {
		return classtype;
	}
	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}
	public String getSkintype() {
		return skintype;
	}
	public void setSkintype(String skintype) {
		this.skintype = skintype;
	}
	public List<WordLearningEntity> getDictionaryinfolist() {
		return dictionaryinfolist;
	}
	public void setDictionaryinfolist(List<WordLearningEntity> dictionaryinfolist) {
		this.dictionaryinfolist = dictionaryinfolist;
	}
	public String getDictionaryid() {
		return dictionaryid;
	}
	public void setDictionaryid(String dictionaryid) {
		this.dictionaryid = dictionaryid;
	}
	public String getSoundmark() {
		return soundmark;
	}
	public void setSoundmark(String soundmark) {
		this.soundmark = soundmark;
	}
	public String getDictionaryurl() {
		return dictionaryurl;
	}
	public void setDictionaryurl(String dictionaryurl) {
		this.dictionaryurl = dictionaryurl;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getChinesetext() {
		return chinesetext;
	}
	public void setChinesetext(String chinesetext) {
		this.chinesetext = chinesetext;
	}
	public String getEnglishtext() {
		return englishtext;
	}
	public void setEnglishtext(String englishtext) {
		this.englishtext = englishtext;
	}
	public List<WordLearningEntity> getDictionarylist() {
		return dictionarylist;
	}
	public void setDictionarylist(List<WordLearningEntity> dictionarylist) {
		this.dictionarylist = dictionarylist;
	}
	public String getExampleenglishtext() {
		return exampleenglishtext;
	}
	public void setExampleenglishtext(String exampleenglishtext) {
		this.exampleenglishtext = exampleenglishtext;
	}
	public String getExampleid() {
		return exampleid;
	}
	public void setExampleid(String exampleid) {
		this.exampleid = exampleid;
	}
	public String getExamplechinesetext() {
		return examplechinesetext;
	}
	public void setExamplechinesetext(String examplechinesetext) {
		this.examplechinesetext = examplechinesetext;
	}
	
	
}
