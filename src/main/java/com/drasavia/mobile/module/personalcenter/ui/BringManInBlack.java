/*
 * Screen whose image and button both start a phone call to the number in the serviceHotLine string
 * resource. The header back icon closes the screen, and all three clicks go through one onClick
 * switch.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.utils.HeaderHelper;

public class BringManInBlack extends BaseActivity implements View.OnClickListener {

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.bring_inblack);

		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.bring_title_apply);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		findViewById(R.id.callimg).setOnClickListener(this);
		findViewById(R.id.callbt).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callimg:
		case R.id.callbt:
			String phoneNum = this.getResources().getString(R.string.serviceHotLine);

			// Dashes are removed before the number is placed in the tel: URI.
			phoneNum = phoneNum == null ? "" : phoneNum.replaceAll("-", "");
			
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// requires the CALL_PHONE permission.
			Intent intent = new Intent(
			        Intent.ACTION_CALL,
			        Uri.parse("tel:" + phoneNum));
			startActivity(intent);
			
			break;
		case R.id.header_left_iv:
			finish();
			break;
		default:
			break;
		}
	}
	
	
}
