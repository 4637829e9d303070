/*
 * Binds search-history QueryExpressInfo items to express_list_item rows: company name, waybill
 * number and an icon loaded from the item's URL. A row view is inflated only when no convertView
 * is handed in, and otherwise reused.
 */
package com.drasavia.mobile.express.ui.send;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.mobile.express.entity.QueryExpressInfo;
import com.drasavia.mobile.module.common.adapter.ArrayListAdapter;

import java.util.List;

/**
 * Search history rows: company icon, company name and waybill number.
 */
public class ExpressListAdapter extends ArrayListAdapter<QueryExpressInfo> {

    public ExpressListAdapter(Activity context, List<QueryExpressInfo> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = View.inflate(mContext, R.layout.express_list_item, null);
        }
        QueryExpressInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_express_name)).setText(info.getExpressName());
        ((TextView) convertView.findViewById(R.id.tv_express_phone)).setText(info.getExpressNumber());
        // The icon is requested on every bind, recycled rows included, so each row is set for its
        // current item.
        ImageLoader.display(mContext, info.getIconUrl(), (ImageView) convertView.findViewById(R.id.iv_express_icon));
        return convertView;
    }
}
