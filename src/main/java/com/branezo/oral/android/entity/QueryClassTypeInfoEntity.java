/*
 * Holds one topic's class-type settings for a user as eight String fields: an id, topid, skin
 * type, class type, and three separate version strings for vocabulary, mock and practice content.
 * The eight-argument constructor assigns them in declaration order, and the no-argument
 * constructor leaves all of them null. The accessors only read and write the fields and do not
 * parse the version values.
 */
package com.branezo.oral.android.entity;

public class QueryClassTypeInfoEntity {
    private String id;
    private String topid;
    private String skintype;//皮肤类型
    private String classtype;//专题类型
    /**
     * Versions are kept as Strings, so comparing two of them with String.compareTo orders them by
     * text, e.g. "10" sorts before "9"; a numeric order needs parsing first.
     */
    private String version;//词汇版本
    private String mockversion;//模拟版本
    private String practiceversion;//练习版本
    private String userid;

    public QueryClassTypeInfoEntity() {
    }

    /**
     * Every argument is a String, so passing two in the wrong order compiles without warning;
     * userid comes last.
     */
    public QueryClassTypeInfoEntity(String id, String topid, String skintype, String classtype,
                                    String version, String mockversion, String practiceversion,
                                    String userid) {
        this.id = id;
        this.topid = topid;
        this.skintype = skintype;
        this.classtype = classtype;
        this.version = version;
        this.mockversion = mockversion;
        this.practiceversion = practiceversion;
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPracticeversion() {
        return practiceversion;
    }

    public void setPracticeversion(String practiceversion) {
        this.practiceversion = practiceversion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopid() {
        return topid;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public String getSkintype() {
        return skintype;
    }

    public void setSkintype(String skintype) {
        this.skintype = skintype;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMockversion() {
        return mockversion;
    }

    public void setMockversion(String mockversion) {
        this.mockversion = mockversion;
    }
}
