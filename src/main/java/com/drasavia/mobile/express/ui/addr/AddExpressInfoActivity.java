/*
 * Lets the user enter or edit one express address (name, phone, street address and a picked area)
 * and posts it to the server. The caller passes user_type and, optionally, an existing SenderInfo.
 * With a SenderInfo the form is prefilled and saving sends an update keyed by its id; otherwise
 * saving sends an add. The area comes back from AreaSelectorActivity through onActivityResult,
 * which fills mAreaCode, and the finish button will not post until that code is set. A successful
 * response hands the returned address list back to the caller with result 100 for add or 101 for
 * update, then closes the screen.
 */
package com.drasavia.mobile.express.ui.addr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.SenderInfo;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AddExpressInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 1 sender 2 sendto 3 neighborhood sendto
	 */
	public static final String USET_TYPE = "user_type";
	public static final int TYPE_SENDFROM = 1;
	public static final int TYPE_SENDTO = 2;
	public static final int TYPE_NEIGHBOR_SENDTO = 3;
	/**
	 * Overwritten in initUI from the intent; this value is sent as user_type in both requests.
	 */
	private int mAddrType = TYPE_SENDFROM;

	private SenderInfo senderinfo;
	// 姓名电话
	private EditText edName, edPhone;
	// 收件地址
	private String mAreaCode;
	private String name, phone, address;
	/**
	 * Only set when a SenderInfo was passed in, and sent as addr_id on update.
	 */
	private String infoid;
	private EditText etAddress;
	private TextView tv_addrdetail;
	private TextView tv_nameType;
	/**
	 * Returned to the caller as the activity result code, chosen in requestSucc from which request
	 * answered.
	 */
	public static final int ADD_ADDRESS_SUCCESS = 100;
	public static final int UPDATE_ADDRESS_SUCCESS = 101;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_sender_info);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.add_address);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
		HeaderHelper.setTitle(this, R.id.header_right_tv, R.string.finsh);
		HeaderHelper.setClickListener(this, R.id.ll_header_right_ll, this);

		etAddress = (EditText) findViewById(R.id.et_address);
		edName = (EditText) findViewById(R.id.et_name);
		edPhone = (EditText) findViewById(R.id.et_phones);
		tv_addrdetail = (TextView) findViewById(R.id.tv_area);
		findViewById(R.id.tv_area).setOnClickListener(this);
		tv_nameType = (TextView) findViewById(R.id.tv_nameType);

		Intent intent = getIntent();
		// A missing extra yields -1, which matches no type, so the name label falls through to the
		// error text below.
		mAddrType = intent.getIntExtra(USET_TYPE, -1);
		Logger.d(TAG, "AddExpressInfoActivity.initUI:: mAddrType = " + mAddrType);

		if (TYPE_SENDFROM == mAddrType) {
			tv_nameType.setText(R.string.sender_name);
		} else if (TYPE_SENDTO == mAddrType || TYPE_NEIGHBOR_SENDTO == mAddrType) {
			tv_nameType.setText(R.string.addressee_name);
		} else {
			tv_nameType.setText("error_type");
		}

		// A non-null SenderInfo puts the screen in edit mode: the fields are prefilled and the
		// finish button calls updatesenderinfo instead of savesenderinfo.
		senderinfo = (SenderInfo) intent.getSerializableExtra("senderinfo");
		if (senderinfo != null) {
			edName.setText(senderinfo.getRealname());
			edPhone.setText(senderinfo.getPhone());
			etAddress.setText(senderinfo.getAddress());
			tv_addrdetail.setText(senderinfo.getArea_name());
			mAreaCode = senderinfo.getArea_code();
			
			Logger.d(TAG, "area name = " + senderinfo.getArea_name());
			
			infoid = senderinfo.getId();
		}

	}

	/**
	 * Shared by both requests; the request code given to sendPostRequest tells the callbacks which
	 * one answered.
	 */
	CommonHttpResponseHandler1 handler1 = new SimpleHttpResponseHandler1(this) {

		@Override
		public void requestSucc(int requestCode, String responseString, int action) {
			// Starts as the update code and is replaced with the add code when the save request
			// answered.
			int resultCode = UPDATE_ADDRESS_SUCCESS;
			// SENDING_SENDER_SAVE and SENDING_SENDER_UPDATE are the request codes passed by
			// savesenderinfo and updatesenderinfo. The switch below ignores any other code.
			if (Constans.SENDING_SENDER_SAVE == requestCode) {
				resultCode = ADD_ADDRESS_SUCCESS;
			} else if (Constans.SENDING_SENDER_UPDATE == requestCode) {
				resultCode = UPDATE_ADDRESS_SUCCESS;
			}

			Gson g = new Gson();
			switch (requestCode) {
			case Constans.SENDING_SENDER_SAVE:
			case Constans.SENDING_SENDER_UPDATE:
				HttpResult<ArrayList<SenderInfo>> senderesult = g.fromJson(responseString, new TypeToken<HttpResult<ArrayList<SenderInfo>>>() {
				}.getType());
				// The screen only closes when the parsed body is present, so a response without a
				// body leaves the form open and shows no message.
				if (senderesult.getBody() != null) {
					if (requestCode == Constans.SENDING_SENDER_SAVE) {
						Messager.showToast(mContext, R.string.add_success, Toast.LENGTH_LONG);
					} else {
						Messager.showToast(mContext, R.string.udpate_success, Toast.LENGTH_LONG);
					}

					Intent intent = new Intent();
					intent.putExtra("senderList", senderesult.getBody());
					AddExpressInfoActivity.this.setResult(resultCode, intent);
					AddExpressInfoActivity.this.finish();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void requestError(int requestCode, String responseString, int failResponseCode, int action) {
			// Shows the server's error text as-is and leaves the form open, so the user can press
			// finish again.
			Messager.showToast(mContext, responseString, Toast.LENGTH_LONG);
		}

		@Override
		public void requestException(int requestCode, int exceptionCode, String responseString, Throwable throwable, int action) {
		}
	};

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	/**
	 * Posts a new address; onClick, the only caller, has already checked that mAreaCode is
	 * non-empty.
	 */
	private void savesenderinfo(String name, String address, String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("realname", name);
		params.put("address", address);
		params.put("phone", phone);
		params.put(USET_TYPE, "" + mAddrType);
		params.put("area_code", mAreaCode);
		HttpHelper1.sendPostRequest(mContext, Constans.SENDING_SENDER_SAVE, "https://api.express-service.example/cabzoo/app/sending2/addr_add", params, handler1);
	}

	/**
	 * Sends the same fields as savesenderinfo plus addr_id from the prefilled SenderInfo, under
	 * the update request code.
	 */
	private void updatesenderinfo(String name, String address, String phone) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("addr_id", infoid);
		params.put("realname", name);
		params.put("address", address);
		params.put("phone", phone);
		params.put(USET_TYPE, "" + mAddrType);
		params.put("area_code", mAreaCode);
		
		Logger.d(TAG, "AddExpressInfoActivity.updatesenderinfo:: mAreaCode = " + mAreaCode);
		
		HttpHelper1.sendPostRequest(mContext, Constans.SENDING_SENDER_UPDATE, "https://api.express-service.example/cabzoo/app/sending2/addr_update", params, handler1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_area:
			Intent twoIntent = new Intent(AddExpressInfoActivity.this, AreaSelectorActivity.class);
			startActivityForResult(twoIntent, 0);
			overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
			break;
		case R.id.header_left_iv:
			finish();
			break;
		case R.id.ll_header_right_ll:// finsh
			// check数据 正确则执行如下动作
			phone = edPhone.getText().toString().trim();
			if (!StringUtil.isPhone(phone)) {
				Toast.makeText(this, R.string.input_effective_phone, Toast.LENGTH_SHORT).show();
				return;
			}
			address = etAddress.getText().toString().trim();
			if (StringUtil.isEmpty(address)) {
				Toast.makeText(this, R.string.input_effective_address, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtil.containsEmoji(address)){
				Toast.makeText(this, R.string.express_address_can_not_cotain_emoji, Toast.LENGTH_SHORT).show();
				return;
			}

			name = edName.getText().toString().trim();
			
			// 针对寄快递姓名进行emoji check
			if(StringUtil.containsEmoji(name)){
				Toast.makeText(mContext, R.string.express_address_name_can_not_contain_emoji, Toast.LENGTH_SHORT).show();
				return;
			}

			if (StringUtil.isEmpty(name)) {
				Toast.makeText(this, R.string.input_effective_name, Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(mAreaCode)) {
				Toast.makeText(this, R.string.select_city, Toast.LENGTH_SHORT).show();
				return;
			}
			// 编辑保存接口
			if (senderinfo != null) {
				updatesenderinfo(name, address, phone);
			} else {
				// 添加保存接口
				savesenderinfo(name, address, phone);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any OK result is read as the picker's areaname and
		// areacode extras.
		if (RESULT_OK == resultCode) {
			String city = data.getStringExtra("areaname");
			// The code is replaced even when the extra is absent, while the label keeps its old
			// text when the name is null.
			mAreaCode = data.getStringExtra("areacode");
			
			Logger.d(TAG, "AddExpressInfoActivity.onActivityResult:: city = "
					+ city + " mAreaCode = " + mAreaCode);
			
			if(city != null){
				tv_addrdetail.setText(city);
			}
		}

	}

}
