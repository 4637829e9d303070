package com.drasavia.mobile.module.personalcenter.model;

/**
 * A feedback entry or a reply in its thread; status 0 = read, is_inner 1 = staff reply.
 */
public class FeedBack implements java.io.Serializable {
    public String id;
    public int status;
    public int is_inner;
    public String content;
    public String create_time;
    public String reply_content;
    public String reply_time;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
