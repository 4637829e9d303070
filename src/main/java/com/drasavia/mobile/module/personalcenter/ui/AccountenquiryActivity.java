/*
 * Shows the account balance and a paged list of account transactions. getAccountInfo requests one
 * page of ten entries for page number mStart. updateUI fills in the balance, appends the page's
 * entries to orderDetails, advances mStart and sets the pull mode according to whether a full page
 * arrived. The loading view shows loading, error and empty states only for the first page; later
 * pages report through toasts. isRefresh decides whether updateUI clears the list and rebuilds the
 * adapter or only notifies it.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.net.MyJsonResonseStringParser;
import com.drasavia.mobile.library.net.MyJsonResponseHandler2;
import com.drasavia.mobile.library.net.MyRequestBuilder;
import com.drasavia.mobile.library.view.XListView;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.Account;
import com.drasavia.mobile.module.common.model.OrderDetail;
import com.drasavia.mobile.module.common.model.OrderInfo;
import com.drasavia.mobile.module.common.model.Receiver;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UnitUtil;
import com.drasavia.mobile.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户查询
 */
public class AccountenquiryActivity extends BaseActivity implements XListView.IXListViewListener {

	private TextView tv_accountBalance;
	/**
	 * Entries gathered across pages, shared by reference with accountAdapter.
	 */
	private List<OrderDetail> orderDetails;

	private PullToRefreshListView pullRefreshListView;

	/**
	 * Next page number to request, starting at 1. updateUI increments it after each non-empty
	 * page, and onRefresh resets it.
	 */
	private int mStart = 1;

	/**
	 * Total entry count reported by the server, which onLoadMore uses to decide whether more pages
	 * exist.
	 */
	private int count;
	
	private AccountAdapter accountAdapter;
	
	private AloadingView loadingLayout;
	

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_accounten_quiry);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.account_balance);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.finish();
			}
		});
		
		Button bt_toDoRecharge = (Button) findViewById(R.id.bt_toDoRecharge);
		bt_toDoRecharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AccountenquiryActivity.this, RechargeActivity.class);
				startActivity(intent);
			}
		});
		
		tv_accountBalance = (TextView) findViewById(R.id.tv_accountBalance);
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.accountInfos);
		pullRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
		// Both pull directions request the page currently held in mStart.
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				 getAccountInfo(mStart);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getAccountInfo(mStart);
			}
		});
		
		loadingLayout = (AloadingView) findViewById(R.id.loadingview);
		// Retry asks for the same page again, since mStart advances only on success.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAccountInfo(mStart);
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		getAccountInfo(mStart);
	}

	/**
	 * Set by onRefresh and cleared by onLoadMore. updateUI reads it to decide whether to clear the
	 * list and rebuild the adapter or to append.
	 */
	boolean isRefresh = false;
	@Override
	public void onRefresh() {
		// Resetting to page 1 makes updateUI's first-page rules, including the empty view, apply
		// again.
		mStart = 1;
		isRefresh = true;
		getAccountInfo(mStart);
	}

	private void getAccountInfo(final int start) {
		// The page size of 10 must match the 10 used in updateUI and onLoadMore to decide whether
		// more pages exist.
		MyRequestBuilder.with(this).URL("https://api.service.example/acc/app/account/order/list").para("psize", "10").para("page", start + "")
				.onSuccess(new MyJsonResponseHandler2<Receiver>(Receiver.class) {

					@Override
					public void onStart() {
						// Only the first page covers the screen with the loading view; later pages
						// rely on the pull indicator.
						if (start == 1) {
							loadingLayout.showLoading();
						}
					}

					@Override
					public boolean onFailure(Throwable ex,
							MyJsonResonseStringParser.MyJsonRootEntity responseMessage,
							String responseString) {
						// Ends the pull gesture on failure. The error view appears only for page
						// 1, since later pages already have content on screen.
						pullRefreshListView.onRefreshComplete();
						if (start == 1) {
							loadingLayout.showError();
						}
						return true;
					}

					@Override
					public void onSuccess(Receiver receiver,
							MyJsonResonseStringParser.MyJsonRootEntity responseMessage, String s) {
						updateUI(receiver);
					}

				}).excute();
	}

	private void updateUI(final Receiver receiver) {
		if (receiver != null) {// 加载完毕.
			Account account = receiver.account;
			if (account != null) {
				tv_accountBalance.setText(getString(R.string.money_chinese_hodler,
						(UnitUtil.convertCent2Dollar(account.getBalance()))));
				// The balance is shown through UnitUtil.convertCent2Dollar and also saved through
				// UserUtils.
				UserUtils.setBalance(account.getBalance());// update the balance info in local
			}

			OrderInfo orderInfo = receiver.order_info;
			
			if (orderDetails == null) {
				orderDetails = new ArrayList<OrderDetail>();
			}
			// An empty or missing list means nothing more to add: page 1 shows the empty view,
			// later pages show a toast, and mStart does not advance.
			if (orderInfo.getList() != null && orderInfo.getList().size() > 0) {
				
				// Clearing only when the page has entries keeps the old list visible if a refresh
				// returns nothing.
				if (isRefresh) {
					orderDetails.clear();
				}
				
				orderDetails.addAll(orderInfo.getList());
				count = orderInfo.getCount();
				// After a refresh a new adapter is set even if one exists; otherwise the existing
				// adapter is told about the appended entries.
				if (accountAdapter != null && !isRefresh) {
					accountAdapter.notifyDataSetChanged();
				} else {
				  accountAdapter = new AccountAdapter(mContext, orderDetails);
					pullRefreshListView.setAdapter(accountAdapter);
				}
				// Fewer rows than mStart*10 means the last page came back short. For example, on
				// page 2 with 17 rows, 17 < 20. Only on page 1 does that disable pulling; on later
				// pages the mode stays as it was. A full count keeps pull-from-end enabled for
				// loading more.
				if (accountAdapter.getCount() < mStart * 10) {
					if (mStart == 1) {
						pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);//直接disable
					}
				} else {
					pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
				loadingLayout.showContent();
				// Advanced only after a non-empty page, so the next request asks for the following
				// page.
				mStart++;
			} else {
				if (mStart==1) {
					loadingLayout.showEmpty();
				} else {
					toast("没有更多数据");
				}

			}
			// Completes the pull gesture in both the content branch and the empty branch.
			pullRefreshListView.onRefreshComplete();
		} else {// 容错处理
			// A null receiver is handled like an empty result: page 1 shows the empty view.
			if (mStart == 1) {
				loadingLayout.showEmpty();
			}
			pullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		Logger.i(TAG, mStart + "");
		// mStart - 1 pages are already loaded. With count 25 and mStart 3, 20 < 25, so page 3 is
		// requested; with mStart 4, 30 >= 25, so the no-more toast is shown.
		if ((mStart - 1) * 10 < count) {
			getAccountInfo(mStart);
		} else {
			toast(R.string.noMoreMsg);
		}
	}

	private void updateRefreshTime() {

	}
}
