/*
 * Plain holder for one notice's title, content and publish time. All three are kept as the strings
 * given, with no parsing or checks.
 */
package com.jalvirex.android.base.notice;

/**
 * 系统公告
 */
public class NoticeBean {
    private String content;
    private String title;
    private String publishTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
