/*
 * List adapter for picked-up Bill rows that reuses the waiting-list row layout. When a row view is
 * first inflated, its three action areas are hidden once. Every bind then fills the company name
 * and logo, the waybill number, and a line joining the locker text and the pickup time with two
 * spaces. A missing addr_info or out_time leaves that part empty.
 */
package com.drasavia.mobile.express.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.module.common.adapter.ArrayListAdapter;

import java.util.List;

/**
 * Picked-up parcels: company, waybill number, locker and pickup time. The row layout is the
 * waiting list's, without its actions.
 */
public class YiubAdapter extends ArrayListAdapter<Bill> {

    public YiubAdapter(Context context, List<Bill> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Action areas are hidden only here, at inflation. No bind step shows them again, so
            // recycled views keep them hidden.
            convertView = View.inflate(mContext, R.layout.listview_duein_item, null);
            convertView.findViewById(R.id.ll_delivery).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_didui_take_hint).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_take_to_remind).setVisibility(View.GONE);
        }
        // The row's Bill is read by position from the list given to the constructor.
        Bill bill = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_company_name)).setText(bill.express_info == null ? "" : bill.express_info.name);
        ((TextView) convertView.findViewById(R.id.tv_exp_code)).setText(bill.exp_code);
        ((TextView) convertView.findViewById(R.id.tv_listview_delivery_adress)).setText(
                (bill.addr_info == null ? "" : bill.addr_info.getCabnetInfo()) + "  " + (bill.out_time == null ? "" : bill.out_time));
        // With no express_info the URL argument is null, and take_logo2 is passed as the extra
        // drawable argument. The logo is requested again on every bind, so a recycled row is set
        // for its new bill.
        ImageLoader.display(mContext, bill.express_info == null ? null : bill.express_info.img,
                (ImageView) convertView.findViewById(R.id.iv_company_logo), R.drawable.take_logo2);
        return convertView;
    }
}
