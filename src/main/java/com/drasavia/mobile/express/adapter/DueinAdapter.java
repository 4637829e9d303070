/*
 * Backs a list of bills waiting for pickup; each row shows the company logo and name, the code,
 * the cabinet address, and sections toggled by storage type, location data and free storage hours.
 * getView reuses rows through a ViewHolder and sets every listener, image and visibility on each
 * bind, because a recycled row still holds the previous bill's state. Clicking the take section
 * opens EnterOpenBoxActivityNew with the bill, and clicking the position section opens
 * MultyLocationActivity with a Logis built from the bill's address. Binding a row that has charge
 * info also passes its balance to UserUtils.
 */
package com.drasavia.mobile.express.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.express.ui.receive.EnterOpenBoxActivityNew;
import com.drasavia.mobile.express.ui.receive.UnTakeFragment;
import com.drasavia.mobile.module.common.model.Logis;
import com.drasavia.mobile.module.common.ui.MultyLocationActivity;
import com.drasavia.mobile.utils.UserUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DueinAdapter extends BaseAdapter {
    private List<Bill> mList;
    private Activity mContext;
    private LayoutInflater mInflater;
    private String TAG = "DueinAdapter";
    /**
     * Set only by the four-argument constructor; the two-argument one leaves both at 0.
     */
    public int screenWidth;
    public int screenHeigh;

    public DueinAdapter(Activity context, UnTakeFragment mUnTakeFragment, List<Bill> mBills, DisplayMetrics dm) {
        this.mContext = context;
        this.mList = mBills;

        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        // Logs width and height joined by a string resource.
        Logger.e(TAG, screenWidth + context.getResources().getString(R.string.screenHeigh) + screenHeigh);

        mInflater = LayoutInflater.from(context);
    }

    public DueinAdapter(Activity context, List<Bill> installBills) {
        this.mContext = context;
        this.mList = installBills;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; the view shows the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void setData(List<Bill> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the position, not the Bill, so callers must read the list themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final so the click listeners below capture the bill of this bind.
        final Bill bill = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listview_duein_item, null);
            holder.iv_company_logo = (ImageView) convertView.findViewById(R.id.iv_company_logo);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_exp_code = (TextView) convertView.findViewById(R.id.tv_exp_code);
            holder.tv_listview_delivery_adress = (TextView) convertView.findViewById(R.id.tv_listview_delivery_adress);
            holder.ll_delivery = (LinearLayout) convertView.findViewById(R.id.ll_delivery);
            holder.ll_didui_take_hint = (LinearLayout) convertView.findViewById(R.id.ll_didui_take_hint);
            holder.ll_a_key_to_take = (LinearLayout) convertView.findViewById(R.id.ll_a_key_to_take);
            holder.ll_look_position = (LinearLayout) convertView.findViewById(R.id.ll_look_position);
            holder.ll_take_to_remind = (LinearLayout) convertView.findViewById(R.id.ll_take_to_remind);
            holder.tv_overTime = (TextView) convertView.findViewById(R.id.tv_overTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (bill.charge_info != null) {
            // Runs for each row bound, in binding order, so scrolling repeats the call.
            UserUtils.setBalance(bill.charge_info.balance);
        }

        // Storage type "1" or any unknown value shows the delivery section; "2" or "3" shows the
        // hint instead, e.g. "3" hides ll_delivery.
        if ("1".equals(bill.storage_type)) {
            holder.ll_delivery.setVisibility(View.VISIBLE);
            holder.ll_didui_take_hint.setVisibility(View.GONE);
        } else if ("3".equals(bill.storage_type) || "2".equals(bill.storage_type)) {
            holder.ll_delivery.setVisibility(View.GONE);
            holder.ll_didui_take_hint.setVisibility(View.VISIBLE);
        } else {
            holder.ll_delivery.setVisibility(View.VISIBLE);
            holder.ll_didui_take_hint.setVisibility(View.GONE);
        }

        // 一键取件
        holder.ll_a_key_to_take.setOnClickListener(new View.OnClickListener() {

            // Listeners are replaced on every bind, so a recycled row opens the bill it currently
            // shows.
            @Override
            public void onClick(View v) {

                Intent openIntent = new Intent();
                openIntent.setClass(mContext, EnterOpenBoxActivityNew.class);
                openIntent.putExtra("bill", bill);
                mContext.startActivity(openIntent);

            }
        });
        //查看位置
        holder.ll_look_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addr_info must be non-null here and at the address line below, or getView or the
                // click throws.
                Logis info = new Logis();
                info.setName(bill.addr_info.getName());
                info.setLatitude(bill.addr_info.getLatitude());
                info.setLongitude(bill.addr_info.getLongitude());
                info.setAddress(bill.addr_info.getAddr());
                Intent intent = new Intent(mContext, MultyLocationActivity.class);
                intent.putExtra("logisinfo", info);
                mContext.startActivity(intent);
            }
        });

        if (null!=bill.express_info&&!StringUtil.isEmpty(bill.express_info.img)) {
            ImageLoader.display(mContext,bill.express_info.img , holder.iv_company_logo);
        }else if(null==bill.express_info||StringUtil.isEmpty(bill.express_info.img)){
            // A logo still loading for the row's earlier bill would land over this one.
            Picasso.with(mContext).cancelRequest(holder.iv_company_logo);
            // Default logo when there is no express info or no image url.
            holder.iv_company_logo.setImageResource(R.drawable.take_logo2);
        }
        
        // Shows an empty name when express_info is missing.
        holder.tv_company_name.setText(bill.express_info != null ? bill.express_info.name : "");
        holder.tv_exp_code.setText(bill.exp_code);
        holder.tv_listview_delivery_adress.setText(bill.addr_info.getCabnetInfo());
        // Only "" hides the button; a null latitude or longitude does not equal "" and keeps it
        // visible.
        if (!"".equals(bill.addr_info.getLatitude()) && !"".equals(bill.addr_info.getLongitude())) {
            holder.ll_look_position.setVisibility(View.VISIBLE);
        } else {
            holder.ll_look_position.setVisibility(View.GONE);
        }

        // 如果是压单过期件，则提现过期信息
        if (bill.charge_info != null) {
            // A settle amount of "0" means nothing is owed, so no overtime label.
            if ("0".equals(bill.charge_info.settle_amount)) {
                holder.tv_overTime.setVisibility(View.GONE);
            } else {
                String free_hours_left = bill.charge_info.free_hours_left;
                // -1 marks a missing value, so an empty free_hours_left never shows the label.
                int hours_left = -1;
                if(!StringUtil.isEmpty(free_hours_left)){
                    // A non-numeric value throws NumberFormatException out of getView.
                    hours_left = Integer.parseInt(free_hours_left);
                }
                // Only exactly zero free hours left shows the label, e.g. "0" shows it, "5" or ""
                // hides it.
                if (hours_left == 0) {
                    holder.tv_overTime.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_overTime.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tv_overTime.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Views looked up once per inflated row and kept as its tag.
     */
    class ViewHolder {
        ImageView iv_company_logo;
        LinearLayout ll_recharge;
        LinearLayout ll_take_to_remind;
        LinearLayout ll_a_key_to_take;
        LinearLayout ll_look_position;
        LinearLayout ll_didui_take_hint;
        LinearLayout ll_delivery;

        TextView tv_a_key_to_take;
        TextView tv_company_name;
        TextView tv_exp_code;
        TextView tv_listview_delivery_adress;
        TextView tv_cabinet_body;
        TextView tv_overTime;
    }


}
