/*
 * Displays one stored parcel from a Bill passed under the "bill" extra: its tracking code, storage
 * time, address and courier phone. The delivery section is made visible only when the bill's
 * charge info reports packup_aviliable. Tapping the one-key pickup row opens
 * PositionConfirmActivity with the whole Bill under "orderInfo".
 */
package com.drasavia.mobile.express.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.ui.PositionConfirmActivity;
import com.drasavia.mobile.utils.HeaderHelper;

public class SerachDeatilsActivity extends BaseActivity implements OnClickListener {
    private TextView tv_expressNumValue, tv_inTimeValue, tv_saveAddrValue, tv_couierPhoneNum, tv_company_name;


    private String order_storage_type;//存储类型
    private String order_status;//状态
    private LinearLayout ll_a_key_to_take;

    private LinearLayout ll_scan_to_take;
    private LinearLayout ll_delivery;
    private Bill bill;
    private boolean packup_aviliable;
    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_received_express_detail);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.tv_billserch);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        ll_delivery = (LinearLayout) findViewById(R.id.ll_delivery);

        // With no bill, the detail views are never looked up or filled and no row click listeners
        // are set.
        bill = (Bill) getIntent().getSerializableExtra("bill");
        if (bill != null) {

            order_storage_type = bill.storage_type;
            order_status = bill.status;
            tv_expressNumValue = (TextView) findViewById(R.id.tv_expressNumValue);
            tv_inTimeValue = (TextView) findViewById(R.id.tv_inTimeValue);
            tv_saveAddrValue = (TextView) findViewById(R.id.tv_saveAddrValue);
            tv_couierPhoneNum = (TextView) findViewById(R.id.tv_couierPhoneNum);
            tv_company_name = (TextView) findViewById(R.id.tv_company_name);
            ll_a_key_to_take = (LinearLayout) findViewById(R.id.ll_a_key_to_take);
            ll_scan_to_take = (LinearLayout) findViewById(R.id.ll_a_key_to_take);


            tv_expressNumValue.setText(bill.exp_code);
            tv_inTimeValue.setText(bill.in_time);
            // addr_info, courier_info and charge_info must all be non-null here, as each is
            // dereferenced without a check.
            tv_saveAddrValue.setText(bill.addr_info.getAddr());
            String phone = bill.courier_info.phone;
            tv_couierPhoneNum.setText(phone);
        ll_a_key_to_take.setOnClickListener(this);
         ll_scan_to_take.setOnClickListener(this);
        // packup_aviliable为true时显示ll_delivery
        packup_aviliable = bill.charge_info.packup_aviliable;
        // When false, the delivery section keeps the visibility set in the layout.
        if(packup_aviliable){
            ll_delivery.setVisibility(View.VISIBLE);
        }

        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.ll_a_key_to_take:
                Intent intent = new Intent(SerachDeatilsActivity.this, PositionConfirmActivity.class);
                intent.putExtra("orderInfo", bill);
                // Request code 10012 is never checked on return, since onActivityResult below has
                // an empty body.
                startActivityForResult(intent, 10012);
                break;
            case R.id.header_left_iv:
                finish();
                break;

        }
    }




    /**
     * Results from PositionConfirmActivity are dropped, and the screen keeps showing the data from
     * its starting extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
