/*
 * Shows a CityPicker and returns the chosen area name and code to the caller under areaname and
 * areacode, the keys AddExpressInfoActivity reads. Pressing select sets RESULT_OK with those
 * extras. Cancel, any other click or a touch on the root closes the screen without setting a
 * result, so the caller gets the default canceled result.
 */
package com.drasavia.mobile.express.ui.addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.express.view.CityPicker;

public class AreaSelectorActivity extends Activity implements View.OnClickListener {
	private static final String TAG = null;
	private CityPicker cityPicker;
	private LinearLayout llyt;
	public static final String AREACODE = "areacode";
	public static final String AREANAME = "areaname";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_areaselector);
		cityPicker = (CityPicker) findViewById(R.id.citypicker);

		findViewById(R.id.bt_select).setOnClickListener(this);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
		findViewById(R.id.root).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AreaSelectorActivity.this.finish();
				return false;
			}
		});

	}

	void addCity() {

		cityPicker = new CityPicker(this);
		cityPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		llyt.addView(cityPicker);
		llyt.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_select:
			String city = cityPicker.getCity_string();
			String code = cityPicker.getArea_code_string();
			
			Logger.d(TAG, "AreaSelectorActivity.onClick.bt_select:: city = "
					+ city + " code = " + code);
			
			// An empty code is replaced with a fixed default, so the caller never receives an
			// empty area code.
			if (TextUtils.isEmpty(code)) {
				code = "100000";
			}
			Intent intent = new Intent();
			intent.putExtra(AREANAME, city);
			intent.putExtra(AREACODE, code);
			setResult(RESULT_OK, intent);

			break;
		default:
			break;
		}
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
	}

}
