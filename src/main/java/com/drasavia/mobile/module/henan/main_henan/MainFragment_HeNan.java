/*
 * Home screen fragment: it shows login state, avatar, nickname, account balance and the count of
 * uncollected parcels, and it opens feature screens from a row of tiles. init creates
 * MainPresenterImpl and attaches this fragment as its MainView; getAcount is then requested
 * whenever the user is logged in, and updateReminders fills in the balance and reminder text.
 * onResume and setUserVisibleHint both refresh the login button, account and user info. Those
 * methods and onDestroy use mMainPresenter, so they depend on init having run first.
 */
package com.drasavia.mobile.module.henan.main_henan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.mobile.express.ui.SearchActivityNew;
import com.drasavia.mobile.express.ui.receive.ReceiveExpressActivityNew;
import com.drasavia.mobile.express.ui.receive.ReceivedHistoryActicity;
import com.drasavia.mobile.library.view.CircleImageView;
import com.drasavia.mobile.module.common.base.BaseFragment;
import com.drasavia.mobile.module.common.ui.LoginActivity;
import com.drasavia.mobile.module.common.ui.MyDeatilsActivity;
import com.drasavia.mobile.module.common.ui.SettingActivity;
import com.drasavia.mobile.module.henan.presenter.MainPresenter;
import com.drasavia.mobile.module.henan.presenter.MainPresenterImpl;
import com.drasavia.mobile.module.henan.view.MainView;
import com.drasavia.mobile.module.personalcenter.model.MeAccountInfoNew;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.module.personalcenter.ui.AccountenquiryActivity;
import com.drasavia.mobile.utils.UnitUtil;
import com.drasavia.mobile.utils.UserUtils;

/**
 * 河南版本主页面
 *
 */
public class MainFragment_HeNan extends BaseFragment implements MainView{

    /**
     * The fields below are filled by ButterKnife in onCreateView and stay null until then.
     */
    @BindView(R.id.iv_defaultHeader_)
    CircleImageView ivDefaultHeader;

    @BindView(R.id.wait_)
    LinearLayout wait;
    @BindView(R.id.history_)
    LinearLayout history;
    @BindView(R.id.search_)
    LinearLayout search;
    @BindView(R.id.info_)
    LinearLayout info;
    @BindView(R.id.setting_)
    LinearLayout setting;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.account)
    TextView account;


    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.login_)
    TextView login;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.tv_untakeExpressRemind)
    TextView tv_untakeExpressRemind;

    /**
     * Created in init and then reused by every refresh path and by onDestroy.
     */
    private MainPresenter mMainPresenter;
    //获取登录用户信息
    private UserInfo mUserInfo;

    @Override
    public void init() {
        mMainPresenter = new MainPresenterImpl(getActivity());
        // The view is attached before the first getAcount call, so the presenter has a view ready
        // for its result.
        mMainPresenter.attachView(this);

        if(UserUtils.isLogin()){
            mMainPresenter.getAcount();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main_he_nan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and click handlers to the root view returned by super.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Every case goes through jumpAc, so a logged-out tap on any tile opens LoginActivity instead
     * of the tile's own screen.
     */
    @OnClick({R.id.login_, R.id.wait_, R.id.history_, R.id.search_, R.id.info_, R.id.setting_, R.id.ll_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wait_://待收快递
                jumpAc(ReceiveExpressActivityNew.class);
                break;
            case R.id.history_://历史快递
                jumpAc(ReceivedHistoryActicity.class);

                break;
            case R.id.search_://查询
                jumpAc(SearchActivityNew.class);
                break;
            case R.id.info_://个人信息
                jumpAc(MyDeatilsActivity.class);
                break;
            case R.id.setting_://设置
                jumpAc(SettingActivity.class);
                break;
            case R.id.login_://登录
                jumpAc(LoginActivity.class);
                break;
            // Account tile: it opens AccountenquiryActivity.
            case R.id.ll_account:
                jumpAc(AccountenquiryActivity.class);
                break;
        }
    }

    /**
     * When the user is logged out, the requested class is ignored and the login screen is started
     * instead.
     */
    private void jumpAc(Class<?> activity) {
        if (!UserUtils.isLogin()){
            goToLogin(getActivity());
        }else {
            Intent mIntent = new Intent(getActivity(),activity);
            startActivity(mIntent);
        }
    }
    /**
     * 转向登录界面
     */
    private void goToLogin(Context mContext	) {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /** 提醒信息 */
    @Override
    public void updateReminders(MeAccountInfoNew accountInfo) {
        // If the info, its account or its balance is null, the balance shows "0.00" and the parcel
        // reminder is left as it was.
        if (null != accountInfo && null != accountInfo.account && null != accountInfo.account.getBalance()) {
            // 账户余额
            account.setText(getString(R.string.money_chinese_hodler, UnitUtil.convertCent2Dollar(accountInfo.account.getBalance())));
            //待取件数量
            if(accountInfo != null && accountInfo.cabzoo != null && accountInfo.cabzoo.unpickuped_count > 0){
                Log.e(TAG,"待取件数量=="+accountInfo.cabzoo.unpickuped_count);
                tv_untakeExpressRemind.setVisibility(View.VISIBLE);
                tv_untakeExpressRemind.setText(getString(R.string.untake_express_holder,accountInfo.cabzoo.unpickuped_count+""));
            }else{
                tv_untakeExpressRemind.setVisibility(View.GONE);
                tv_untakeExpressRemind.setText(null);
            }
        }else{
            account.setText("0.00");
        }
    }

    /**
     * 头像，昵称信息
     */
    void initUserInfo() {
        // When a user is stored, the nickname and avatar are shown, with courier_head2 as the
        // default image; when none is stored, the header, balance and nickname are reset.
        mUserInfo = UserUtils.getUserInfo();
        if (mUserInfo != null) {
            username.setVisibility(View.VISIBLE);
            username.setText(UserUtils.getNickName());
            ImageLoader.display(mContext, mUserInfo.getAvatar(), ivDefaultHeader, R.drawable.courier_head2);
        }else{
            // The avatar view is null-checked here, because this branch can run when the view is
            // not bound.
            if (ivDefaultHeader != null){
                ivDefaultHeader.setImageResource(R.drawable.courier_head2);
            }
            account.setText("0.00");
            username.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Logger.d("lk_test", this.getClass().getSimpleName() + ".onResume:: run...");
        // Only a logged-in user triggers an account refresh, and the login button is hidden for
        // that user.
        if(UserUtils.isLogin()){
            mMainPresenter.getAcount();
            login.setClickable(false);
            login.setVisibility(View.GONE);
        }else{
            login.setClickable(true);
            login.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the avatar and nickname follow the current login state on
        // every resume.
        initUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached once the fragment is destroyed.
        mMainPresenter.detachView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, this repeats the onResume refresh. On becoming hidden, the login
        // button is reset to visible and clickable whatever the login state, and the next visible
        // call or onResume hides it again if the user is logged in.
        if (isVisibleToUser) {
            if(UserUtils.isLogin()){
                mMainPresenter.getAcount();
                login.setClickable(false);
                login.setVisibility(View.GONE);
            }
            initUserInfo();
        }else{
            login.setClickable(true);
            login.setVisibility(View.VISIBLE);
            Logger.d("lk_test", this.getClass().getSimpleName() + ".setUserVisibleHint:: not run");
        }
    }
}
