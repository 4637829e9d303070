/*
 * Lets the user repeat a parcel search by code from a no-results screen. The code arrives as the
 * exp_code extra and prefills the search box. Pressing the keyboard's search action posts the
 * trimmed code. A reply carrying a bill opens the details screen with that bill and closes this
 * screen, while failed or empty replies change nothing on screen.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.express.ui.SerachDeatilsActivity;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;

import java.util.HashMap;

public class NoSerachResultActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private TextView tv_cancel;
    private EditText ed_search;
    private String exp_code;
    /**
     * Only the REQUEST_SERACHBUILDEATILS code is handled; replies under any other code are
     * ignored.
     */
    private CommonHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(this) {

        @Override
        public void requestSucc(int requestCode, String responseString, int action) {
            Gson gson = new Gson();
            HttpResult<Bill> b = null;

            switch (requestCode) {
                case Constans.REQUEST_SERACHBUILDEATILS:
                    // A TypeToken is used because the generic HttpResult<Bill> type is erased at
                    // runtime and Gson needs it to build the body as a Bill.
                    b = gson.fromJson(responseString, new TypeToken<HttpResult<Bill>>() {
                    }.getType());
                    Logger.e(TAG , b + "=======" + (b != null ? b.getCode() : null) + "=======" + (b != null ? b.getBody() : null));
                    // A reply without a body leaves the user on this screen with no message, ready
                    // to edit and search again.
                    if (b != null && b.getBody() != null) {
                        Bill bill = b.getBody();
                        if (bill != null) {
                            Intent intent = new Intent(mContext, SerachDeatilsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bill", bill);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, Constans.EXPRESS_QUERY_REQUEST_CODE);
                            // Finishing right after starting the details screen means back from
                            // the details screen skips this one.
                            finish();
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
                case Constans.REQUEST_SERACHBUILDEATILS:
                    break;
            }
        }


    };

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_no_serch_result);
        Intent intent = getIntent();
        ed_search = (EditText) findViewById(R.id.ed_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // The extra may be absent, in which case the search box starts empty.
        exp_code = intent.getStringExtra("exp_code");
        if (exp_code != null) {
            ed_search.setText(exp_code);
        }
        ed_search.setOnEditorActionListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void serachdetalisreceived(String code) {
        HashMap<String, String> params = new HashMap();
        params.put("exp_code", code);
        // The reply is routed back to mRespHandler under REQUEST_SERACHBUILDEATILS.
        HttpHelper1.sendPostRequest(mContext, Constans.REQUEST_SERACHBUILDEATILS, "https://api.service.example/cabzoo/app/order/search/byuinfo", params, mRespHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel only clears the search text; it does not close the screen.
                ed_search.setText("");
                break;
            case R.id.header_left_iv:
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The code is re-read and trimmed on every editor action. Only the search action with
        // non-empty text sends a request, and returning false leaves the keyboard's default
        // handling in place.
        exp_code = ed_search.getText().toString().trim();
        //输入法点击搜索时触发
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!StringUtil.isEmpty(exp_code)) {
                serachdetalisreceived(exp_code);
            }
        }
        return false;
    }
}
