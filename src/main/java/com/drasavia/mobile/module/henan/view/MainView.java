/*
 * View contract for the main screen, which receives fetched account info through updateReminders.
 */
package com.drasavia.mobile.module.henan.view;

import com.drasavia.mobile.module.henan.base.MvpView;
import com.drasavia.mobile.module.personalcenter.model.MeAccountInfoNew;

public interface MainView extends MvpView{
    void updateReminders(MeAccountInfoNew meAccountInfoNew);
}
