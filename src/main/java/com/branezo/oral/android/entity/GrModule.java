/*
 * Plain bean for one module's display and resource data: an id, a topic, a background image URL, a
 * colour value, a skin type and a resource zip URL. It has only the implicit no-argument
 * constructor, so every field is null until its setter runs, and each getter returns whatever was
 * last set.
 */
package com.branezo.oral.android.entity;

public class GrModule {
    private String id;
    private String bg_img_url;
    private String topic;
    private String classcColor;
    private String skinType;//皮肤类型
    private String zipfileurl;//储存资源地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getClasscColor() {
        return classcColor;
    }

    public void setClasscColor(String classcColor) {
        this.classcColor = classcColor;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getZipfileurl() {
        return zipfileurl;
    }

    public void setZipfileurl(String zipfileurl) {
        this.zipfileurl = zipfileurl;
    }
}
