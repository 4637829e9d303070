/*
 * Shows a paged list of bills with status 1 inside ReceiveExpressActivityNew and reloads page 1
 * every time the fragment resumes. sgetallbillinfo posts the page request. The inner handler
 * replaces or extends mBills as isRefresh says, narrows the pull mode once count bills are held,
 * and publishes the total through UserUtils.setUnpickCount. Unlike the history screen, mStart
 * moves on only after a successful non-empty reply. Rows open the detail screen through the host
 * activity for a result. The fragment registers with that activity in onActivityCreated, and the
 * activity's changed() callbacks reload the list after a successful open or payment.
 */
package com.drasavia.mobile.express.ui.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasavia.henan.R;
import com.drasavia.lib.app.BaseFragment;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.express.adapter.DueinAdapter;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.Receiver;
import com.drasavia.mobile.module.personalcenter.ui.RechargeActivity;
import com.drasavia.mobile.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UnTakeFragment extends BaseFragment implements View.OnClickListener, ReceiveExpressActivityNew.OrderChangedListener {
    private LinearLayout requestcontent;
    private AloadingView loadingLayout;// 无数据、加载中、加载失败布局
    /**
     * Declared with the common handler type but assigned an ExpressUntakeHttpResponseHandler1 at
     * the end of initUI; every list request passes it.
     */
    private CommonHttpResponseHandler1 mRespHandler;
    private PullToRefreshListView mListView;
    /**
     * Backing list handed to DueinAdapter; null until the first reply with a nonzero count.
     */
    private List<Bill> mBills;
    /**
     * Server-reported total of waiting bills; it decides whether pull-up may fetch more and is
     * also stored as the unpick count.
     */
    private int count;
    private DueinAdapter mDueinAdapter;
    private static final Integer SATE_DUEIN = 1;

    /**
     * Next 1-based page to request, advanced in requestSucc only, so a failed or empty reply
     * leaves it unchanged and the same page is asked for again.
     */
    private int mStart = 1;
    private Handler handler = new Handler();
    /**
     * Filled with the host window's metrics in initUI and passed to DueinAdapter when the adapter
     * is first built.
     */
    DisplayMetrics dm = new DisplayMetrics();
    boolean isRefresh = false;
    /**
     * Index into mBills of the last tapped row.
     */
    private int onClickIndex;

    ReceiveExpressActivityNew expressActivity;
    /**
     * Last result code seen in onActivityResult.
     */
    private int open_result;
    int screenWidth;
    int screenHeigh;
    /**
     * Request code whose reply carries a body.unpick_count value, read in requestSucc.
     */
    private static final int GET_UNPICK_COUNT_HTTP_CODE = 4;

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_duein_express, null);

        // Fills the field dm used later by the adapter.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        mListView = (PullToRefreshListView) view.findViewById(R.id.xListView);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // list positions are shifted by one for the pull-to-refresh header
                onClickIndex = arg2 - 1;
                Bill bill = mBills.get(onClickIndex);
                Intent intent = new Intent(mContext, ReceiveExpressDetailActivity.class);
                intent.putExtra("ORDER_ID", bill.id);
                // Started through the activity with PAGE_REQUEST_CODE_OPEN. changed() treats that
                // code with RESULT_OPEN_SUCESS as a change to this list.
                mContext.startActivityForResult(intent, ReceiveExpressActivityNew.PAGE_REQUEST_CODE_OPEN);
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
                Log.e(TAG, mStart + "");

                // Pull-up can come before any reply has filled mBills; then, as when all count
                // bills are held, pull-up is switched off instead of requesting.
                if (mBills == null || mBills.size() >= count) {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    sgetallbillinfo(mStart);
                }
            }
        });
        // This local shadows the field and is used only to read the screen width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        requestcontent = (LinearLayout) view.findViewById(R.id.requestcontent);
        loadingLayout = (AloadingView) view.findViewById(R.id.loadingview);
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

        mRespHandler = new ExpressUntakeHttpResponseHandler1(mContext);

        // The first page is requested by onResume, which follows creation.
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host must be ReceiveExpressActivityNew for this cast to hold; registering makes its
        // changed() callbacks reach this fragment.
        expressActivity = (ReceiveExpressActivityNew) getActivity();
        expressActivity.addListener(this);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each resume, including a return from the detail screen, resets to page 1 with isRefresh set,
     * so the reply replaces the list; onLoad ends any pull indicator left running.
     */
    @Override
    public void onResume() {
        super.onResume();
        mStart = 1;
        isRefresh = true;
        sgetallbillinfo(mStart);
        onLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lb_data_empty:
            case R.id.tv_data_empty:
                // Requests page 1 directly; mStart and isRefresh keep whatever values they already
                // had.
                sgetallbillinfo(1);
                break;
        }
    }

    /**
     * Sends one page request of ten bills without changing mStart; the page number moves on only
     * when requestSucc accepts a non-empty reply.
     */
    private void sgetallbillinfo(int start) {
        Logger.d(TAG, "UnTakeFragment.sgetallbillinfo:: run...");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", SATE_DUEIN.toString());
        params.put("psize", "10");
        params.put("page", start + "");

        HttpHelper1.sendPostRequest(mContext, Constans.REQUEST_SGETALLBILLINFO,
                "https://api.service.example/cabzoo/app/order/all/list", params, mRespHandler);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(TAG, "UnTakeFragment.setUserVisibleHint:: visible = " + isVisibleToUser);
    }

    private void onLoad() {
        mListView.onRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "requestCode " + requestCode + ",resultCode " + resultCode);
        open_result = resultCode;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void changed(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "changed resultCode " + resultCode);
        // PAGE_REQUEST_CODE_OPEN comes from opening a bill here. A paid recharge also reloads page
        // 1, which replaces the list.
        if (requestCode == ReceiveExpressActivityNew.PAGE_REQUEST_CODE_OPEN) {
            if (resultCode == ReceiveExpressActivityNew.RESULT_OPEN_SUCESS) {
                mBills.clear();
                mDueinAdapter.notifyDataSetChanged();
                mStart = 1;
                sgetallbillinfo(mStart);
            }
        } else if (requestCode == ReceiveExpressActivityNew.PAGE_REQUEST_CODE_PAY) {
            if (resultCode == RechargeActivity.PAY_STATUS_SUCCESS) {
                mStart = 1;
                isRefresh = true;
                sgetallbillinfo(mStart);
            }
        }
    }

    private class ExpressUntakeHttpResponseHandler1 extends SimpleHttpResponseHandler1 {

        public ExpressUntakeHttpResponseHandler1(Context context, int action) {
            super(context, action);
        }

        public ExpressUntakeHttpResponseHandler1(Context context) {
            super(context);
        }

        @Override
        public void requestStart(int requestCode, int action) {
            switch (requestCode) {
                case Constans.REQUEST_SGETALLBILLINFO:
                    // The loading view covers the list only while the adapter is missing or empty,
                    // so a pull on a filled list keeps its rows.
                    if (mDueinAdapter == null || mDueinAdapter.getCount() <= 0) {
                        Logger.d(TAG, "ExpressUntakeHttpResponseHandler1.requestStart.REQUEST_SGETALLBILLINFO:: show loading page...");
                        loadingLayout.showLoading();
                    } else {
                        Logger.d(TAG, "ExpressUntakeHttpResponseHandler1.requestStart.REQUEST_SGETALLBILLINFO:: do not need to show loading page... count =  "
                                + (mDueinAdapter == null ? "null" : mDueinAdapter.getCount()));
                    }
                    break;
            }

        }

        @Override
        public void requestSucc(int requestCode, String responseString, int action) {
            switch (requestCode) {
                case Constans.REQUEST_SGETALLBILLINFO:
                    HttpResult<Receiver> receiverResult = Receiver.parse(responseString);
                    // A null parse or nonzero code shows the error view and leaves through break,
                    // so mStart, mBills and the unpick count are untouched.
                    if (receiverResult == null || receiverResult.getCode() != 0) {
                        loadingLayout.showError();
                        mListView.onRefreshComplete();
                        break;
                    }
                    final Receiver receiver = receiverResult.getBody();
                    final List<Bill> bills = receiver.order_list;
                    count = receiver.count;
                    // A zero total shows the empty view and skips the rest, so mBills, the
                    // adapter, mStart and the stored unpick count keep their earlier values.
                    if (count == 0) {
                        loadingLayout.showEmpty("暂无记录", R.drawable.iv_no_result_icon);
                    } else {
                        if (mBills == null)
                            mBills = new ArrayList<Bill>();
                        // A reload replaces the list with this page; a pull-up appends it.
                        if (isRefresh) {
                            mBills.clear();
                        }
                        mBills.addAll(bills);
                        // For count 25 with pages of ten, 10 or 20 held keeps both directions, and
                        // 25 held leaves pull-down only.
                        if (mBills.size() >= count) {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // The adapter is built once over mBills itself; later replies only notify
                        // it of the changed contents.
                        if (mDueinAdapter == null) {
                            Logger.d(TAG, "UnTakeFragment.ExpressUntakeHttpResponseHandler1.requestSucc.REQUEST_SGETALLBILLINFO:: mDueinAdapter is null...");
                            mDueinAdapter = new DueinAdapter(UnTakeFragment.this.mContext, UnTakeFragment.this, mBills, dm);
                            mListView.setAdapter(mDueinAdapter);
                        } else {
                            Logger.d(TAG, "UnTakeFragment.ExpressUntakeHttpResponseHandler1.requestSucc.REQUEST_SGETALLBILLINFO:: mDueinAdapter is not null...");
                            mDueinAdapter.notifyDataSetChanged();
                        }
                        // A page 1 reply moves mStart to 2, so the next pull-up asks for page 2; a
                        // reload sets it back to 1 before sending.
                        mStart++;
                        loadingLayout.showContent();
                        // Publishes the server total, not just the loaded rows, as the unpick
                        // count.
                        UserUtils.setUnpickCount(count);
                    }

                    mListView.onRefreshComplete();
                    break;
                // Reads body.unpick_count only when the reply code is 0; JSON that cannot be
                // parsed is logged and otherwise ignored.
                case GET_UNPICK_COUNT_HTTP_CODE:
                    JSONObject unpick_countJo;
                    try {
                        unpick_countJo = new JSONObject(responseString);
                        if (unpick_countJo.optInt("code") == 0) {
                            int unill_count = ((JSONObject) unpick_countJo.opt("body")).optInt("unpick_count");
                            UserUtils.setUnpickCount(unill_count);
                        }
                    } catch (JSONException e1) {
                        Logger.e(TAG, " " + e1);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
            // After the base class handles a transport failure, the pull indicator is stopped so
            // the list can be pulled again.
            super.onFailure(statusCode, headers, responseBytes, throwable);
            mListView.onRefreshComplete();
        }

        @Override
        public void requestError(int requestCode, String responseString, int failResponseCode, int action) {
            // Only a failed list request changes the loading view; the pull indicator is ended for
            // any request code.
            switch (requestCode) {
                case Constans.REQUEST_SGETALLBILLINFO:
                    loadingLayout.showError();
                    break;
            }
            mListView.onRefreshComplete();
        }

        @Override
        public void requestException(int requestCode, int exceptionCode, String responseString, Throwable throwable, int action) {
            // A failed list request shows the error view; other request codes leave the screen as
            // it is.
            switch (requestCode) {
                case Constans.REQUEST_SGETALLBILLINFO:
                    loadingLayout.showError();
                    break;
            }
        }

    }

}
