/*
 * Serves as one general-purpose record for parts, questions, answers and recordings. A single type
 * carries ids linking it to a user, topic, level and question, along with texts and URLs, a score,
 * a duration, and seven lists of further PartEntity objects. Those lists let one instance act as a
 * parent node, e.g. a part whose questions each hold their own answers. The fourteen-argument
 * constructor fills only fourteen of the thirty-one fields; everything else, including every list,
 * stays null until its setter is called.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class PartEntity {
    private String id;//先是 part//第一次录音ID
    private String partid;//part 与 第一次录音关联的 关键是
    private String useid;//用户ID

    private String level;// 级别根据目录的先后顺序
    /**
     * keyword and keywords are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String keyword;//是否关键字
    private String answer;//答案
    private String reference;//参考
    private String keywords;//关键字
    private String chinese;//中文
    /**
     * audiourl and audioUrl differ only in case but are distinct fields. The constructor sets only
     * audioUrl, and getAudiourl and getAudioUrl each return their own value.
     */
    private String audiourl; //用户录音地址
    private String questionurl;//问题的 URL

    /**
     * A float that the constructor takes fifth; with the no-argument constructor it reads 0.0
     * until set.
     */
    private float score; // 等级分数
    private String refText;
    /**
     * A boxed Boolean, so it is null until set; a caller that unboxes it, e.g. if
     * (entity.getAlreadyplay()), throws NullPointerException in that state.
     */
    private Boolean alreadyplay;

    private String topicid;//专题 ID
    private String answerid;//答案ID
    private String questiontext;//问题的文本

    private String questionid;//问题ID
    /**
     * A primitive long, so an unset duration reads 0 and cannot be told apart from a real 0.
     */
    private long longtime;
    private String question;//问题
    private String audioUrl;//问题录音
    private String levelid;//问题等级ID
    private String questiondesc;
    private String enTtitle;


    /**
     * Each of the seven lists below holds this same type, so nesting can go to any depth. The
     * setters keep the list they are given, so later changes to that list show through the
     * getters.
     */
    private List<PartEntity> levellist;

    private List<PartEntity> questionlist;
    private List<PartEntity> answerlist;
    private List<PartEntity> partList; // 模拟考试 Read Aloud
    private List<PartEntity> partsList; // 专练第一次录音
    private List<PartEntity> questions; // level1中的词汇 和 句子
    private List<PartEntity> answers;// level2中的 词汇搭配

    /**
     * Leaves every object field null, score at 0.0 and longtime at 0, so callers fill it through
     * the setters.
     */
    public PartEntity() {
    }

    /**
     * Argument order does not follow field order: useid comes last although it is the third field,
     * and questionurl is thirteenth. Since most parameters are String, swapping two of them
     * compiles but stores values in the wrong fields. The fields left out here (keyword, answer,
     * reference, keywords, chinese, audiourl, alreadyplay, question, questiondesc, enTtitle and
     * all the lists) stay null.
     */
    public PartEntity(String id, String partid, String level, String topicid, float score, String refText, String audioUrl,
                      String answerid, long longtime, String questionid, String questiontext, String levelid, String questionurl, String useid) {
        this.id = id;
        this.useid = useid;
        this.partid = partid;
        this.level = level;
        this.topicid = topicid;
        this.score = score;
        this.refText = refText;
        this.audioUrl = audioUrl;
        this.answerid = answerid;
        this.longtime = longtime;
        this.questionid = questionid;
        this.questionurl = questionurl;
        this.questiontext = questiontext;
        this.levelid = levelid;
    }

    public String getQuestiondesc() {
        return questiondesc;
    }

    public void setQuestiondesc(String questiondesc) {
        this.questiondesc = questiondesc;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public String getQuestionurl() {
        return questionurl;
    }

    public void setQuestionurl(String questionurl) {
        this.questionurl = questionurl;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }


    public List<PartEntity> getLevellist() {
        return levellist;
    }

    public void setLevellist(List<PartEntity> levellist) {
        this.levellist = levellist;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public Boolean getAlreadyplay() {
        return alreadyplay;
    }

    public void setAlreadyplay(Boolean alreadyplay) {
        this.alreadyplay = alreadyplay;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    public List<PartEntity> getQuestionlist() {
        return questionlist;
    }

    public void setQuestionlist(List<PartEntity> questionlist) {
        this.questionlist = questionlist;
    }

    public List<PartEntity> getAnswerlist() {
        return answerlist;
    }

    public void setAnswerlist(List<PartEntity> answerlist) {
        this.answerlist = answerlist;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }


    public List<PartEntity> getPartList() {
        return partList;
    }

    public void setPartList(List<PartEntity> partList) {
        this.partList = partList;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getEnTtitle() {
        return enTtitle;
    }

    public void setEnTtitle(String enTtitle) {
        this.enTtitle = enTtitle;
    }


    public List<PartEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<PartEntity> questions) {
        this.questions = questions;
    }

    public List<PartEntity> getAnswers() {
        return answers;
    }

    public void setAnswers(List<PartEntity> answers) {
        this.answers = answers;
    }

    public String getRefText() {
        return refText;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public List<PartEntity> getPartsList() {
        return partsList;
    }

    public void setPartsList(List<PartEntity> partsList) {
        this.partsList = partsList;
    }


    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getAnswerid() {
        return answerid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }


    public long getLongtime() {
        return longtime;
    }

    public void setLongtime(long longtime) {
        this.longtime = longtime;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestiontext() {
        return questiontext;
    }

    public void setQuestiontext(String questiontext) {
        this.questiontext = questiontext;
    }

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }
}
