/*
 * Shows a static information screen with a header title and a back arrow; the back arrow is the
 * only click handled, and it closes the screen.
 */
package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.view.View;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.utils.HeaderHelper;

public class GetDataLostActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_infolose);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.callExpress);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		// Any other view that routes its clicks here is ignored.
		switch (v.getId()) {
		case R.id.header_left_iv:
			finish();
			break;
		default:
			break;
		}		
	}
}
