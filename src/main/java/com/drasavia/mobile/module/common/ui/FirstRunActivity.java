/*
 * Shows a three-page welcome pager on first launch, with a row of indicator dots kept in step with
 * the selected page. initUI inflates one layout per welcome image, loads that image into it, and
 * wires the experience button, which is looked up only on the last page. Tapping that button
 * stores a flag keyed by the app's version code, opens the main screen and closes this one.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.ClientUtil;
import com.drasavia.lib.utils.MyImageLoder;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.module.common.adapter.GuidePagerAdapter;
import com.drasavia.mobile.module.common.adapter.PromoteCollectPopuAdapter;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.SchoolInfo;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;

import java.util.ArrayList;

/**
 * 首次进入应用的引导页面
 */
public class FirstRunActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final long DELAYMILLIS_BUTTON_SHOW = 500;
	/**
	 * Index of the dot currently shown as disabled (selected); it starts at 0, so the first page's
	 * dot is the one marked before any page change.
	 */
	private int mLastPointPosition;
	Handler handler = new Handler();
	private ViewPager viewpager;
	private GuidePagerAdapter adapter;
	private LinearLayout point_group;
	private ArrayList<View> mLayoutList;

	private JlbProgressDialog createOrderDialog;

	private LinearLayout ll_select_school;

	private PopupWindow mPopupWindow;

	private PromoteCollectPopuAdapter mAdapter;

	private ArrayList<SchoolInfo> mScloollist;

	private Button bt_experience;

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.act_first_run_new);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		point_group = (LinearLayout) findViewById(R.id.point_group);
		mLayoutList = new ArrayList<View>();
		// layoutId and imgId are paired by index, so both arrays must keep the same length; the
		// loop bound comes from imgId.
		int[] layoutId = { R.layout.welcome1, R.layout.welcome2,R.layout.welcome3};
		int[] imgId = { R.drawable.welcome_1,R.drawable.welcome_2,R.drawable.welcome_3 };
		for (int i = 0; i < imgId.length; i++) {
			View view=View.inflate(this, layoutId[i], null);
			ImageView imageview=(ImageView) view.findViewById(R.id.imageview);
            MyImageLoder.with(this).load(imgId[i]).into(imageview);
			mLayoutList.add(view);
			// Only the last page holds the experience button, so with three images its listener is
			// set once, when i is 2.
			if (i == imgId.length - 1) {
				bt_experience = (Button) view.findViewById(R.id.bt_experience);
				bt_experience.setOnClickListener(this);
			}
		}
		adapter = new GuidePagerAdapter(mLayoutList);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		// Marks the first dot as selected here, because onPageSelected only fires when the page
		// changes.
		point_group.getChildAt(mLastPointPosition).setEnabled(false);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mScloollist = new ArrayList<SchoolInfo>();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the dot index inside the page count; with three pages, position 2 gives
		// dot 2. The new dot is disabled and the previous one re-enabled.
		int pointIndex = position % mLayoutList.size();
		point_group.getChildAt(pointIndex).setEnabled(false);
		point_group.getChildAt(mLastPointPosition).setEnabled(true);
		mLastPointPosition = pointIndex;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		}

	@Override
	public void onClick(View v) {
       // Only the last-page button is handled; writeLog runs first so the flag is saved before the
       // activity finishes.
       if(v==bt_experience){
    //記錄是否為已经启动过
		writeLog();
		Intent intent = new Intent();
		intent.setClass(this, MainActivity_HeNan.class);
	    // REORDER_TO_FRONT brings an already running main activity forward instead of stacking a
	    // second copy.
	    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	  }
	}

	private void writeLog() {
		// The key is the version code as text with the value true, so a new version code gives a
		// key that has not been written yet.
		String versionCode = ClientUtil.getVersionCode(mContext) + "";
		PreferenceHelper.write(this, versionCode, true);
	}

	@Override
	protected void destory() {
		viewpager = null;
		adapter = null;
	}
}
