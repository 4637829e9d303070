/*
 * Presenter contract for the main screen, adding one account-fetch request to the attach and
 * detach lifecycle.
 */
package com.drasavia.mobile.module.henan.presenter;

import com.drasavia.mobile.module.henan.base.MvpPresenter;
import com.drasavia.mobile.module.henan.view.MainView;

public interface MainPresenter extends MvpPresenter<MainView> {
    void getAcount();
}
