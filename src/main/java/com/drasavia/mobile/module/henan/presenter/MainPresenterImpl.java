/*
 * Connects MainView to MainInteratorImpl. attachView stores the view and creates the interactor,
 * and getAcount asks the interactor for account info with this presenter as listener.
 * requestSucceed then caches the account and forwards the result to the view if it is still
 * attached. attachView must run before getAcount, because the interactor is created there.
 */
package com.drasavia.mobile.module.henan.presenter;

import android.content.Context;

import com.drasavia.mobile.module.henan.model.MainInterator;
import com.drasavia.mobile.module.henan.model.MainInteratorImpl;
import com.drasavia.mobile.module.henan.view.MainView;
import com.drasavia.mobile.module.personalcenter.model.MeAccountInfoNew;
import com.drasavia.mobile.utils.UserUtils;

public class MainPresenterImpl implements MainPresenter,MainInterator.MainListener {
    private Context mContext;
    private MainView mMainView;
    private MainInterator mMainInterator;

    public MainPresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(MainView view) {
        mMainView = view;
        mMainInterator = new MainInteratorImpl();
    }

    @Override
    public void detachView() {
        // Only the view is cleared, so a request still in flight can reach requestSucceed, which
        // checks for null.
        mMainView = null;
    }

    @Override
    public void requestSucceed(MeAccountInfoNew meAccountInfoNew) {
        // The account is stored through UserUtils even when the view has already been detached.
        UserUtils.setAccount(meAccountInfoNew.account);
        if (mMainView != null) {
            mMainView.updateReminders(meAccountInfoNew);
        }
    }

    @Override
    public void getAcount() {
        mMainInterator.getAccountInfo(mContext, this);
    }
}
