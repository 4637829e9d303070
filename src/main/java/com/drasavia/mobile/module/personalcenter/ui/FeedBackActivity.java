/*
 * Shows one feedback thread and lets the user add replies to it. initData takes the FeedBack
 * passed under the feedback extra, finishing at once if there is none, and requests its details.
 * handler1 answers both that request and reply submissions, telling them apart by request code.
 * The detail answer builds mDataList with the original entry first and its replies after, and
 * setData hands the list to a new FeedBackAdapter. A successful reply is appended to the list and
 * also returned to the caller through setResult.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.personalcenter.model.FeedBack;
import com.drasavia.mobile.module.personalcenter.model.FeedbackReplyDetailsBean;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.InputUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Key for the FeedBack, used both in the starting intent and in the result intent.
     */
    public static final String INTENTKEY_FEEBACK = "feedback";

    /**
     * Request codes sent with each post and switched on in handler1's requestSucc.
     */
    private static final int SFEEDBACK_DETAIL = 1;

    private static final int SFEEDBACK_REPLY_SUBMIT = 2;

    private ListView mListView;

    private EditText ev_suggestionContext;

    private List<FeedBack> mDataList;

    private FeedBackAdapter mAdapter;

    private FeedBack mFeedBack;

    CommonHttpResponseHandler1 handler1;

    @Override
    public void initUI(Bundle savedInstanceState) {
        View release = getLayoutInflater().inflate(R.layout.act_suggestionresult, null);
        setContentView(release);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.suggestionResult);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        findViewById(R.id.bt_send).setOnClickListener(this);

        ev_suggestionContext = (EditText) findViewById(R.id.ev_suggestionContext);

        mListView = (ListView) findViewById(R.id.listview);

        // A single handler serves both posts, so every branch below must check requestCode before
        // reading the response as a particular body type.
        handler1 = new SimpleHttpResponseHandler1(mContext) {
            @Override
            public void requestSucc(int requestCode, String responseString, int action) {
                Gson g = new Gson();
                switch (requestCode) {
                    case SFEEDBACK_DETAIL:
                        HttpResult<FeedbackReplyDetailsBean> replyDetails = g.fromJson(responseString,
                                new TypeToken<HttpResult<FeedbackReplyDetailsBean>>() {
                                }.getType());
                        // A null parse or null body leaves mDataList unbuilt, so a later reply
                        // falls back to updateNewContent creating the list.
                        if (replyDetails != null && replyDetails.getBody() != null) {
                            mDataList = new ArrayList<FeedBack>();
                            mDataList.add(replyDetails.getBody().getFeedback());
                            mDataList.addAll(replyDetails.getBody().getReply_list());
                            setData();
                        }
                        break;
                    case SFEEDBACK_REPLY_SUBMIT:
                        HttpResult<FeedBack> request = g.fromJson(responseString, new TypeToken<HttpResult<FeedBack>>() {
                        }.getType());
                        // Only code 0 counts as success. Any other code, or a null parse, shows
                        // the failure toast and leaves the list and the result unchanged.
                        if (request != null && request.getCode() == 0) {
                            Messager.showToast(FeedBackActivity.this, R.string.suggestion_submit_ok,
                                    Toast.LENGTH_SHORT);
                            updateNewContent(request.getBody());

                            Intent i = new Intent();
                            i.putExtra(INTENTKEY_FEEBACK, request.getBody());
                            // The result is stored now but reaches the caller only when the
                            // activity finishes. Each later success replaces it, so the caller
                            // receives the last reply submitted during this visit.
                            FeedBackActivity.this.setResult(RESULT_REPLY_SUBMITTED, i);

                        } else {
                            Messager.showToast(FeedBackActivity.this, R.string.suggestion_submit_fail,
                                    Toast.LENGTH_SHORT);
                        }
                        break;
                }
            }

            @Override
            public void requestError(int requestCode, String responseString, int msg, int action) {

            }

            @Override
            public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable,
                    int action) {

            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mFeedBack = (FeedBack) getIntent().getSerializableExtra(INTENTKEY_FEEBACK);
        // Without a feedback extra there is no thread to load, so the activity closes.
        if (mFeedBack != null) {
            getFeedBackDetails(mFeedBack.id + "");
        } else {
            finish();
        }

    }

    /**
     * Result code for a submitted reply; the new entry comes back under INTENTKEY_FEEBACK.
     */
    public static final int RESULT_REPLY_SUBMITTED = 111;

    /**
     * Builds the list when no detail response did. Setting is_inner to 0 makes the adapter draw
     * the new entry on the user's side.
     */
    private void updateNewContent(final FeedBack feedBack) {
        ev_suggestionContext.setText("");
        InputUtil.closeSoftInputMethod(mContext, ev_suggestionContext);
        feedBack.is_inner = 0;
        if (mDataList == null) {
            mDataList = new ArrayList<FeedBack>();
            setData();
        }
        mDataList.add(feedBack);
        Logger.d(TAG, "mDataList === >" + mAdapter.getCount());
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    /**
     * Creates a fresh adapter over mDataList each time it is called and scrolls to the last
     * position, so the newest entry is in view.
     */
    private void setData() {
        Logger.d(TAG, "mDataList === >" + mDataList.size());
        mAdapter = new FeedBackAdapter(mDataList, this);

        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // bt_send and header_right_iv share this path. Text that is empty after trimming, or
            // that contains emoji, shows a toast and sends nothing.
            case R.id.bt_send:
            case R.id.header_right_iv:
                String content = ev_suggestionContext.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Messager.showToast(mContext, R.string.suggestionNotEmptyHint, Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtil.containsEmoji(content)) {
                    Messager.showToast(mContext, R.string.feedback_can_not_contain_emoji, Toast.LENGTH_SHORT);
                    return;
                }
                submitSuggestionResultResquest(content);
                break;
            case R.id.header_left_iv:
                finish();
                break;

            default:
                break;
        }

    }

    private void submitSuggestionResultResquest(String s) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", s);
        // Replies attach to the thread opened in initData. mFeedBack is non-null here, because
        // initData finishes the activity when it is null.
        params.put("feedback_id", mFeedBack.id);

        HttpHelper1.sendPostRequest(mContext, SFEEDBACK_REPLY_SUBMIT, "https://api.service.example/uc/sfeedback/reply/submit", params, handler1);
    }

    private void getFeedBackDetails(String feedback_id) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("feedback_id", feedback_id);

        HttpHelper1.sendPostRequest(mContext, SFEEDBACK_DETAIL, "https://api.service.example/uc/sfeedback/detail", params, handler1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String content = ev_suggestionContext.getText().toString().trim();
        if (content.length() >= 10) {
            HeaderHelper.setTitleColor(mContext, R.id.header_right_iv,
                    getResources().getColor(com.zbar.lib.R.color.white));
        } else {
            HeaderHelper.setTitleColor(mContext, R.id.header_right_iv,
                    getResources().getColor(R.color.gray_99));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
