package com.drasavia.mobile.module.common.model;

import com.drasavia.mobile.module.personalcenter.model.UserInfo;
/**
 * Answer to an SMS code request.
 */
public class SpcodeInfo {
    public int remains;
    public boolean is_password_set;
    public boolean is_user_exist;
    public UserInfo user;
}
