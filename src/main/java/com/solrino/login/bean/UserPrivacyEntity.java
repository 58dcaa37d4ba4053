package com.solrino.login.bean;

/**
 * The privacy statement's version (keywords), topic and HTML description.
 */
public class UserPrivacyEntity {
    private String keywords;
    private String topic;
    private String description;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
