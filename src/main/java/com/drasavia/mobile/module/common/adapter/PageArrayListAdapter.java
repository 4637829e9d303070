/*
 * Adds paging state to the list adapter: a total count from the server and a 1-based page counter.
 * setList with a count starts again at page one and records the total. Each appendList that adds
 * items raises the counter, so it tracks how many pages have been loaded.
 */
package com.drasavia.mobile.module.common.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class PageArrayListAdapter<T> extends ArrayListAdapter<T> {

    private int serverCount = 0;

    private int currentPage = 1;

    public PageArrayListAdapter(Context context) {
        super(context);
    }

    public PageArrayListAdapter(List list, Context context) {
        super(list, context);
    }

    /**
     * Blocked so that every reset has to pass a server count; calling it always throws.
     */
    @Override
    public void setList(List<T> list) {
        throw new RuntimeException("Do not use this function for server count is missing...");
    }

    public void setList(List<T> list, Integer count) {
        if (count == null) {
            throw new IllegalArgumentException("Illegal server count value...");
        }

        this.serverCount = count;
        currentPage = 1;
        super.setList(list);
    }

    /**
     * Null or empty pages are ignored. If no list has been set yet, the items are dropped and
     * neither the page nor the view changes.
     */
    public void appendList(List<T> list) {
        if (list == null || list.size() <= 0)
            return;

        List<T> oldlist = getList();
        if (oldlist != null) {
            oldlist.addAll(list);
            currentPage++;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the one-argument form, this creates and installs an empty list when none exists, and
     * a null count keeps the previous total.
     */
    public void appendList(List<T> list, Integer count) {
        if (list == null || list.size() <= 0)
            return;

        List<T> oldlist = getList();
        if (oldlist == null) {
            oldlist = new ArrayList<T>();
            super.setList(oldlist);
        }

        oldlist.addAll(list);
        currentPage++;

        if (count != null) {
            this.serverCount = count;
        }

        notifyDataSetChanged();
    }

    public int getServerCount() {
        return serverCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
