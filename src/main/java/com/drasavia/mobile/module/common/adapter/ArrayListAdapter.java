/*
 * Base list adapter that keeps a replaceable List and answers the count, item and id from it, with
 * the id equal to the position. Subclasses supply getView.
 */
package com.drasavia.mobile.module.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list; subclasses build the rows in getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public ArrayListAdapter(Context context) {
        mContext = context;
    }

    public ArrayListAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Stores the given reference as it is and tells the attached views to redraw.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        // getItem returns null in that case as well.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
