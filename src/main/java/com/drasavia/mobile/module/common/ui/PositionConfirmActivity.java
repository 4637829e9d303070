/*
 * Shows the locker address, cabinet code and the bill's exp_code taken from the Bill in the
 * intent, and offers confirm and cancel. initData looks up views in the layout, so it depends on
 * initUI having set the content view first. Confirm starts EnterOpenBoxActivityNew with the same
 * Bill under the extra "bill".
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.express.ui.receive.EnterOpenBoxActivityNew;
import com.drasavia.mobile.module.common.base.BaseActivity;

/**
 * Confirms where a found parcel lies (extra "orderInfo") before opening its box.
 */
public class PositionConfirmActivity extends BaseActivity implements View.OnClickListener {

    private Bill bill;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_position_confirm);
        findViewById(R.id.btn_get_express_ok).setOnClickListener(this);
        findViewById(R.id.btn_get_express_cancle).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be present with a non-null addr_info, since the lines below read its
        // fields directly.
        bill = (Bill) getIntent().getSerializableExtra("orderInfo");
        ((TextView) findViewById(R.id.device_posation_value)).setText(bill.addr_info.getAddr());
        ((TextView) findViewById(R.id.device_num_value)).setText(bill.addr_info.getCode());
        ((TextView) findViewById(R.id.express_posation_value)).setText(bill.exp_code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_express_ok) {
            startActivity(new Intent(this, EnterOpenBoxActivityNew.class).putExtra("bill", bill));
        }
        // Runs for either button, so this screen does not stay behind the box screen after
        // confirm.
        finish();
    }
}
