/*
 * Renders a list of OrderDetail transactions as rows showing a label, the creation time and a
 * signed amount. getView reuses rows through a ViewHolder kept in the row's tag and formats the
 * amount with UnitUtil.convertCent2Dollar. It then chooses the label and sign from the entry's
 * type code and, for type 12901, also from its sub_type. The list is held by reference, so the
 * owning activity appends to it and then calls notifyDataSetChanged.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.model.OrderDetail;
import com.drasavia.mobile.utils.UnitUtil;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private Context mContext;
	private List<OrderDetail> accountInfos;

	public AccountAdapter(Context mContext, List<OrderDetail> accountInfos) {
		this.mContext = mContext;
		this.accountInfos = accountInfos;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return accountInfos == null ? 0 : accountInfos.size();
	}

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
		// Inflating only when no recycled row is offered, and caching the three TextViews in the
		// tag, avoids repeated findViewById calls while scrolling.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout_* attributes on the XML root are not applied to the
			// row.
			convertView = mInflater.inflate(R.layout.account_list_item, null);

			holder.tvAccountSystemRewards = (TextView) convertView.findViewById(R.id.tv_account_system_rewards);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvAccountFrist = (TextView) convertView.findViewById(R.id.tv_account_frist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrderDetail orderDetail = accountInfos.get(position);
		
		String type=orderDetail.getType();
		String sub_type=orderDetail.getSub_type();
		String amount = orderDetail.getAmount();
		// The amount text is built without a sign, and the branches below prepend one. For
		// example, under type 12903 the formatted price gets a "-" in front.
		String amount_first=mContext.getResources().getString(R.string.chinese_price_holder, UnitUtil.convertCent2Dollar(amount));
		
		// Stays null for any type other than the four handled, so the label shows blank and the
		// amount gets no sign.
		String reward_context=null;
		// Codes are compared as literal strings. Each listed sub_type puts a company_holder string
		// and a space before the recharge label; an unlisted sub_type keeps the bare recharge
		// label. The amount always gets a "+".
		if(type.equals("12901")){
			reward_context=mContext.getResources().getString(R.string.recharge);
			amount_first="+"+amount_first;
			if(sub_type.equals("13001")){
				reward_context=mContext.getResources().getString(R.string.company_holder_jlb)+" "+reward_context;
			}else if(sub_type.equals("13002")){
				reward_context=mContext.getResources().getString(R.string.company_holder_jlb)+" "+reward_context;
			}else if(sub_type.equals("13003")){
				reward_context=mContext.getResources().getString(R.string.company_holder_jlb)+" "+reward_context;
			}else if(sub_type.equals("13004")){
				reward_context=mContext.getResources().getString(R.string.company_holder_alipay)+" "+reward_context;
			}else if(sub_type.equals("13005")){
				reward_context=mContext.getResources().getString(R.string.company_holder_weixin)+" "+reward_context;
			}else if(sub_type.equals("13006")){
				reward_context=mContext.getResources().getString(R.string.company_holder_bank)+" "+reward_context;
			}else if(sub_type.equals("13007")){
				reward_context=mContext.getResources().getString(R.string.company_holder_jlb)+" "+reward_context;
			}
		}else if(type.equals("12902")){
			// The other three types ignore sub_type. Each puts the company_holder_jlb string and a
			// space before its own label and sets the sign: "+" for 12902 and 12904, "-" for
			// 12903.
			reward_context=mContext.getResources().getString(R.string.reward);
			reward_context=mContext.getResources().getString(R.string.company_holder_jlb)+" "+reward_context;
			amount_first="+"+amount_first;
		}else if(type.equals("12903")){
			reward_context=mContext.getResources().getString(R.string.deduction);
			reward_context=mContext.getResources().getString(R.string.company_holder_jlb)+" "+reward_context;
			amount_first="-"+amount_first;
		}else if(type.equals("12904")){
			reward_context=mContext.getResources().getString(R.string.refund);
			reward_context=mContext.getResources().getString(R.string.company_holder_jlb)+" "+reward_context;
			amount_first="+"+amount_first;
		}
		
		
		holder.tvAccountSystemRewards.setText(reward_context);
		holder.tvTime.setText(orderDetail.getCreate_time());
		holder.tvAccountFrist.setText(amount_first);
		return convertView;
	}

	/**
	 * Per-row cache of views, stored in the row's tag so recycled rows skip the lookups.
	 */
	class ViewHolder {
		TextView tvAccountSystemRewards;
		TextView tvTime;
		TextView tvAccountFrist;
		TextView tvAccountCoins;
	}
}
