/*
 * Shows each notice in the platform's two-line list item, with the title on the first line and the
 * creation time on the second.
 */
package com.drasavia.mobile.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavia.mobile.module.common.model.NoticeInfo;

import java.util.List;

/**
 * Notice rows: title and time.
 */
public class NocticeAdapter extends ArrayListAdapter<NoticeInfo> {

    public NocticeAdapter(Context context, List<NoticeInfo> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated only when no recycled view is passed in. A recycled row is refilled
        // in place, so both text lines are set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).getCreate_time());
        return convertView;
    }
}
