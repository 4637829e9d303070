/*
 * Renders each gender row, marking the row whose id equals gender with an indicator and red text
 * and hiding the divider under the last row.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.adapter.ArrayListAdapter;
import com.drasavia.mobile.module.common.model.SexInfo;

import java.util.List;

public class SexListAdapter extends ArrayListAdapter<SexInfo> {
	
	/**
	 * Set by the caller before the list is shown; compared with each item's id.
	 */
	public int gender;

	public SexListAdapter(List<SexInfo> list, Context context) {
		super(list, context);
	}

	public SexListAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so each visibility and
		// color set below starts from the layout defaults.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.common_sex_list_item, parent, false);
		// 设置子TextView

		TextView tv_sexDesc = (TextView) mView.findViewById(R.id.tv_sexDesc);

		SexInfo mSexInfo = getItem(position);

		tv_sexDesc.setText(mSexInfo.getName());
			// Only the matching row shows the indicator in red; every other row is black with the
			// indicator gone.
			if(mSexInfo.getId() == gender){
			mView.findViewById(R.id.iv_currentSexIndicator).setVisibility(View.VISIBLE);
			tv_sexDesc.setTextColor(mContext.getResources().getColor(R.color.txt_color_red));
		}else{
			mView.findViewById(R.id.iv_currentSexIndicator).setVisibility(View.GONE);
			tv_sexDesc.setTextColor(mContext.getResources().getColor(   R.color.txt_color_black));
		}

		// With the three items SexListActivity supplies, only position 2 hides its divider.
		if (position == getCount() - 1) {
			mView.findViewById(R.id.line_sexDivider).setVisibility(View.INVISIBLE);
		}

		return mView;
	}

}
