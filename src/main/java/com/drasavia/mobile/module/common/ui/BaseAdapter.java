/*
 * The adapter owns its own list, which callers grow with addAll and empty with clear; each call is
 * followed by a redraw notice. getView inflates the layout from getContentView only when no
 * recycled row is passed, then always calls onInitView with the row and its position. onInitView
 * must therefore set every field it shows, or old values remain on reused rows.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Template adapter: subclasses name the row layout in getContentView and fill a row in onInitView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected final Context mContext;
    private final List<T> mList = new ArrayList<T>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getContentView();

    public abstract void onInitView(View view, int position);

    public void addAll(List<T> list) {
        // Copies the elements in, so later changes to the passed list do not appear, and passing a
        // null list throws.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /** The view with the id inside the row. */
    public View get(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getContentView(), parent, false);
        }
        onInitView(convertView, position);
        return convertView;
    }
}
