package com.drasavia.mobile.module.henan.base;

/**
 * description:接口
 */
public interface MvpView {
}
