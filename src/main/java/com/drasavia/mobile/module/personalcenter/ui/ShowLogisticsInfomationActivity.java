/*
 * Shows the shipment tracking timeline for one order that arrives as an intent extra. initUI
 * builds the header, a request-loader wrapper and a pull-to-refresh list with an order-number
 * header row. initData reads the order, fills that header and starts the first fetch.
 * getLogisticsInformation posts the order id and feeds the parsed response into the adapter. The
 * logisticsDetail field is shared by the response handler, which writes it, and getView, which
 * reads it for the first row. initData writes into tv_orderNumber, so initUI must have run before
 * it.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.express.ui.receive.ReceiveExpressDetailActivity;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.RequestLoader1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.HeaderView;
import com.drasavia.mobile.module.common.adapter.PageArrayListAdapter;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.personalcenter.model.LogisticsDetailBean;
import com.drasavia.mobile.module.personalcenter.model.LogisticsInformationBean;
import com.drasavia.mobile.module.personalcenter.model.OrderDetailBean;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.JsonUtil;
import com.drasavia.mobile.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看物流信息
 */
public class ShowLogisticsInfomationActivity extends BaseActivity {
	/**
	 * Intent extra key under which callers pass the OrderDetailBean; without it no request is ever
	 * sent.
	 */
	public static final String KEY_ORDER_DETAIL = "KEY_ORDER_DETAIL";

	private PullToRefreshListView ptrl_logisticsInfomation;
	private LogisticsInformationAdapter logisticsInformationAdapter;
	private TextView tv_orderNumber;

	/**
	 * Order taken from the intent: its id is the request parameter, and its address phone is
	 * compared with the user's phone for the first row. While it is null, getLogisticsInformation
	 * does nothing.
	 */
	private OrderDetailBean mOrderDetail;

	/**
	 * Switches the holder layout between loading, prompt, error and content pages; its retry
	 * callback reruns the same fetch as pull-down.
	 */
	private RequestLoader1 mRequestLoader;
	/**
	 * Last successfully parsed response, written in requestSucc and read by getView; it stays null
	 * until a response parses and keeps its old value if a later parse throws.
	 */
	private LogisticsDetailBean logisticsDetail;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_show_logistics_infomation);
		HeaderView hv_headerView = (HeaderView) findViewById(R.id.hv_headerView);
		hv_headerView.setTitle(R.string.logistics_information);
		hv_headerView.setLeftImg(R.drawable.ic_arrow_left);
		hv_headerView.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowLogisticsInfomationActivity.this.finish();
			}
		});

		mRequestLoader = new RequestLoader1(mContext, (LinearLayout) this.findViewById(R.id.ll_logisticsInformationHolder), new RequestLoader1.JLBRequestListener() {
			@Override
			public void reRequest() {
				getLogisticsInformation();
			}
		});

		ptrl_logisticsInfomation = (PullToRefreshListView) findViewById(R.id.ptrl_logisticsInfomation);
		// Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
		ptrl_logisticsInfomation.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ptrl_logisticsInfomation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getLogisticsInformation();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		logisticsInformationAdapter = new LogisticsInformationAdapter(ShowLogisticsInfomationActivity.this);
		ptrl_logisticsInfomation.setAdapter(logisticsInformationAdapter);

		// Inflated against the list so it gets list layout params, but not attached; it is then
		// added as a header. Header views do not shift adapter positions, so getView's position 0
		// is still the first tracking entry.
		View orderNumberBar = LayoutInflater.from(ShowLogisticsInfomationActivity.this).inflate(R.layout.act_show_logistics_info_order_number_holder, ptrl_logisticsInfomation.getRefreshableView(), false);
		tv_orderNumber = (TextView) orderNumberBar.findViewById(R.id.tv_orderNumber);
		ptrl_logisticsInfomation.getRefreshableView().addHeaderView(orderNumberBar);

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent mIntent = getIntent();
		if (mIntent != null) {
			mOrderDetail = (OrderDetailBean) mIntent.getSerializableExtra(KEY_ORDER_DETAIL);
			if (mOrderDetail != null) {
				Logger.d("lk_test", "before " + getString(R.string.order_number_holder, mOrderDetail.order_num));
				tv_orderNumber.setText(getString(R.string.order_number_holder, mOrderDetail.order_num));
				Logger.d("lk_test", "after " + getString(R.string.order_number_holder, mOrderDetail.order_num));
				getLogisticsInformation();
			}
		}
	}

	/**
	 * 获取物流信息
	 */
	private void getLogisticsInformation() {
		// Guard needed because retry and pull-down can call this even when no order was passed.
		if (mOrderDetail != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("order_id", mOrderDetail.id);
			HttpHelper1.sendPostRequest(mContext, null, "https://api.logistics-shop.example/eten/app/order/logistics", params, new SimpleHttpResponseHandler1(mContext) {

				@Override
				public void requestStart(int requestCode, int action) {
					super.requestStart(requestCode, action);
					// The full-screen loading page appears only for an empty list; on a refresh
					// with rows present the pull indicator alone shows progress.
					if (logisticsInformationAdapter.getCount() <= 0) {
						mRequestLoader.showLoadingPage();
					}
				}

				@Override
				public void requestFinish(int requestCode, int action) {
					super.requestFinish(requestCode, action);
					// Runs after success and failure alike, so the pull indicator always stops,
					// and the mode is put back to pull-from-start.
					ptrl_logisticsInfomation.onRefreshComplete();
					ptrl_logisticsInfomation.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

				@Override
				public void requestSucc(int requestCode, String responseString, int action) {
					try {
						// Any exception here, including malformed JSON, is caught below and leaves
						// the current rows in place.
						logisticsDetail = new Gson().fromJson(JsonUtil.parseBody(responseString), LogisticsDetailBean.class);
					} catch (Exception e) {
						e.printStackTrace();
						// After a failed parse, an empty list shows the "cannot get" prompt, while
						// existing rows stay visible behind the success page.
						if (logisticsInformationAdapter.getCount() <= 0) {
							mRequestLoader.showCommonPromptPage(R.string.can_not_get_logistics_information);
						} else {
							mRequestLoader.showLoadingSuccPage();
						}
						return;
					}
					// Replaces the rows with the new list; an empty list then falls into the
					// prompt branch below.
					logisticsInformationAdapter.setList(logisticsDetail.list, 0);
					if (logisticsInformationAdapter.getCount() <= 0) {
						mRequestLoader.showCommonPromptPage(R.string.can_not_get_logistics_information);
					} else {
						mRequestLoader.showLoadingSuccPage();
					}
				}

				@Override
				public void requestError(int requestCode, String msg, int errorCode, int action) {
					// With rows already shown, the error goes to a toast so the earlier timeline
					// remains on screen instead of an error page.
					if (logisticsInformationAdapter.getCount() <= 0) {
						mRequestLoader.showServerErrorPage(msg);
					} else {
						Toast.makeText(ShowLogisticsInfomationActivity.this, msg, Toast.LENGTH_SHORT).show();
						mRequestLoader.showLoadingSuccPage();
					}
				}

				@Override
				public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable, int action) {
					if (logisticsInformationAdapter.getCount() <= 0) {
						mRequestLoader.showLoadingException(exceptionCode);
					} else {
						Toast.makeText(ShowLogisticsInfomationActivity.this, responseStr, Toast.LENGTH_SHORT).show();
						mRequestLoader.showLoadingSuccPage();
					}
				}
			});
		}
	}

	/**
	 * Caches a row's subviews in the row's tag so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		View view_topLine;
		View view_middleLine;

		ImageView iv_indicator;

		TextView tv_orderStatusDesc;
		TextView tv_orderStatusTime;

		TextView tv_express_name;

		LinearLayout ll_viewExpressInfo;
	}

	/**
	 * Draws the entries as a vertical timeline whose first row is the latest entry, highlighted in
	 * green with the latest-status icon.
	 */
	private class LogisticsInformationAdapter extends PageArrayListAdapter<LogisticsInformationBean> {
		public LogisticsInformationAdapter(List<LogisticsInformationBean> list, Context context) {
			super(list, context);
		}

		public LogisticsInformationAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// A new row is inflated and its holder stored as the tag; a recycled row reuses the
			// holder stored earlier.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowLogisticsInfomationActivity.this).inflate(R.layout.act_show_logistics_infomation_list_item, parent, false);
				mViewHolder = new ViewHolder();
				mViewHolder.view_topLine = convertView.findViewById(R.id.view_topLine);
				mViewHolder.view_middleLine = convertView.findViewById(R.id.view_middleLine);
				mViewHolder.iv_indicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
				mViewHolder.tv_orderStatusDesc = (TextView) convertView.findViewById(R.id.tv_orderStatusDesc);
				mViewHolder.tv_express_name = (TextView) convertView.findViewById(R.id.tv_express_name);
				mViewHolder.tv_orderStatusTime = (TextView) convertView.findViewById(R.id.tv_orderStatusTime);
				mViewHolder.ll_viewExpressInfo = (LinearLayout) convertView.findViewById(R.id.ll_viewExpressInfo);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Each branch sets every line, icon, color and entry-button state, because a recycled
			// row still carries whatever its previous position set. With three entries, row 0 has
			// no top line but a middle line, row 1 has both, and row 2 has only the top line.
			if (position == 0) {
				UserInfo mUserInfo = UserUtils.getUserInfo();
				// 当前用户是收件人且 delivery_way 为 1 时显示快递详情入口
				if (logisticsDetail != null && logisticsDetail.exp_info != null && mUserInfo != null && mUserInfo.getPhone() != null && mUserInfo.getPhone().equalsIgnoreCase(mOrderDetail.address_info.phone) && 1 == logisticsDetail.exp_info.delivery_way) {
					// The button is shown only when the user's phone matches the order's address
					// phone, ignoring case, and delivery_way is 1.
					mViewHolder.ll_viewExpressInfo.setVisibility(View.VISIBLE);
					mViewHolder.ll_viewExpressInfo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Rechecked at click time, because logisticsDetail can be replaced
							// between binding and the click.
							if (logisticsDetail != null && logisticsDetail.exp_info != null) {
								Intent mIntent = new Intent(ShowLogisticsInfomationActivity.this, ReceiveExpressDetailActivity.class);
								// The numeric order id is turned into a String by concatenation
								// before being put in the extra.
								mIntent.putExtra("ORDER_ID", "" + logisticsDetail.exp_info.order_id);
								startActivity(mIntent);
							}
						}
					});
				} else {
					mViewHolder.ll_viewExpressInfo.setVisibility(View.GONE);
					// Clears the listener so a row recycled into position 0 does not keep a
					// handler from an earlier binding.
					mViewHolder.ll_viewExpressInfo.setOnClickListener(null);
				}
				mViewHolder.view_topLine.setVisibility(View.GONE);
				mViewHolder.iv_indicator.setImageResource(R.drawable.express_order_status_latest);
				// A single entry is both first and last, so the middle line is hidden and only the
				// indicator dot remains.
				if (1 == getCount()) {
					mViewHolder.view_middleLine.setVisibility(View.GONE);
				} else {
					mViewHolder.view_middleLine.setVisibility(View.VISIBLE);
				}
				mViewHolder.tv_orderStatusDesc.setTextColor(getResources().getColor(R.color.txt_color_green));
				mViewHolder.tv_orderStatusTime.setTextColor(getResources().getColor(R.color.txt_color_green));
				mViewHolder.tv_express_name.setTextColor(getResources().getColor(R.color.txt_color_green));
			} else if (getCount() - 1 == position) {
				mViewHolder.ll_viewExpressInfo.setVisibility(View.GONE);
				mViewHolder.view_topLine.setVisibility(View.VISIBLE);
				mViewHolder.view_middleLine.setVisibility(View.GONE);
				mViewHolder.iv_indicator.setImageResource(R.drawable.express_order_status_normal);
				mViewHolder.tv_orderStatusDesc.setTextColor(getResources().getColor(R.color.txt_color_black));
				mViewHolder.tv_orderStatusTime.setTextColor(getResources().getColor(R.color.txt_color_gray));
				mViewHolder.tv_express_name.setTextColor(getResources().getColor(R.color.txt_color_gray));
			} else {
				mViewHolder.ll_viewExpressInfo.setVisibility(View.GONE);
				mViewHolder.view_topLine.setVisibility(View.VISIBLE);
				mViewHolder.view_middleLine.setVisibility(View.VISIBLE);
				mViewHolder.iv_indicator.setImageResource(R.drawable.express_order_status_normal);
				mViewHolder.tv_orderStatusDesc.setTextColor(getResources().getColor(R.color.txt_color_black));
				mViewHolder.tv_orderStatusTime.setTextColor(getResources().getColor(R.color.txt_color_gray));
				mViewHolder.tv_express_name.setTextColor(getResources().getColor(R.color.txt_color_gray));
			}
			// The text is filled in for every position after the styling branch, so it replaces
			// whatever a recycled row showed before.
			LogisticsInformationBean logisticsInfo = getItem(position);
			mViewHolder.tv_orderStatusDesc.setText(logisticsInfo.remark);
			mViewHolder.tv_orderStatusTime.setText(logisticsInfo.accept_time);
			return convertView;
		}
	}
}
