/*
 * Binds FeedBack records to list rows, each showing a time, a short text and a reply marker.
 * Inflated rows are reused through a ViewHolder kept in the view's tag. The list given to the
 * constructor is also passed to the base adapter, which supplies getItem.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.adapter.ArrayListAdapter;
import com.drasavia.mobile.module.personalcenter.model.FeedBack;

import java.util.List;

public class FeedBackListAdapter extends ArrayListAdapter<FeedBack>  {
    
    List<FeedBack> mDataList;
    
    public FeedBackListAdapter(List<FeedBack> mDataList, Context context) {
        super(mDataList, context);
        this.mDataList=mDataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View root = null;
        if (convertView == null) {
            // A new row gets its ViewHolder stored as its tag, so a recycled convertView can skip
            // the findViewById lookups.
            root = LayoutInflater.from(mContext).inflate(R.layout.listview_feedback_itemgroup, null);
            viewHolder=new ViewHolder(root);
            root.setTag(viewHolder);
        } else {
            root = convertView;
            viewHolder = (ViewHolder) root.getTag();
        }
        
        FeedBack fb=getItem(position);
        if(!TextUtils.isEmpty(fb.reply_time)){
            viewHolder.tv_time.setText(fb.reply_time);
        }else{
            viewHolder.tv_time.setText(fb.create_time);
        }
        // Reply text takes priority over the user's own content, and either is cut to its first 10
        // characters plus "...". A 14-character reply shows 10 characters and the dots. When both
        // are empty the text is not set.
        if(!TextUtils.isEmpty(fb.reply_content)){
            viewHolder.tv_reply_content.setText(fb.reply_content.length() <= 10 ? fb.reply_content
            : fb.reply_content.subSequence(0, 10) + "...");
        }else if(!TextUtils.isEmpty(fb.content)){
            viewHolder.tv_reply_content.setText(fb.content.length() <= 10 ? fb.content
            : fb.content.subSequence(0, 10) + "...");
        }
        // status 0 hides the marker; onItemClick in the list screen sets status to 0 when a row is
        // opened.
        viewHolder.iv_reply.setVisibility(fb.status == 0 ?View.INVISIBLE:View.VISIBLE);  //未读时显示，点开后隐藏
        return root;
    }
    
    static class ViewHolder {
        TextView tv_content;
        TextView tv_time;
        TextView tv_reply_content;
        ImageView iv_reply;

        public ViewHolder(View root){
            tv_content=(TextView)root.findViewById(R.id.tv_content);
            tv_time=(TextView)root.findViewById(R.id.tv_time);
            tv_reply_content=(TextView)root.findViewById(R.id.tv_reply_content);
            iv_reply=(ImageView)root.findViewById(R.id.iv_reply);
        }
    }
}
