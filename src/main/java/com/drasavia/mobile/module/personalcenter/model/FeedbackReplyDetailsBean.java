/*
 * Pairs one feedback entry with the replies in its thread; both are FeedBack objects, read through
 * the two getters.
 */
package com.drasavia.mobile.module.personalcenter.model;

import java.util.List;

/**
 * A feedback entry with its replies.
 */
public class FeedbackReplyDetailsBean {
    private FeedBack feedback;
    private List<FeedBack> reply_list;

    public FeedBack getFeedback() {
        return feedback;
    }

    public List<FeedBack> getReply_list() {
        return reply_list;
    }
}
