package com.drasavia.mobile.module.common.model;

/**
 * One notice: its title, time and the page it links to.
 */
public class NoticeInfo implements java.io.Serializable {
    private String title;
    private String create_time;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUrl() {
        return url;
    }
}
