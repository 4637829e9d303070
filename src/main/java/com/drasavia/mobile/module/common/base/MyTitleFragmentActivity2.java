/*
 * Fragment activity with a header bar. onCreate inflates my_base_fragment_activity and keeps its
 * headerView; each onStart shows a back icon and the activity title there and makes the left
 * button finish the activity.
 */
package com.drasavia.mobile.module.common.base;

import android.os.Bundle;
import android.view.View;

import com.drasavia.henan.R;
import com.drasavia.mobile.library.view.HeaderView;

/**
 * 带标题的fragment界面
 */
public class MyTitleFragmentActivity2 extends MyBaseFragmentActivity2 {
    private HeaderView headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that calls setContentView after super.onCreate replaces this layout, and
        // headerView then points to a view that is no longer on screen.
        setContentView(R.layout.my_base_fragment_activity);
        // Looked up once here, unlike the lazy lookup in MyTitleActivity2. It is null if the
        // layout lacks R.id.headerView, which initTitleBar checks for.
        headerView = (HeaderView) findViewById(R.id.headerView);
    }


    @Override
    protected void onStart() {
        // Called before super.onStart on every start, so the title and the listener are set again
        // each time the activity becomes visible.
        initTitleBar();
        super.onStart();
    }


    protected void initTitleBar() {
        if (headerView != null) {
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
