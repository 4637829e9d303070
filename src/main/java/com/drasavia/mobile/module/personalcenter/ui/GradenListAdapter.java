/*
 * Renders each GardenInfo as a plain, padded TextView showing its name, and shades the row whose
 * id equals gardenId, which the owning activity sets before the data arrives.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.adapter.ArrayListAdapter;
import com.drasavia.mobile.module.common.model.GardenInfo;
import com.drasavia.mobile.utils.DensityUtil;

import java.util.List;

public class GradenListAdapter extends ArrayListAdapter<GardenInfo>{
	
	/**
	 * Id of the current garden; the row with this id gets the gray_f0 background.
	 */
	public int gardenId;
	public GradenListAdapter(List<GardenInfo> list, Context context) {
		super(list, context);
	}
	
	public GradenListAdapter(Context context){
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh TextView for every row instead of reusing convertView, so a shaded
		// background can never carry over to a row that does not match.
		TextView textv = new TextView(mContext);
		textv.setText(getItem(position).getName());
		textv.setGravity(Gravity.CENTER_VERTICAL);
		textv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		if(getItem(position).getId()==gardenId){
			textv.setBackgroundResource(R.color.gray_f0);
		}
		// 10dp is converted to pixels for the screen density and applied on all four sides.
		int padding  = DensityUtil.dip2px(mContext, 10);
		textv.setPadding(padding, padding, padding, padding);
		return textv;
	}

}
