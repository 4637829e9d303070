package com.drasavia.mobile.utils.social;

import java.io.Serializable;

/**
 * A third-party account authorised through the share SDK.
 */
public class SocialInfo implements Serializable {
    public String platform;
    public String open_id;
    public String access_token;
    public String expires_in;
    public String nick;
    public String avatar;
    public String phone;
}
