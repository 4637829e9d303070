/*
 * Signs a user in with a phone number and password, or through a social account, and reports the
 * outcome to the screen that started it. A login tap validates the inputs in a fixed order and
 * then posts them. A successful social authorization posts binding parameters instead. Both
 * requests feed one response handler under different request codes, which shows the shared
 * progress dialog, parses the reply into user info, writes the cookie, broadcasts the new login
 * status and stores the user before finishing. Registration and password recovery are started for
 * a result, and a success from them becomes this screen's result.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.receiver.LoginStatusChangeReceiver;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.AnalyticsApi;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.JLBCookieManager;
import com.drasavia.mobile.utils.NetUtil;
import com.drasavia.mobile.utils.UserUtils;
import com.drasavia.mobile.utils.social.ShareUtil;
import com.drasavia.mobile.utils.social.SocialInfo;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Holds the password from the latest login tap; it is overwritten on each tap before
     * validation.
     */
    private String passwd;
    private EditText edit_phoneneum, edit_pwassword;
    private TextView tv_login_forger_pwassword;
    private Button btn_login, btn_register;

    private String name;
    private long time;


    /**
     * Intent extra key read in initData; when it is true, a successful login opens the main screen
     * with the task cleared instead of only returning a result.
     */
    public static final String KEY_GO_TO_MAIN_PAGE_FLAG = "KEY_GO_TO_MAIN_PAGE_FLAG";
    private boolean goToMainPageFlag;

    /**
     * One request code is shared by registration, password recovery and the third-party
     * registration, so onActivityResult treats a success from any of them the same way.
     */
    private static final int REQUEST_PAGE_CODE = 10;

    /**
     * Result codes expected back from the child screens. onActivityResult checks only the success
     * code, and onBackPressed sets the cancel code.
     */
    public static final int RESULT_CODE_SUCESS = 3;
    public static final int RESULT_CODE_FAIL = 4;
    public static final int RESULT_CODE_CANCEL = 5;

    /**
     * Shared by the normal login, the social binding and the loginAndSave call, which receives
     * this handler. Each switch acts only on the two login request codes, so replies under any
     * other code pass through without effect.
     */
    private SimpleHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(this) {
        @Override
        public void requestStart(int requestCode, int action) {
            switch (requestCode) {
                case Constans.REQUEST_SLOGIN_NORMAL:
                case Constans.SLOGIN_BINDING:
                    // loadDialog is created in initUI before any click or authorization can send a
                    // request, so it is set by the time a request starts.
                    loadDialog.show();
                    break;
            }
        }

        @Override
        public void requestFinish(int requestCode, int action) {
            switch (requestCode) {
                case Constans.REQUEST_SLOGIN_NORMAL:
                case Constans.SLOGIN_BINDING:
                    loadDialog.dismiss();
                    break;
            }
        }

        @Override
        public void requestSucc(int requestCode, String responseString, int action) {
            switch (requestCode) {
                case Constans.REQUEST_SLOGIN_NORMAL:
                case Constans.SLOGIN_BINDING:
                    Logger.d("lk_test","responseString = ["+responseString+"]");
                    // A null parse result counts as a failed login and only shows a toast; the
                    // screen stays open for another try.
                    UserInfo uinfo = UserUtils.parseResult(responseString);
                    if (uinfo != null) {
                        // The cookie and the login-status broadcast (status 1) go out before the
                        // user is saved, so receivers learn of the login as soon as the reply is
                        // parsed.
                        JLBCookieManager.getInstance().writeJLBCommonCookie(LoginActivity.this);
                        Intent intent = new Intent(Apis1.BroadCastAction.ACTION_LOGIN_STATUS_CHANGE);
                        intent.putExtra(LoginStatusChangeReceiver.KEY_CURRENT_LOGIN_STATUS, 1);
                        sendBroadcast(intent);

                        UserUtils.loginAndSave(LoginActivity.this, uinfo,mRespHandler);
                        UserUtils.setUserInfo(uinfo);
                        // goHomeActivity starts the main screen and finishes, but setResult and
                        // finish below still run afterwards in either case.
                        if(goToMainPageFlag){
                            goHomeActivity();
                        }
                        setResult(Constans.USER_LOGIN_OK_RESULT_CODE);
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.user_login_fail, Toast.LENGTH_SHORT).show();
                    }
                    // Dismisses here as well as in requestFinish, so the dialog is gone even if
                    // the finish callback comes later.
                    if (null != loadDialog) {
                        loadDialog.dismiss();
                    }
                    Logger.d(TAG, "result " + responseString);
                    break;
            }
        }

        @Override
        public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable, int action) {
            // Exceptions are only logged. Closing the dialog is left to requestFinish, and the
            // user gets no message.
            Logger.e(TAG, "exceptionCode " + exceptionCode + ", throwable " + throwable);
        }

        @Override
        public void requestError(int requestCode, String responseString, int errorCode, int action) {
            switch (requestCode) {
                case Constans.REQUEST_SLOGIN_NORMAL:
                case Constans.SLOGIN_BINDING:
                    // When the server answers either login request with error code 20021, the
                    // registration screen opens marked as a third-party sign-up. It uses the
                    // shared request code, so its success comes back through onActivityResult.
                    if (errorCode == 20021) {
                        Intent gotoRegist = new Intent(mContext, RegisterActivity.class);
                        gotoRegist.putExtra("thirdLogin",true);
                        gotoRegist.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(gotoRegist,REQUEST_PAGE_CODE);
                    }
                    break;
            }
        }
    };


    /**
     * Dismisses the progress dialog whatever message arrives; sendDialogCancelSignal schedules
     * such a message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != loadDialog) {
                loadDialog.dismiss();
            }
        }
    };

    /**
     * Receives the social authorization outcome. Only success sends a request; error and cancel do
     * nothing, so no dialog is shown for them.
     */
    private ShareUtil.OauthVerifyCallback mOauthVerifyCallback = new ShareUtil.OauthVerifyCallback() {
        @Override
        public void onSuccess(SHARE_MEDIA share_media, int i, SocialInfo socialInfo) {
            // Uses the SLOGIN_BINDING code so mRespHandler shows the dialog and treats the reply
            // exactly like a normal login.
            HttpHelper1.sendPostRequest(LoginActivity.this, Constans.SLOGIN_BINDING, "https://api.service.example/uc/slogin/binding",
                    ShareUtil.getInstance().makeOauthVerifyParams(LoginActivity.this,socialInfo), mRespHandler);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };


    /**
     * Created once by initLoadDialog and set to null in destory; the response handler null-checks
     * it before its final dismiss.
     */
    JlbProgressDialog loadDialog = null;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.frag_login_new);

        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.user_login);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_nor);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

        RelativeLayout rl_closeLoginPage = (RelativeLayout) findViewById(R.id.rl_closeLoginPage);
        rl_closeLoginPage.setClickable(true);
        rl_closeLoginPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });

        tv_login_forger_pwassword = (TextView) findViewById(R.id.tv_login_forger_pwassword);
        tv_login_forger_pwassword.setOnClickListener(this);

        edit_phoneneum = (EditText) findViewById(R.id.edit_phoneneum);
        edit_pwassword = (EditText) findViewById(R.id.edit_pwassword);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        // Phone input type brings up the numeric keypad for the account field.
        edit_phoneneum.setInputType(InputType.TYPE_CLASS_PHONE);


        initLoadDialog();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent() ;
        if(intent != null){
            // A missing extra defaults to false, so login just returns a result to the caller.
            goToMainPageFlag = intent.getBooleanExtra(KEY_GO_TO_MAIN_PAGE_FLAG,false);
        }else{
            goToMainPageFlag = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void destory() {
        // Drops the dialog reference when the activity is torn down.
        if (null != loadDialog) {
            loadDialog = null;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.btn_register:
                Intent gotoRegist = new Intent(this, RegisterActivity.class);
                startActivityForResult(gotoRegist,REQUEST_PAGE_CODE);
                break;
            case R.id.btn_login:
                name = edit_phoneneum.getText().toString();
                passwd = edit_pwassword.getText().toString();

                // The checks run in order and stop at the first failure, which shows its own
                // toast. For example, an empty phone shows only the empty-phone toast, and the
                // password is never examined.
                boolean isInputNormal = true;
                if (StringUtil.isEmpty(name)) {
                    Toast.makeText(this, getResources().getString(R.string.phone_is_not_null), Toast.LENGTH_SHORT).show();
                    isInputNormal = false;
                } else if (!StringUtil.isPhone(name)) {
                    Toast.makeText(this, getResources().getString(R.string.phone_format_fail),Toast.LENGTH_SHORT).show();
                    isInputNormal = false;
                } else if (StringUtil.isEmpty(passwd)) {
                    Toast.makeText(this, getResources().getString(R.string.pwd_is_not_null),Toast.LENGTH_SHORT).show();
                    isInputNormal = false;
                } else if (!checkString(passwd)) {
                    Toast.makeText(this, getResources().getString(R.string.password_input_error),Toast.LENGTH_SHORT).show();
                    isInputNormal = false;
                }  else if(!NetUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, getResources().getString(R.string.network_conn_fail_please_try_again),Toast.LENGTH_SHORT).show();
                    isInputNormal = false;
                }
                if(isInputNormal) {
                    // The analytics event is recorded only once every check has passed, just
                    // before the request.
                    AnalyticsApi.onEvent(this, "LOGIN_PHONE");
                    slogin_normal(name, passwd);
                }
                break;
            case R.id.tv_login_forger_pwassword:
                Intent gotoForgetPwassword = new Intent(this, ForgetPwasswordActivity.class);
                startActivityForResult(gotoForgetPwassword,REQUEST_PAGE_CODE);
                break;
        }
    }

    /**
     * Removing the pending message first keeps a single 30-second timeout queued; each call
     * restarts the countdown.
     */
    private void sendDialogCancelSignal() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 30 * 1000);
    }

    /**
     * The whole string must match. For example, "abc_123" (7 allowed characters) passes, "abc12"
     * fails for being too short, and "pass word1" fails because of the space.
     */
    private boolean checkString(String num) {
        String regex = "[a-zA-Z0-9_]{6,20}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    private void initLoadDialog() {
        // Creates the dialog only once, so repeated calls reuse the same instance.
        if (loadDialog == null) {
            loadDialog = new JlbProgressDialog(this, getResources().getString(R.string.xlistview_header_hint_loading));
        }
    }

    private void slogin_normal(String name, String passwd) {
        HashMap<String, String> params = new HashMap();
        params.put("name", name);
        params.put("password", passwd);
        // The reply arrives in mRespHandler under REQUEST_SLOGIN_NORMAL.
        HttpHelper1.sendPostRequest(mContext, Constans.REQUEST_SLOGIN_NORMAL, "https://api.service.example/uc/slogin/normal", params, mRespHandler);
    }

    /**
     * Returning false tells a Handler using this callback to fall through to its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    private void goHomeActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity_HeNan.class);
        //清空当前task所有的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // 采用在水平方向左右移动入出的效果
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // Finishes after the transition is set so the slide animation applies to this exit.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child started with REQUEST_PAGE_CODE lands here: registration, password recovery or
        // third-party registration.
        if(requestCode == REQUEST_PAGE_CODE) {
            if(resultCode == RESULT_CODE_SUCESS) {
                // Clears the stored social info and marks the login as successful, but the screen
                // stays open. A returned phone number is placed in the phone field so the user can
                // sign in with it.
                UserUtils.setSocialInfo(null);
                setResult(Constans.USER_LOGIN_OK_RESULT_CODE);
                String phoneNum = data.getStringExtra("phone_number");
                if(phoneNum != null && !TextUtils.isEmpty(phoneNum)) {
                    edit_phoneneum.setText(phoneNum);
                }
            }
        }

        // Every result, whatever its request code, is forwarded to the social SDK so a pending
        // authorization can complete and reach mOauthVerifyCallback.
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel code is set after super.onBackPressed has started finishing the activity.
        setResult(RESULT_CODE_CANCEL);
    }
}
