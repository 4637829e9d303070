/*
 * Lets the signed-in user change the password. The confirm button runs flag(), which stops at the
 * first failing field check. If every check passes, updatePwdSend posts the stored user's phone
 * with the trimmed old and new passwords. On success the handler replaces userInfo with the
 * returned body, saves its session id, id and phone, and finishes. A reply without a body, or a
 * request error, shows the server's message or a fallback string.
 */
package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;
import com.drasavia.mobile.utils.social.MyToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwdAgain;
    private Button btn_ok;

    @Override
    public void initUI(Bundle savedInstanceState) {
        // Inflated with a null parent and passed to setContentView; the fields are then found from
        // the activity.
        View view = getLayoutInflater().inflate(R.layout.act_updatepassword, null);
        setContentView(view);
        etOldPwd = (EditText) findViewById(R.id.et_oldPwd);
        etNewPwd = (EditText) findViewById(R.id.et_newPwd);
        etNewPwdAgain = (EditText) findViewById(R.id.et_newPwdAgain);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.updatePassword);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // updatePwdSend calls userInfo.getPhone(), so a stored user must exist before confirm is
        // pressed.
        userInfo = UserUtils.getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // No request is sent unless every check in flag() passes.
                if (flag()) {
                    updatePwdSend();
                }
                break;
            case R.id.header_left_iv:
                finish();
                break;
        }
    }

    private void updatePwdSend() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", userInfo.getPhone());
        // Trimmed the same way as in flag(), so the values sent are exactly the ones validated.
        params.put("old_password", etOldPwd.getText().toString().trim());
        params.put("new_password", etNewPwd.getText().toString().trim());
        // The request code matches the case branches in mRespHandler.
        HttpHelper1.sendPostRequest(mContext, Constans.REQUEST_UPDATE_PASSWORD_SEND, "https://api.service-host.example/uc/spassword/change/byphone", params, mRespHandler);
    }

    /**
     * matches() needs the whole string to fit: 6 to 20 ASCII letters, digits or underscores.
     * "abc123" passes; "abc12" is too short; "abc 123" fails on the space. Any non-ASCII character
     * also fails.
     */
    private boolean checkString(String s) {
        Pattern p = Pattern.compile("[a-zA-Z0-9_]{6,20}");
        Matcher m = p.matcher(s);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in fixed order: each field for emptiness and then format, then old against new,
     * then new against the repeat. Only the first failure shows a toast. Example: "abc123" in all
     * three fields passes every format check and stops at the old-equals-new check.
     */
    private boolean flag() {
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwdAgain = etNewPwdAgain.getText().toString().trim();
        if (StringUtil.isEmpty(oldPwd)) {
            MyToast.makeText(this, "请输入原始密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!checkString(oldPwd)) {
            MyToast.makeText(this, "密码长度6～20位之间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtil.isEmpty(newPwd)) {
            MyToast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!checkString(newPwd)) {
            MyToast.makeText(this, "密码长度6～20位之间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtil.isEmpty(newPwdAgain)) {
            MyToast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!checkString(newPwdAgain)) {
            MyToast.makeText(this, "密码长度6～20位之间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (oldPwd.equals(newPwd)) {
            MyToast.makeText(this, "新旧密码不能相同", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!newPwd.equals(newPwdAgain)) {
            MyToast.makeText(this, "两次密码不相同", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Loaded in initData and replaced by the response body after a successful change.
     */
    UserInfo userInfo = null;
    private CommonHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(this) {

        @Override
        public void requestSucc(int requestCode, String responseString, int reqId) {
            Gson gson = new Gson();
            switch (requestCode) {
                case Constans.REQUEST_UPDATE_PASSWORD_SEND:
                    HttpResult<UserInfo> request = gson.fromJson(responseString, new TypeToken<HttpResult<UserInfo>>() {}.getType());
                    // Success depends only on a non-null body; the result code is not checked
                    // here.
                    if (request == null || request.getBody() == null) {
                        String message = request == null || StringUtil.isEmpty(request.getMsg()) ? "修改密码失败" : request.getMsg();
                        MyToast.makeText(UpdatePasswordActivity.this, message, Toast.LENGTH_LONG).show();
                    } else {
                        userInfo = request.getBody();
                        // Reads the new session id from the returned user, so the body must carry
                        // a session object; saveUserInfo then stores it with the id and phone.
                        String sid = userInfo.getSession().getSid();
                        UserUtils.saveUserInfo(mContext, sid, userInfo.getId(), userInfo.getPhone());
                        MyToast.makeText(UpdatePasswordActivity.this, R.string.update_user_password_ok, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
        }

        @Override
        public void requestError(int requestCode, String msg, int errorCode, int reqId) {
            // Only the password request is handled; an empty msg falls back to the failure string
            // resource.
            switch (requestCode) {
                case Constans.REQUEST_UPDATE_PASSWORD_SEND:
                    MyToast.makeText(UpdatePasswordActivity.this, StringUtil.isEmpty(msg) ? getString(R.string.update_user_password_fail) : msg, Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable e, int reqId) {

        }
    };
}
