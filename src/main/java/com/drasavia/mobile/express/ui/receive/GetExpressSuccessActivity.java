/*
 * Shows a fixed confirmation screen after a parcel has been picked up; it loads no data, and both
 * the header back icon and the OK button simply close it.
 */
package com.drasavia.mobile.express.ui.receive;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.utils.HeaderHelper;

/**
 * 领取成功
 * 
 */
public class GetExpressSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button btnGetExpressOk;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_get_express_success);

        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.getExpressSuccess);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

        btnGetExpressOk = (Button) findViewById(R.id.btn_get_express_ok);

        btnGetExpressOk.setOnClickListener(this);
    }

    /**
     * Nothing to load; the screen content comes entirely from the layout.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Both handled ids call finish, so the OK button behaves exactly like back; any other
        // clicked view is ignored.
        switch (v.getId()) {
            case R.id.header_left_iv:
            finish();
            break;

            case R.id.btn_get_express_ok:
            finish();
            break;

            default:
            break;
        }
    }

}
