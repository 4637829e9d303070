/*
 * Shows the user's paged feedback list with pull-to-refresh, plus a compose panel for new feedback
 * with text and photos. The header's right button opens the panel from the list and sends from the
 * panel. Both requests go through HttpHelper1 to handler1, whose callbacks branch on the request
 * code: a list result fills mDataList, which the list adapter shares, and a submit result either
 * reloads page 1 or inserts the new item at the top. Photos live in the static Pictures lists,
 * filled by FeedBackPhotoAlbumAdapter's background loader. Tapping a row opens FeedBackActivity
 * with the row index as request code, and a returned reply is written back into that row.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.RequestLoader1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.PagingBean;
import com.drasavia.mobile.module.personalcenter.model.FeedBack;
import com.drasavia.mobile.module.personalcenter.model.Pictures;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.InputUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 意见反馈列表
 */
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RequestLoader1.JLBRequestListener {

    /**
     * Request codes that handler1's callbacks switch on to tell a list page from a submission.
     */
    private static final int                     SFEEDBACK_LIST = 1;
    private static final int                     SFEEDBACK_SUBMIT = 2;
    private PullToRefreshListView                mListView;
    private FeedBackListAdapter                  mAdapter;
    private List<FeedBack>                       mDataList      = new ArrayList<FeedBack>();
    private AloadingView                         loadingLayout;
    /**
     * 1-based page sent with each list request; advanced after a page arrives while more rows
     * remain.
     */
    private int                                  mPageIndex     = 1;
    /**
     * Total row count reported by the server, compared with mDataList.size() to decide whether
     * pull-up may load more.
     */
    private int                                  mTotalCount    = 0;
    private Handler                              handler        = new Handler();
    private GridView gv_add_img;
    /**
     * Passed to the photo adapter as the most photos one submission can carry.
     */
    private int 						   maxNum = 3; //最大上传图片张数
    /**
     * Request code for the photo picker started by FeedBackPhotoAlbumAdapter.
     */
    public static final int                      GET_PHOTO_FROM_ALBUM = 3;
    private FeedBackPhotoAlbumAdapter            mPhotoAlbumAdapter;
    /**
     * Rebuilt from Pictures.cache_addrs each time the user sends.
     */
    private List<File>                           files = new ArrayList<File>();
    private LinearLayout                         ll_add_feedback;
    private EditText                             et_add_feedback;
    /**
     * Read from the "comeFrom" intent extra. When true, the screen opens straight into the compose
     * panel and a successful submission reloads the list.
     */
    private boolean                              comeFrom = false;
    private TextView                             tv_count;
    private double                               wedth;
    ListView                                     listView;
    JlbProgressDialog loadDialog = null;
    /**
     * True for pull-down and post-submit reloads, so the next page replaces mDataList instead of
     * being appended.
     */
    boolean                                      isRefresh = false;
    /**
     * Created on the main thread, so REFRESH_LIST messages sent by the loader thread are handled
     * here and the grid is notified on the main thread.
     */
    Handler                                      refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case FeedBackPhotoAlbumAdapter.REFRESH_LIST:
                mPhotoAlbumAdapter.notifyDataSetChanged();
                break;
            }
        }
    };

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.a_feedbacklist);
        /**
         * 图标
         */
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.suggestionResult);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        HeaderHelper.setTitle(this, R.id.header_right_tv, R.string.send);
        HeaderHelper.setClickListener(this, R.id.header_right_tv, this);
        
        comeFrom = getIntent().getBooleanExtra("comeFrom", false);
        
        /**
         * 提交反馈列表
         */
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Both directions are on at start; the paging checks later narrow this to PULL_FROM_START
        // when no more rows remain.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                // Pull-down restarts from page 1 and replaces the list.
                mPageIndex = 1;
                doRequestFeedBackList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // Posted with no delay, so the check runs after the current callback returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDataList.size() < mTotalCount) {//判断是否加载完了
                            doRequestFeedBackList();
                        } else {
                            // When every row is loaded, e.g. 25 of 25, the refresh is stopped and
                            // pull-up is turned off.
                            Toast.makeText(mContext, R.string.noMoreMsg, Toast.LENGTH_SHORT).show();
                            onLoad();
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }, 0);
            }
        });
        listView = mListView.getRefreshableView();
        mAdapter = new FeedBackListAdapter(mDataList,this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(FeedbackListActivity.this);
        /* 显示字数 */
        tv_count = (TextView) findViewById(R.id.tv_goodsCount);
        et_add_feedback = (EditText)findViewById(R.id.et_add_feedback);
        
        /**
         * 添加意见反馈
         */
        ll_add_feedback = (LinearLayout) findViewById(R.id.ll_add_feedback);
        // Called before the grid adapter and its loader start using the shared Pictures lists.
        Pictures.clearCache();
        gv_add_img = (GridView) findViewById(R.id.gv_add_img);
        mPhotoAlbumAdapter = new FeedBackPhotoAlbumAdapter(this,refreshHandler,maxNum);
        mPhotoAlbumAdapter.loading();    //开始加载图片
        gv_add_img.setAdapter(mPhotoAlbumAdapter);
        gv_add_img.setOnItemClickListener(this);
        
        initLoadDialog();
        loadingLayout = (AloadingView) findViewById(R.id.loadingview);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        et_add_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = et_add_feedback.getText().toString();
                // Shows the count remaining from 200, e.g. 35 typed characters show 165; sending
                // itself accepts up to 400 trimmed characters.
                tv_count.setText("" + (200 - content.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Created after the views its callbacks touch have been found, and shared by both request
        // methods.
        handler1 = new SimpleHttpResponseHandler1(mContext){
            @Override
            public void requestStart(int requestCode, int action) {
                super.requestStart(requestCode, action);
                switch (requestCode){
                    case SFEEDBACK_LIST:
                        // The full-screen loading view appears only for an empty list, so paging
                        // and pull-down keep the rows on screen.
                        if(!(mAdapter != null && mAdapter.getCount() > 0)){//如果当前没有数据,显示加载画面
                            loadingLayout.showLoading();
                        }
                        break;
                    case SFEEDBACK_SUBMIT:
                        // Submissions show the sending dialog, which requestFinish dismisses.
                        loadDialog.show();
                        break;
                }
            }

            @Override
            public void requestSucc(int requestCode, String responseString, int action) {
              	Gson g = new Gson();
                HttpResult<PagingBean<FeedBack>> fdResult;
                HttpResult<FeedBack> request;
                List<FeedBack> list;
                switch (requestCode){
                    case SFEEDBACK_LIST:
                        fdResult = g.fromJson(responseString, new TypeToken<HttpResult<PagingBean<FeedBack>>>() {}.getType());
                        // A failed code, a missing body or a zero count is treated as no data.
                        if(fdResult ==null || fdResult.getCode() !=0 || fdResult.getBody() == null || fdResult.getBody().getCount() <= 0){
                            loadingLayout.showEmpty();//页面显示空内容
                            // mDataList is created with the activity, so this branch turns pull-up
                            // off and break leaves the switch. That skips the paging checks and
                            // onLoad, but requestFinish still ends the refresh.
                            if(mDataList != null){//有意见反馈的条目
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                break;
                            }else{
                                ll_add_feedback.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                HeaderHelper.setTitle(FeedbackListActivity.this, R.id.header_right_tv, R.string.send);
                            }
                        }else{
                            ll_add_feedback.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            list = fdResult.getBody().getList();
                            // A reload clears the shared list and sets a fresh adapter; an append
                            // only notifies the current one.
                            if(isRefresh){
                            	mDataList.clear();
                                mDataList.addAll(list);
                                mAdapter = new FeedBackListAdapter(mDataList,FeedbackListActivity.this);
                                listView.setAdapter(mAdapter);
                            }else{
                                mDataList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                            HeaderHelper.setTitle(FeedbackListActivity.this, R.id.header_right_tv, R.string.add_feedback);
                            mTotalCount = fdResult.getBody().getCount();
                            loadingLayout.showContent();
                        }

                        // E.g. 25 rows in total with 10 loaded: the page becomes 2 and pull-up
                        // stays on.
                        if (mDataList.size() < mTotalCount) {
                            ++mPageIndex;
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Fewer than one page of 10 rows loaded means nothing more to fetch. For
                        // example, 7 rows turn pull-up off, overriding the check above.
                        if(mDataList.size() < 10){
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//没有更多内容
                        }
                        onLoad();//停止刷新信息
                        break;
                    case SFEEDBACK_SUBMIT:
                        request = g.fromJson(responseString, new TypeToken<HttpResult<FeedBack>>() {}.getType());
                        if(request != null && request.getCode() == 0){
                            Messager.showToast(FeedbackListActivity.this, R.string.suggestion_submit_ok, Toast.LENGTH_SHORT);
                            
                            if(mDataList == null){
                                mDataList = new ArrayList<FeedBack>();
                            }
                            // When the screen opened straight into compose, the list is reloaded
                            // from page 1. break leaves the switch, so the clearing steps below do
                            // not run on this path; requestFinish still dismisses the dialog.
                            if(comeFrom){
                                //重新获取数据
                                isRefresh = true;
                                mPageIndex = 1;
                                doRequestFeedBackList();
                                break;
                            }else{
                                // Otherwise the returned item goes to the top of the list without
                                // a reload, and the panel closes.
                                mDataList.add(0, request.getBody());
                                
                                mAdapter.notifyDataSetChanged();
                                listView.setSelection(0);
                                et_add_feedback.setText("");
                                ll_add_feedback.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                HeaderHelper.setTitle(FeedbackListActivity.this, R.id.header_right_tv, R.string.add_feedback);
                                loadingLayout.showContent();
                            }
                            
                        } else {
                            Messager.showToast(FeedbackListActivity.this, R.string.suggestion_submit_fail, Toast.LENGTH_SHORT);
                        }
                        // Also reached after a failed submission, so the photo lists and files are
                        // cleared whether or not the send succeeded.
                        Pictures.clearCache();
                        files.clear();
                        mPhotoAlbumAdapter.notifyDataSetChanged();
                        if(loadDialog !=null){
                            loadDialog.dismiss();
                        }
                        break;
                }
            }

            @Override
            public void requestFinish(int requestCode, int action) {
                // Dismisses the dialog and ends the refresh indicator for both request codes.
                if(loadDialog != null){
                    loadDialog.dismiss();
                }
                super.requestFinish(requestCode, action);
                mListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                mListView.onRefreshComplete();
            }

            @Override
            public void requestError(int requestCode, String responseString, int msg, int action) {
                // Shows the error view for either request code and ends the refresh.
                loadingLayout.showError();
                mListView.onRefreshComplete();
            }

            @Override
            public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable e, int action) {
                // An exception also calls Pictures.clearCache and redraws the grid, whichever
                // request raised it.
                loadingLayout.showError();   //重新加载
                Pictures.clearCache();
                mPhotoAlbumAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses comeFrom read in initUI; when it is set, no list request is made here.
        if(comeFrom){//直接跳转到发表意见的界面
            ll_add_feedback.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            HeaderHelper.setTitle(FeedbackListActivity.this, R.id.header_right_tv, R.string.send);
        }else{
            //请求意见反馈列表
            doRequestFeedBackList();
        }
    }

    private void initLoadDialog(){
        if(loadDialog == null){
            loadDialog = new JlbProgressDialog(FeedbackListActivity.this, this.getResources().getString(R.string.sending));
        }
    }
    /**
     * 请求意见反馈列表的信息
     */
    private void doRequestFeedBackList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", mPageIndex+"");
        // The page size of 10 matches the size check in the list result handler.
        params.put("psize", "10");
        HttpHelper1.sendPostRequest(mContext, SFEEDBACK_LIST,"https://api.feedback.example/uc/sfeedback/list", params, handler1);
    }
    
    /**
     * 意见反馈提交
     */
    private void feedback_submit(String content, List<File> files) {
        Logger.d(TAG, "FeedbackListActivity.feedback_submit:: content = [" + content + "]");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        HashMap<String, File> fileParams = new HashMap<String, File>();
        // Parts are numbered from image1 over existing files only, so files a, a missing b, and c
        // give image1=a and image2=c.
        int i = 1;
        for (File file : files) {
            if (file.exists()) {
                fileParams.put("image" + i, file);
                i++;
            }
        }
        HttpHelper1.upload(mContext, SFEEDBACK_SUBMIT, "https://api.feedback.example/uc/sfeedback/submit", fileParams,params,handler1);
    }
    /** 点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_left_iv:
                // Back from the list closes the screen. Back from the panel hides the keyboard and
                // returns to the list, or closes the screen when the list is empty.
                if(mListView.getVisibility() == View.VISIBLE){
                    finish();
                }else{
                    InputUtil.disMissInputMethod(this);
                    if(mDataList == null || mDataList.size() == 0){
                        finish();
                    }else{
                        ll_add_feedback.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        HeaderHelper.setTitle(this, R.id.header_right_tv, R.string.add_feedback);
                    }
                }
                break;
            case R.id.header_right_tv:     //进入编辑意见反馈状态
                // In the panel this tap sends; in the list view the block below opens the panel
                // instead.
                if(ll_add_feedback.getVisibility() == View.VISIBLE){
                    //发送意见反馈
                    //1. 得到文件列表
                    files.clear();
                    // Every cached photo path is included; feedback_submit later skips files that
                    // no longer exist.
                    for(String path : Pictures.cache_addrs){
                        File file = new File(path);
                        files.add(file);
                    }
                    //2. 得到文件内容
                    String content = et_add_feedback.getText().toString().trim();
                    // Checks run in order on the trimmed text: empty, under 10, over 400, then
                    // emoji. Only text passing all four is sent.
                    if(TextUtils.isEmpty(content)){
                        Messager.showToast(mContext, R.string.suggestionNotEmptyHint, Toast.LENGTH_SHORT);
                    }else if(content.length() < 10){
                        Messager.showToast(mContext, R.string.suggestionLengthHint, Toast.LENGTH_SHORT);
                    }else if(content.length() > 400){
                        Messager.showToast(mContext, R.string.suggestionLengthHint2, Toast.LENGTH_SHORT);
                    }else{
                        if(StringUtil.containsEmoji(content)){
                            Messager.showToast(mContext, R.string.feedback_can_not_contain_emoji, Toast.LENGTH_SHORT);
                        } else {
                            // The panel stays as it is here; handler1 decides what to show once
                            // the result arrives.
                            feedback_submit(content, files);
                        }
                    }
                }
                if(mListView.getVisibility() == View.VISIBLE){
                    ll_add_feedback.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    HeaderHelper.setTitle(this, R.id.header_right_tv, R.string.send);
                }
                break;
            case R.id.header_right_iv:
                if(mListView.getVisibility() == View.VISIBLE){
                    ll_add_feedback.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    HeaderHelper.setTitle(this, R.id.header_right_tv, R.string.send);
                }
                break;
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A submitted reply comes from a row detail screen. requestCode is the row index set in
		// onItemClick.
		if(resultCode == FeedBackActivity.RESULT_REPLY_SUBMITTED){
		    FeedBack newFeedBack = (FeedBack)data.getSerializableExtra(FeedBackActivity.INTENTKEY_FEEBACK);
		    // The reply's content and create time become the row's reply fields, so the row then
		    // shows the reply and its time.
		    mDataList.get(requestCode).setReply_content(newFeedBack.getContent());
		    mDataList.get(requestCode).setReply_time(newFeedBack.getCreate_time());
		    mAdapter.notifyDataSetChanged();
		    listView.setSelection(requestCode);
		}
	}

    /**
     * 查询意见反馈列表里某一项的回复信息
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Positions are shifted by one here, so position 1 maps to index 0; status 0 hides the
        // row's reply marker.
        mDataList.get(position-1).status = 0;    //已读
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this,FeedBackActivity.class);
        intent.putExtra(FeedBackActivity.INTENTKEY_FEEBACK, mDataList.get(position-1));
        // The row index doubles as the request code, so onActivityResult knows which row to
        // update.
        startActivityForResult(intent, position-1);
    }

    
    private void onLoad() {
        mListView.onRefreshComplete();
    }
    
    @Override
    public void reRequest() {
        doRequestFeedBackList();
    }
    
    @Override
    protected void onResume() {
        // Starts another loader pass each time the screen resumes. The pass handles any
        // Pictures.addrs entries past Pictures.max, exits when none remain, and runs under the
        // same lock as any other pass.
        mPhotoAlbumAdapter.loading();    //开始加载图片
        super.onResume();
    }
    
    CommonHttpResponseHandler1 handler1;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Pictures.clearCache();
    }
}
