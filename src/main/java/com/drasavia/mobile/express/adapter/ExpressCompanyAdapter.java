/*
 * Lists express companies, one row per ExpressInfo, showing each company's name and phone number.
 * Rows are inflated once and reused through a ViewHolder stored as the view tag. getCount reports
 * 0 for a null list, so getView is not called then.
 */
package com.drasavia.mobile.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.express.entity.Bill;

import java.util.List;

public class ExpressCompanyAdapter extends BaseAdapter {

    /**
     * Held by reference; changes to this list show up once the adapter is refreshed.
     */
    private List<Bill.ExpressInfo> expressInfos;
    private Context mContext;
    private LayoutInflater mInflater;

    public ExpressCompanyAdapter(Context context,List<Bill.ExpressInfo> expressInfos){
        this.mContext = context;
        this.expressInfos = expressInfos;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return expressInfos == null ? 0 : expressInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the ExpressInfo, so callers index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflation and view lookup happen only for new rows; recycled rows reuse the holder
            // from their tag.
            convertView = mInflater.inflate(R.layout.express_company_list_item,null);
            holder.tvExpressCompanyName = (TextView)convertView.findViewById(R.id.tv_express_company_name);
            holder.tvExpressCompanyPhoneNum = (TextView)convertView.findViewById(R.id.tv_express_company_phone_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The position is within bounds because getCount sizes the list the adapter walks.
        Bill.ExpressInfo expressInfo = expressInfos.get(position);

        // Both fields are set on every bind, so a recycled row never keeps another company's text.
        holder.tvExpressCompanyName.setText(expressInfo.name);
        holder.tvExpressCompanyPhoneNum.setText(expressInfo.telephone);
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder{
        ImageView ivCourierHead;
        TextView tvExpressCompanyName;
        TextView tvExpressCompanyPhoneNum;
    }
}
