/*
 * Read-only wrapper around the list of NoticeInfo items on one page.
 */
package com.drasavia.mobile.module.common.model;

import java.util.List;
/**
 * A page of notices.
 */
public class Notice {
    private List<NoticeInfo> list;

    public List<NoticeInfo> getList() {
        return list;
    }
}
