/*
 * Hosts the pending-pickup list by adding UnTakeFragment to the fl_not_take_express container, and
 * relays each activity result to listeners registered through addListener. Code that starts a
 * screen for a result from here sees the outcome through its OrderChangedListener, which gets the
 * raw request code, result code and data before the base class handles the result. leave lets
 * hosted code set a result code and close the screen in one call.
 */
package com.drasavia.mobile.express.ui.receive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.app.BaseFragmentActivity;
import com.drasavia.lib.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 取件页面
 * 
 */
public class ReceiveExpressActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    private UnTakeFragment unTakeFragment; 					//未取快递列表
    private FragmentTransaction transaction;
    public static final int RESULT_OPEN_SUCESS = 2;
    public static final int RESULT_OPEN_FAIL = 3;

    public static final int PAGE_REQUEST_CODE_OPEN = 11;
    public static final int PAGE_REQUEST_CODE_SCAN = 12;

    public static final int PAGE_REQUEST_CODE_PAY = 10;

    // 每次页面返回结果时通知
    private List<OrderChangedListener> orderChangedListeners = new ArrayList<OrderChangedListener>();

    /**
     * Callback for results arriving at this activity; the request and result codes can be compared
     * with the constants above.
     */
    public interface OrderChangedListener {
        public void changed(int requestCode, int resultCode, Intent data);
    }


    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_receive_express_new);

        TextView tv_delivery_history = (TextView) findViewById(R.id.tv_delivery_history);
        tv_delivery_history.setVisibility(View.GONE);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_delivery_history.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // A new fragment instance is created on every initUI, but it is only added on a fresh
        // start; the transaction is committed either way, and after a restore it is empty.
        unTakeFragment = new UnTakeFragment();
        FragmentManager fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // A restored activity already holds the fragment that was added before.
        if (savedInstanceState == null) {
            transaction.add(R.id.fl_not_take_express, unTakeFragment);
        }
        transaction.commit();//提交事务
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "requestCode " + requestCode + ",resultCode " + resultCode);
        // Listeners run in registration order, each with the same unmodified arguments.
        for (OrderChangedListener l : orderChangedListeners) {
            l.changed(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Listeners are kept in a plain list: nothing in this class removes them, and adding the same
     * one twice makes it fire twice per result.
     */
    public void addListener(OrderChangedListener listener) {
        orderChangedListeners.add(listener);
    }

    /**
     * Sets the result code with no data Intent, then closes the screen.
     */
    public void leave(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:									//返回键
            finish();
            break;

            default:
            break;
        }
    }
}
