/*
 * Base fragment that inflates its layout from getContentView once and keeps the root view when the
 * fragment's view is created again. It calls init after the activity is created. Visibility is
 * tracked from both the user-visible hint and hide/show changes, and page start and end go to
 * analytics under the subclass's simple name.
 */
package com.drasavia.mobile.module.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavia.mobile.utils.AnalyticsApi;

public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getName();

    protected Context mContext = null;

    protected boolean isVisiable;

    protected View mRootView = null;
    protected boolean firstRun = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getClass().getSimpleName();
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When onCreateView runs again, the cached root is first removed from its old parent,
        // because a view that still has a parent cannot be added to another one; its state carries
        // over.
        if (mRootView != null) {
            ViewGroup p = (ViewGroup) mRootView.getParent();
            if (p != null) {
                p.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getContentView(), null, true);

        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 
     * @Description: 初始化值 注意：mRootView，必须在该方法中才能初始化
     */
    public abstract void init();

    /**
     * Searches only inside mRootView and returns null before onCreateView has built it.
     */
    protected View findViewById(int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * 
     * @Description: 获取布局ID
     * 
     * @return int 返回类型
     */
    public abstract int getContentView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisiable = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisiable = !hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApi.onPageStart(TAG);
        // Cleared on the first resume, so it is true only until the fragment has resumed once.
        firstRun = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsApi.onPageEnd(TAG);
    }

}
