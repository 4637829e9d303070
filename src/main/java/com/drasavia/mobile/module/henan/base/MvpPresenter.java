/*
 * Presenter contract: attachView links a view of type T, and detachView releases it.
 */
package com.drasavia.mobile.module.henan.base;

public interface MvpPresenter<T extends MvpView> {
     void attachView(T view);

     void detachView();
}
