/*
 * About screen. initUI sets up the layout, the header title and the back icon, and initData fills
 * a scrolling text view from the about.txt asset and shows the app's version name. initData writes
 * into views that initUI finds, so initUI must run first. Tapping the header's left icon finishes
 * the activity.
 */
package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.ClientUtil;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.utils.HeaderHelper;

import java.io.IOException;
import java.io.InputStream;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAbout;

    private TextView tvVersion;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_about);

        //关于
        tvAbout = (TextView) findViewById(R.id.tv_about);
        // Lets the TextView scroll its own text, since the asset text can be longer than the view.
        tvAbout.setMovementMethod(ScrollingMovementMethod.getInstance());

        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.about);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

        tvVersion = (TextView) findViewById(R.id.tv_version);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String content = "";
        // If opening the asset throws an IOException, the stack trace is only printed and the view
        // shows an empty string.
        try {
            InputStream is = this.getAssets().open("about.txt");
            content = StringUtil.getStringByFileName(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvAbout.setText(content);

        tvVersion.setText(ClientUtil.getVersionName(mContext));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                this.finish();
                break;
        }
    }

}
