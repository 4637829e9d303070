/*
 * Binds express company entries from the inherited list to rows showing an icon, a name and a
 * phone number. Rows are inflated once and reused through a ViewHolder kept as the view tag. Each
 * bind resets the icon to a default drawable, then starts a remote load only when the entry has an
 * image url.
 */
package com.drasavia.mobile.express.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 快递公司列表适配器
 */
public class ExpressListAdapter extends ArrayListAdapter<Bill.ExpressInfo> {

	public ExpressListAdapter(List<Bill.ExpressInfo> list,Context context) {
		super(list, context);
	}
	/**
	 * Creates the adapter without passing a list.
	 */
	public ExpressListAdapter(Context context){
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.express_list_item,
					null);

			holder.iv_express_icon = (ImageView) convertView
					.findViewById(R.id.iv_express_icon);

			holder.tv_express_name = (TextView) convertView
					.findViewById(R.id.tv_express_name);
			holder.tv_express_phone = (TextView) convertView
					.findViewById(R.id.tv_express_phone);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The default is set on every bind and stays only when img is null or empty.
		holder.iv_express_icon.setImageResource(R.drawable.take_logo2);
		if(!TextUtils.isEmpty(getItem(position).img)){
			// With a url, ImageLoader replaces the default once Picasso delivers the image.
			ImageLoader.display(mContext, getItem(position).img, holder.iv_express_icon);
		}
		// Name and phone are set on every bind, so recycled rows show the current entry.
		holder.tv_express_name.setText(getItem(position).name);
		holder.tv_express_phone.setText(getItem(position).telephone);

		return convertView;
	}

	class ViewHolder {
		ImageView iv_express_icon;// 公司icon
		TextView tv_express_name;// 快递公司名
		TextView tv_express_phone;// 快递公司电话
	}

}
