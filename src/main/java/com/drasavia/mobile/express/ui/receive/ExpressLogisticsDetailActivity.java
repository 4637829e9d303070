/*
 * Shows the tracking trail of one parcel. The express id, number and carrier name arrive as Intent
 * extras, and initData posts them to the trace endpoint. Gson parses the response into a trace
 * list and an optional order. The list sits in an activity field that the inner adapter reads on
 * every call, so replacing the field and notifying the adapter redraws the rows. AloadingView
 * switches between loading, error, empty and content states, and pull-to-refresh, retry and empty
 * taps all rerun the same request.
 */
package com.drasavia.mobile.express.ui.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasavia.henan.R;
import com.drasavia.mobile.express.entity.ExpressSearchInfo;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 物流详情
 * 
 */
public class ExpressLogisticsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status overlay driven by each request callback; its retry and empty taps are wired only once
     * both ids are present.
     */
    private AloadingView loadingLayout;
    private PullToRefreshListView xlv_logisticsInfomation;			//物流信息
    private TextView tv_orderNumber;// 快递号
    private LinearLayout ll_logisticsInformationHolder;				//物流信息的父类布局
    /**
     * Starts empty so getCount returns zero before the first response; each successful non-empty
     * response replaces this reference rather than adding to it.
     */
    private List<ExpressSearchInfo.Trarce> logisticsInfos = new ArrayList<ExpressSearchInfo.Trarce>();
    private LogisticsInformationAdapter logisticsInformationAdapter;
    /**
     * Order from the latest non-empty response, may be null; the first row's sender block and tap
     * target depend on it.
     */
    private ExpressSearchInfo.Order order;
    private String expressId;
    private String expressCode;
    private String expressName;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_express_logistics_detail);
        tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
        ll_logisticsInformationHolder = (LinearLayout) findViewById(R.id.ll_logisticsInformationHolder);

        xlv_logisticsInfomation = (PullToRefreshListView) findViewById(R.id.xlv_logisticsInfomation);
        // Only pulling down from the top triggers a refresh, which re-sends the same request with
        // the current express number and id.
        xlv_logisticsInfomation.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loadingLayout = (AloadingView) findViewById(R.id.loadingview);
        xlv_logisticsInfomation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getExpressDate(expressCode, expressId);
            }
        });

        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.express_msg);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an Intent, or without either of the two ids, no request is made and the retry
        // and empty listeners stay unset.
        if (intent == null) {
            return;
        }
        expressId = intent.getStringExtra("express_id");
        expressCode = intent.getStringExtra("express_no");
        expressName = intent.getStringExtra("express_name");

        if (expressId == null || expressCode == null) {
            return;
        }
        // The header label joins carrier name and express number with two spaces, e.g. name "X"
        // and number "123" give "X  123".
        tv_orderNumber.setText(expressName +  "  " + expressCode);
        getExpressDate(expressCode, expressId);

        // Both the retry tap after an error and the tap on the empty state repeat the same request
        // as the initial load.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExpressDate(expressCode, expressId);
            }
        });
        loadingLayout.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExpressDate(expressCode, expressId);
            }
        });
    }

    /**
     * Posts express_id and exp_code as form params and drives the loading overlay and the
     * pull-to-refresh indicator from the callbacks; each completion callback ends the refresh
     * animation so the list does not stay in its pulling state.
     */
    private void getExpressDate(String express_no, String express_id) {
        Map<String, String> params = new HashMap<>();
        params.put("express_id", express_id);
        params.put("exp_code", express_no);


        String url = "https://api.parcel-service.example/app/order/get_express_trace";// 服务器连接
        HttpHelper1.sendPostRequest(mContext,null, url, params,new SimpleHttpResponseHandler1(mContext) {
            @Override
            public void requestStart(int requestCode, int action) {
                super.requestStart(requestCode, action);
                // Shown at the start of every request, refreshes included, so a later callback
                // must switch the overlay away again.
                loadingLayout.showLoading();
            }

            @Override
            public void requestSucc(int requestCode, String responseString, int action) {
                try {
                    Gson gson = new Gson();
                    // JsonUtil.parseBody extracts the part of the response that Gson maps onto
                    // ExpressSearchInfo; its JSONException is the one caught below.
                    ExpressSearchInfo info = gson.fromJson(JsonUtil.parseBody(responseString), new TypeToken<ExpressSearchInfo>() {
                    }.getType());
                    // A null parse result counts as an error rather than an empty trail.
                    if (info == null) {
                        loadingLayout.showError();
                        xlv_logisticsInfomation.onRefreshComplete();
                    } else {
                        // An empty trace list shows the empty state and leaves the previous list
                        // and order as they were.
                        if (info.tarce_list.size() == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                            // Assigning the field is enough for an existing adapter, because
                            // getCount and getView read logisticsInfos from the activity on each
                            // call; the adapter is only created and attached on the first
                            // non-empty response.
                            logisticsInfos = info.tarce_list;
                            order = info.order;
                            if (logisticsInformationAdapter != null) {
                                logisticsInformationAdapter.notifyDataSetChanged();
                            } else {
                                logisticsInformationAdapter = new LogisticsInformationAdapter();
                                xlv_logisticsInfomation.setAdapter(logisticsInformationAdapter);
                            }
                        }
                        xlv_logisticsInfomation.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.showError();
                    xlv_logisticsInfomation.onRefreshComplete();
                }

            }

            @Override
            public void requestError(int requestCode, String msg, int errorCode, int action) {
                xlv_logisticsInfomation.onRefreshComplete();
                loadingLayout.showError();
            }

            @Override
            public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable e, int action) {
                xlv_logisticsInfomation.onRefreshComplete();
                loadingLayout.showError();
            }

            // Unlike the other failure callbacks, this one calls the parent handler first and only
            // stops the refresh animation, without switching the overlay here.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                xlv_logisticsInfomation.onRefreshComplete();

            }

        });

    }

    /**
     * Only the header back icon is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Renders the trail as a vertical timeline: row 0 is the latest entry, with a larger green
     * indicator, the carrier line and the sender block; the last row ends the line below its dot;
     * middle rows draw lines on both sides.
     */
    private class LogisticsInformationAdapter extends BaseAdapter {
        public int getCount() {
            return logisticsInfos.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through convertView, so each position branch sets again every
         * visibility, indicator size and text style it uses; leaving one out would carry row 0's
         * green 16dp styling onto a recycled lower row.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            final ExpressSearchInfo.Trarce info = logisticsInfos.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(ExpressLogisticsDetailActivity.this).inflate(R.layout.act_express_logistics_detail_list_item, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.view_topLine = convertView.findViewById(R.id.view_topLine);									//顶部线
                mViewHolder.view_middleLine = convertView.findViewById(R.id.view_middleLine);							//中间的线
                mViewHolder.iv_indicator = (ImageView) convertView.findViewById(R.id.iv_indicator);					//中间的状态圆点
                mViewHolder.tv_orderStatusDesc = (TextView) convertView.findViewById(R.id.tv_orderStatusDesc);			//物流详细信息
                mViewHolder.tv_express_name = (TextView) convertView.findViewById(R.id.tv_express_name);				//快递公司名称
                mViewHolder.tv_orderStatusTime = (TextView) convertView.findViewById(R.id.tv_orderStatusTime);			//快递公司时间
                mViewHolder.ll_viewExpressInfo = (LinearLayout) convertView.findViewById(R.id.ll_viewExpressInfo);		//寄件信息布局
                mViewHolder.rl_logisticsInformationHolder = (RelativeLayout) convertView.findViewById(R.id.rl_logisticsInformationHolder);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // With a single entry this branch wins over the last-row branch, so the middle line is
            // hidden just below instead.
            if (position == 0) {
                mViewHolder.ll_viewExpressInfo.setVisibility(View.VISIBLE);
                mViewHolder.tv_express_name.setVisibility(View.VISIBLE);
                mViewHolder.view_topLine.setVisibility(View.GONE);
                mViewHolder.iv_indicator.setImageResource(R.drawable.express_order_status_latest);
                ViewGroup.LayoutParams para = mViewHolder.iv_indicator.getLayoutParams();
                // Sizes are given in dp and converted per device, e.g. 16dp at density 3.0 gives
                // 48.5, truncated to 48 pixels.
                para.width = dip2px(mContext, 16);
                para.height = dip2px(mContext, 16);
                mViewHolder.iv_indicator.setLayoutParams(para);

                mViewHolder.tv_orderStatusTime.setTextColor(getResources().getColor(R.color.light_green));
                mViewHolder.tv_orderStatusDesc.setTextColor(getResources().getColor(R.color.light_green));
                // getDimension returns pixels, and setTextSize with a plain number takes sp, so
                // the dimension is converted back to sp first.
                mViewHolder.tv_orderStatusDesc.setTextSize(px2sp(mContext, getResources().getDimension(R.dimen.textsize_12)));
                if (1 == getCount()) {
                    mViewHolder.view_middleLine.setVisibility(View.GONE);
                } else {
                    mViewHolder.view_middleLine.setVisibility(View.VISIBLE);
                }

                // Without an order, the sender block stays hidden and the row opens nothing.
                if (order == null) {
                    mViewHolder.ll_viewExpressInfo.setVisibility(View.GONE);
                    mViewHolder.rl_logisticsInformationHolder.setOnClickListener(null);
                } else {
                    mViewHolder.ll_viewExpressInfo.setVisibility(View.VISIBLE);
                    // The listener reads the order field when tapped, so it opens the detail
                    // screen for the latest order, passing its id as a string under ORDER_ID.
                    mViewHolder.rl_logisticsInformationHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(mContext, ReceiveExpressDetailActivity.class);
                            it.putExtra("ORDER_ID", order.id + "");
                            startActivity(it);
                        }
                    });
                }
            } else if ((getCount() - 1) == position) {
                mViewHolder.ll_viewExpressInfo.setVisibility(View.GONE);
                mViewHolder.view_topLine.setVisibility(View.VISIBLE);
                mViewHolder.view_middleLine.setVisibility(View.GONE);
                mViewHolder.tv_express_name.setVisibility(View.GONE);
                mViewHolder.iv_indicator.setImageResource(R.drawable.express_order_status_normal);
                ViewGroup.LayoutParams para = mViewHolder.iv_indicator.getLayoutParams();
                para.width = dip2px(mContext, 10);
                para.height = dip2px(mContext, 10);
                mViewHolder.iv_indicator.setLayoutParams(para);

                mViewHolder.tv_orderStatusTime.setTextColor(getResources().getColor(R.color.txt_black));
                mViewHolder.tv_orderStatusDesc.setTextColor(getResources().getColor(R.color.txt_black));
                mViewHolder.tv_orderStatusDesc.setTextSize(px2sp(mContext, getResources().getDimension(R.dimen.textsize_10)));
            } else {
                mViewHolder.tv_express_name.setVisibility(View.GONE);
                mViewHolder.ll_viewExpressInfo.setVisibility(View.GONE);
                mViewHolder.view_topLine.setVisibility(View.VISIBLE);
                mViewHolder.view_middleLine.setVisibility(View.VISIBLE);
                mViewHolder.iv_indicator.setImageResource(R.drawable.express_order_status_normal);
                ViewGroup.LayoutParams para = mViewHolder.iv_indicator.getLayoutParams();
                para.width = dip2px(mContext, 10);
                para.height = dip2px(mContext, 10);
                mViewHolder.iv_indicator.setLayoutParams(para);

                mViewHolder.tv_orderStatusTime.setTextColor(getResources().getColor(R.color.txt_black));
                mViewHolder.tv_orderStatusDesc.setTextColor(getResources().getColor(R.color.txt_black));
                mViewHolder.tv_orderStatusDesc.setTextSize(px2sp(mContext, getResources().getDimension(R.dimen.textsize_10)));
            }

            // Time, station text and the carrier label are set on every row whatever the branch;
            // the carrier label is only visible on row 0.
            mViewHolder.tv_orderStatusTime.setText(info.accept_time);
            mViewHolder.tv_orderStatusDesc.setText(info.accept_station);
            mViewHolder.tv_express_name.setText(expressName + "  订单号：" + expressCode);
            return convertView;
        }
    }

    /**
     * Converts pixels to sp using the font scale, rounding positive input to the nearest whole
     * number, e.g. 24px at scaledDensity 2.0 gives 12.5, truncated to 12.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Converts dp to pixels with the screen density, adding 0.5 before truncation so positive
     * values round to the nearest pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Caches the row's child views in the convertView tag so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        View view_topLine;
        View view_middleLine;
        ImageView iv_indicator;																//状态
        RelativeLayout rl_logisticsInformationHolder;										//物流信息布局
        TextView tv_orderStatusDesc;														//物流信息描述
        TextView tv_orderStatusTime;														//物流信息的时间
        LinearLayout ll_viewExpressInfo;													//其他信息布局
        TextView tv_express_name;															//快递公司的名称

    }
}
