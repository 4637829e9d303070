/*
 * Activity with a header bar. On every onStart it finds the view with id headerView, shows a back
 * icon and the activity title in it, and makes its left button finish the activity. The lookup is
 * lazy, so a subclass must set its content view before onStart; if the layout has no headerView,
 * the bar setup is skipped.
 */
package com.drasavia.mobile.module.common.base;

import android.os.Bundle;
import android.view.View;

import com.drasavia.henan.R;
import com.drasavia.mobile.library.view.HeaderView;

/**
 * 带标题的页面界面
 */
public class MyTitleActivity2 extends MyBaseActivity2 {
    /**
     * Cached result of getTitleView's lookup; it stays null until a lookup finds the view.
     */
    private HeaderView headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public HeaderView getTitleView() {
        // Only a non-null result is kept, so a layout without headerView is searched again on
        // every call, and null is returned each time.
        if (headerView == null) {
            headerView = (HeaderView) findViewById(R.id.headerView);
        }
        return headerView;
    }



    @Override
    protected void onStart() {
        // Runs before super.onStart on every start, so a title changed with setTitle while the
        // activity was stopped is shown on return, and the listener is set again.
        initTitleBar();
        super.onStart();
    }


    @Override
    protected void onResume() {
        // MyBaseActivity2 reports the page start and the resume.
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }





    protected void initTitleBar() {
        if (getTitleView() != null) {
            // Uses the field directly, relying on getTitleView having just filled it.
            headerView.setLeftImg(R.drawable.ic_back2);
            headerView.setTitle(getTitle().toString());
            headerView.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }


}
