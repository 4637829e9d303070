/*
 * Renders feedback thread entries as chat rows, choosing one of two bubbles for each entry by its
 * is_inner flag. getView inflates the row layout only when no recycled view is passed in, and
 * caches the child views in a ViewHolder stored as the view's tag.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.mobile.library.view.CircleImageView;
import com.drasavia.mobile.module.common.adapter.ArrayListAdapter;
import com.drasavia.mobile.module.personalcenter.model.FeedBack;
import com.drasavia.mobile.utils.UserUtils;

import java.util.List;

public class FeedBackAdapter extends ArrayListAdapter<FeedBack> {
    List<List<FeedBack>> mDataList;

    public FeedBackAdapter(List<FeedBack> list, Context context) {
        super(list, context);

    }

    /**
     * Entries with is_inner equal to 1 use the first bubble. Any other value, including the 0 that
     * FeedBackActivity sets on a new reply, uses the second bubble with the current user's avatar.
     * Because row views are recycled, each branch sets the visibility of both containers, so a
     * reused row shows only one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_listview_feedback_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FeedBack feedBack = getItem(position);

        if (1 == feedBack.is_inner) {
            holder.content.setVisibility(View.VISIBLE);
            holder.tv_content_time1.setVisibility(View.VISIBLE); 
            holder.icon1.setVisibility(View.VISIBLE);
            
            holder.content2.setVisibility(View.GONE);
            holder.reply.setText(feedBack.content);
            holder.tv_content_time1.setText(feedBack.create_time);
            
        } else {
            holder.content.setVisibility(View.GONE);
            holder.content2.setVisibility(View.VISIBLE);
            holder.tv_content_time2.setVisibility(View.VISIBLE); 
            holder.icon2.setVisibility(View.VISIBLE);
            // Loads the logged-in user's avatar, passing courier_head2 as the placeholder
            // drawable.
            ImageLoader.display(mContext,UserUtils.getUserInfo().getAvatar(),holder.icon2,R.drawable.courier_head2);
            holder.reply2.setText(feedBack.content);
            holder.tv_content_time2.setText(feedBack.create_time);
        }

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so getView does not
     * search the view tree on every bind.
     */
    final class ViewHolder {
        RelativeLayout content;
        RelativeLayout content2;
        CircleImageView icon1;
        CircleImageView icon2;
        TextView tv_content_time1;
        TextView reply;
        TextView reply2;
        TextView tv_content_time2;

        public ViewHolder(final View convertView) {
            content = (RelativeLayout) convertView.findViewById(R.id.content);
            content2 = (RelativeLayout) convertView.findViewById(R.id.content2);
            icon1 = (CircleImageView) convertView.findViewById(R.id.iv_icon1);
            icon2 = (CircleImageView) convertView.findViewById(R.id.iv_icon2);
            tv_content_time1 = (TextView) convertView.findViewById(R.id.tv_content_time1);
            reply = (TextView) convertView.findViewById(R.id.tv_content1);
            reply2 = (TextView) convertView.findViewById(R.id.tv_content2);
            tv_content_time2 = (TextView) convertView.findViewById(R.id.tv_content_time2);
            
        }
    }
}
