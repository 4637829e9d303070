package com.drasavia.mobile.express.ui.send;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.mobile.express.entity.QueryExpressInfo;

import java.util.List;

/**
 * Search history rows: company icon, company name and waybill number.
 */
public class ExpressListAdapter extends BaseAdapter {

    private final Activity mContext;
    private final List<QueryExpressInfo> mList;

    public ExpressListAdapter(Activity context, List<QueryExpressInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public QueryExpressInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.express_list_item, null);
        }
        QueryExpressInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_express_name)).setText(info.getExpressName());
        ((TextView) convertView.findViewById(R.id.tv_express_phone)).setText(info.getExpressNumber());
        ImageLoader.display(mContext, info.getIconUrl(), (ImageView) convertView.findViewById(R.id.iv_express_icon));
        return convertView;
    }
}
