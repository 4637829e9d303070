/*
 * Shows a paged list of bills with status 2, ten per page, fetched by POST from the order list
 * endpoint. sgetallbillinfo sends one page request through the shared mRespHandler. The inner
 * handler parses the reply and either replaces or extends mBills, depending on isRefresh. It also
 * narrows the pull mode once all count bills are loaded, and switches the loading view between
 * loading, empty, error and content. Pull-down, retry and empty taps restart at page 1, pull-up
 * asks for the next page, and a tapped row opens the detail screen with the bill id.
 */
package com.drasavia.mobile.express.ui.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.express.adapter.YiubAdapter;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.Receiver;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class ReceivedHistoryActicity extends BaseActivity implements ReceiveExpressActivityNew.OrderChangedListener, View.OnClickListener {
    /**
     * Shared by every request this screen sends; it is created at the end of initUI, and
     * initData's first request passes whatever it holds then.
     */
    private ReceivedHttpResponseHandler1 mRespHandler;
    private AloadingView loadingLayout;// 无数据、加载中、加载失败布局
    private LinearLayout requestcontent;
    private PullToRefreshListView mListView;
    /**
     * Backing list handed to mYiubAdapter, so rows shown are exactly its contents; it stays null
     * until the first successful reply.
     */
    private List<Bill> mBills;
    private YiubAdapter mYiubAdapter;
    /**
     * Status value sent with each request; it selects which bills the server lists here.
     */
    private static final Integer SATE_RECEIVER = 2;
    private Handler handler = new Handler();
    /**
     * Server-reported total of matching bills from the last successful reply; comparing it with
     * mBills.size() decides whether another page exists.
     */
    private int count;
    /**
     * Next 1-based page to request. sgetallbillinfo advances it right after sending, so once page
     * 1 is sent it holds 2.
     */
    private Integer mStart = 1;
    /**
     * Tells the response handler to replace the list instead of appending; pull-down, retry and
     * empty taps set it and pull-up clears it.
     */
    boolean isRefresh = false;

    /**
     * Asks for one page of ten bills. The reply arrives in mRespHandler under
     * REQUEST_SGETALLBILLINFO, and mStart moves on before that reply is known.
     */
    private void sgetallbillinfo(int start) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", SATE_RECEIVER.toString());
        params.put("sid", "");
        params.put("psize", "10");
        params.put("page", start + "");

        HttpHelper1.sendPostRequest(mContext, Constans.REQUEST_SGETALLBILLINFO,
                "https://api.service.example/cabzoo/app/order/all/list", params, mRespHandler);
        mStart++;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.frag_yiub_express);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.act_express_history);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        mListView = (PullToRefreshListView) findViewById(R.id.xListView);
        // Both directions at first; the response handler narrows this to pull-down only when every
        // counted bill is loaded.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // list positions are shifted by one for the pull-to-refresh header
                Bill bill = mBills.get(arg2 - 1);
                Intent intent = new Intent(mContext, ReceiveExpressDetailActivity.class);
                intent.putExtra("ORDER_ID", bill.id);
                startActivity(intent);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mStart = 1;
                isRefresh = true;
                sgetallbillinfo(mStart);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // With count 25 and pages of ten, the list holds 10, then 20, then 25. At 25
                // pull-up is switched off instead of sending another request.
                if (mBills.size() >= count) {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    sgetallbillinfo(mStart);
                }
            }
        });
        loadingLayout = (AloadingView) findViewById(R.id.loadingview);
        // Retry and a tap on the empty view start over at page 1, as a pull-down does.
        View.OnClickListener startOver = new View.OnClickListener() {
            public void onClick(View v) {
                mStart = 1;
                isRefresh = true;
                sgetallbillinfo(mStart);
            }
        };
        loadingLayout.setOnRetryClickListener(startOver);
        loadingLayout.setOnEmptyClickListener(startOver);

        mRespHandler = new ReceivedHttpResponseHandler1(mContext);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sgetallbillinfo(mStart);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                this.finish();
                break;
        }
    }

    private void onLoad() {
        mListView.onRefreshComplete();
    }

    /**
     * Callback of ReceiveExpressActivityNew.OrderChangedListener. On a successful open it empties
     * the list at once, so stale rows vanish while page 1 is reloaded.
     */
    @Override
    public void changed(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "changed resultCode " + resultCode);
        if (resultCode == ReceiveExpressActivityNew.RESULT_OPEN_SUCESS) {
            mBills.clear();
            mYiubAdapter.notifyDataSetChanged();
            mStart = 1;
            sgetallbillinfo(mStart);
        }
    }

    private class ReceivedHttpResponseHandler1 extends SimpleHttpResponseHandler1 {

        public ReceivedHttpResponseHandler1(Context context, int action) {
            super(context, action);
        }

        public ReceivedHttpResponseHandler1(Context context) {
            super(context);
        }

        @Override
        public void requestStart(int requestCode, int action) {
            // The loading view covers the list only while nothing is listed, so a pull on a filled
            // list keeps its rows visible.
            if (mBills == null || mBills.size() <= 0) {
                loadingLayout.showLoading();
            }
        }

        @Override
        public void requestSucc(int requestCode, String responseString, int action) {
            switch (requestCode) {
                case Constans.REQUEST_SGETALLBILLINFO:
                    try {
                        HttpResult<Receiver> receiverResult = Receiver.parse(responseString);
                        // Only a parsed reply with code 0 counts as success; a null parse or any
                        // other code shows the error view.
                        if (receiverResult != null && receiverResult.getCode() == 0) {
                            final Receiver receiver = receiverResult.getBody();
                            final List<Bill> bills = receiver.order_list;

                            count = receiver.count;
                            if (mBills == null)
                                mBills = new ArrayList<Bill>();
                            // Pull-down, retry or empty tap replace the list with this page; a
                            // pull-up appends it.
                            if (isRefresh) {
                                mBills.clear();
                            }
                            mBills.addAll(bills);
                            // Pull-up stays on only while fewer than count bills are held, e.g. 20
                            // of 25 keeps BOTH and 25 of 25 allows pull-down only.
                            if (mBills.size() >= count) {
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // The adapter is built once over mBills itself, so later replies only
                            // need notifyDataSetChanged.
                            if (mYiubAdapter == null) {
                                mYiubAdapter = new YiubAdapter(mContext, mBills);
                                mListView.setAdapter(mYiubAdapter);
                            } else {
                                mYiubAdapter.notifyDataSetChanged();
                            }
                            // The empty view depends on the server total, not on this page, so a
                            // reply with count 0 shows it even when rows were appended before.
                            if (count == 0) {
                                loadingLayout.showEmpty("暂无记录", R.drawable.iv_no_result_icon);
                            } else {
                                loadingLayout.showContent();
                            }
                        } else {
                            loadingLayout.showError();
                        }
                        mListView.onRefreshComplete();
                    } catch (Exception e) {
                        loadingLayout.showError();
                        mListView.onRefreshComplete();
                    }

                    break;
                default:
                    break;
            }
        }

        /**
         * After the base class handles a transport failure, the pull indicator is stopped so the
         * list can be pulled again.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
            super.onFailure(statusCode, headers, responseBytes, throwable);
            mListView.onRefreshComplete();
        }

        @Override
        public void requestError(int requestCode, String responseString, int failResponseCode, int action) {
            loadingLayout.showError();
            mListView.onRefreshComplete();
        }

        @Override
        public void requestException(int requestCode, int exceptionCode, String responseString, Throwable throwable, int action) {
            loadingLayout.showError();
            mListView.onRefreshComplete();
        }
    }
}
