/*
 * Lists notices for the signed-in user's garden and opens one in detail when tapped. initData
 * sends the notice-list request only when a stored user has a garden. The reply is parsed into a
 * Notice whose list both feeds the adapter and is kept in a field, so item taps index into the
 * same list that is displayed. Missing, empty or failed replies all show the same no-notice toast.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.utils.Messager;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.adapter.NocticeAdapter;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.Notice;
import com.drasavia.mobile.module.common.model.NoticeInfo;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;

import java.util.HashMap;
import java.util.List;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private NocticeAdapter adapter;
    /**
     * Set from the latest reply and shared with the item click listener, which reads entries by
     * position.
     */
    private List<NoticeInfo> list;

    private CommonHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(this) {
        @Override
        public void requestSucc(int requestCode, String responseString, int action) {
            Gson gson = new Gson();
            HttpResult<Notice> listHttpResult = null;

            switch (requestCode) {
                case Constans.SMETA_NOTICE_CODE:
                    // A TypeToken keeps the generic HttpResult<Notice> type so Gson builds the
                    // body as a Notice.
                    listHttpResult = gson.fromJson(responseString, new TypeToken<HttpResult<Notice>>() {
                    }.getType());
                    if (listHttpResult == null || listHttpResult.getBody() == null) {
                        Messager.showToast(mContext, R.string.no_noctice, Toast.LENGTH_SHORT);
                    } else {
                        Notice notice = listHttpResult.getBody();
                        list = notice.getList();
                        // A null or empty list leaves any previous adapter in place and only shows
                        // the toast.
                        if (list != null && list.size() > 0) {
                            adapter = new NocticeAdapter(mContext, list);
                            mListView.setAdapter(adapter);
                        } else {
                            Messager.showToast(mContext, R.string.no_noctice, Toast.LENGTH_SHORT);
                        }

                    }
                    break;
            }

        }

        @Override
        public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable, int action) {

        }

        @Override
        public void requestError(int requestCode, String msg, int errorCode, int action) {
            switch (requestCode) {
                case Constans.SMETA_NOTICE_CODE:
                    Messager.showToast(mContext, R.string.no_noctice, Toast.LENGTH_SHORT);
                    break;
            }
        }
    };


    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_noctice);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.noctice);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailsActivity.class);
                // The position indexes the same list the adapter was built from, so it matches the
                // tapped row.
                NoticeInfo noticeInfo = list.get(i);
                // NoticeDetailsActivity reads this extra back with getSerializableExtra under the
                // same key.
                intent.putExtra("noticeinfo", noticeInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        nocticeinfo();
    }


    private void nocticeinfo() {
        // Without a stored user or garden no request is sent and no toast appears, so the list
        // simply stays empty.
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo != null) {
            if (userInfo.getGarden() != null) {
                // Concatenating with an empty string turns the id into text; for example, 42
                // becomes "42".
                String gardenid = "" + userInfo.getGarden().getId();
                if (gardenid != null) {
                    HashMap<String, String> params = new HashMap();
                    // App package, version, channel and device constants are sent with the garden
                    // id on every request.
                    params.put("pkg_name", Constans.APP_PKG);
                    params.put("version_id", Constans.VERSION_ID);
                    params.put("channel_id", Constans.CHANNEL_ID);
                    params.put("device", Constans.DEVICE);
                    params.put("garden_id", gardenid);
                    HttpHelper1.sendPostRequest(mContext, Constans.SMETA_NOTICE_CODE, "https://api.service.example/gaea/sapp/notice_list", params, mRespHandler);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
        }
    }
}
