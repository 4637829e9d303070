package com.drasavia.mobile.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.mobile.module.common.model.NoticeInfo;

import java.util.List;

/**
 * Notice rows: title and time.
 */
public class NocticeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<NoticeInfo> mList;

    public NocticeAdapter(Context context, List<NoticeInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NoticeInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getCreate_time());
        return convertView;
    }
}
