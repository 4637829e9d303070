/*
 * Hosts the home screen and handles back presses for it. initData adds one MainFragment_HeNan to
 * rl_fragment_container in a single transaction, unless the activity is being restored. Back
 * presses are gated so that only a second press within two seconds of the exit toast finishes the
 * activity.
 */
package com.drasavia.mobile.module.henan;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.app.BaseFragmentActivity;
import com.drasavia.mobile.module.henan.main_henan.MainFragment_HeNan;

/**
 * 主界面
 *
 */
public class MainActivity_HeNan extends BaseFragmentActivity{

    private FragmentManager mFragmentManager;
    private MainFragment_HeNan mMainFragment_HeNan;
    private FragmentTransaction transaction;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long mTime;
    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_he_nan_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragmentManager =getSupportFragmentManager() ;
        transaction=mFragmentManager.beginTransaction();

        mMainFragment_HeNan=new MainFragment_HeNan();
        // A restored activity already holds the fragment that was added before.
        if (savedInstanceState == null) {
            transaction.add(R.id.rl_fragment_container,mMainFragment_HeNan);
        }
        // Commits even if the activity state has already been saved, and so avoids the exception a
        // plain commit would throw in that case.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: the toast shows at 10000 ms and the next press comes at 11500, a gap of 1500
        // that is not over 2000, so the activity finishes; a press at 12500 instead gives 2500,
        // shows the toast again and restarts the window.
        if ((now - mTime) > 2000) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            mTime = now;
        } else {
            finish();
        }
    }
}
