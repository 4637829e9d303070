/*
 * Holds the logged-in user's profile, session and account as serialisable state. The id and
 * unpicked-count getters turn a missing value into 0, the other getters return fields as stored,
 * and the setters let phone, nick, avatar, account and count be edited in place.
 */
package com.drasavia.mobile.module.personalcenter.model;

import com.drasavia.mobile.module.common.model.Account;
import com.drasavia.mobile.module.common.model.GardenInfo;

/**
 * The logged-in user; status bit 1 = has an account, bit 2 = password set.
 */
public class UserInfo implements java.io.Serializable {
    /**
     * Java serialization accepts a stored object only when this value matches, so it is kept
     * fixed.
     */
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String phone;
    private String nick;
    private String avatar;
    private int gender;
    private int status;
    private GardenInfo garden;
    private Session session;
    private Account account;
    /**
     * Boxed so that an absent count stays null; getUnpick_count reports that as 0.
     */
    private Integer unpick_count;

    /**
     * Holds the session id of the login, read through getSid.
     */
    public static class Session implements java.io.Serializable {
        private String sid;

        public String getSid() {
            return sid;
        }
    }

    /**
     * A missing id reads as 0 instead of throwing when the caller unboxes it.
     */
    public Integer getId() {
        return id == null ? 0 : id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getStatus() {
        return status;
    }

    public GardenInfo getGarden() {
        return garden;
    }

    public Session getSession() {
        return session;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Integer getUnpick_count() {
        return unpick_count == null ? 0 : unpick_count;
    }

    /**
     * Takes a primitive, so once this is called the count is never null again.
     */
    public void setUnpick_count(int unpick_count) {
        this.unpick_count = unpick_count;
    }
}
