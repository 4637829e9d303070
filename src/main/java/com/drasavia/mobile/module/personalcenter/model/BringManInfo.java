/*
 * Holds a courier applicant's profile and audit state as public string fields filled by Gson. Its
 * predicates compare status and is_apply against the string constants. status defaults to "-1",
 * which matches none of the four status constants, so every status predicate is false until a
 * value is set. parse turns a JSON response into an HttpResult wrapping this type, and DataHelper
 * keeps instances in preferences.
 */
package com.drasavia.mobile.module.personalcenter.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.mobile.module.common.model.BaseEntity;
import com.drasavia.mobile.module.common.model.HttpResult;

import java.io.Serializable;

public class BringManInfo extends BaseEntity implements Serializable {

    /**
     * Values compared against status as strings; see the note on the status field for their
     * meanings.
     */
    public static final String COURIER_IDENTIFY_AUDITING = "0";
    public static final String COURIER_IDENTIFY_AUDIT_PASS = "1";
    public static final String COURIER_IDENTIFY_AUDIT_NOT_PASS = "2";
    public static final String COURIER_IDENTIFY_CANCELED= "3";

    /**
     * Values compared against is_apply as strings.
     */
    public static final String HAS_REQUESTED_FOR_AUDITING = "1";
    public static final String HAS_NO_REQUESTED_FOR_AUDITING = "0";
    private static final long serialVersionUID = 1L;
    public String id;
    public String uid;
    public String name;
    public String nick;
    public String idcard;
    public String area;
    public String liaisons_name;
    public String liaisons_phone;
    public String picture_url;
    public String idpositive_url;
    public String idnegative_url;
    public String status = "-1";//0 审核中，1 审核通过，2 审核未通过，3列入黑名单
    public String reason;//表示失败原因
    public String is_apply;//1已经申请，0，没有申请
    public String avatar; //头像地址
    public String finished_count;//配送总量
    public String grade;//骑士评级
    public String phone;//手机号
    public String evaluate_score;//配送总分
    public String carrying_count;

    /**
     * Replaces a null nick with an empty string and writes it back to the field, so callers never
     * get null.
     */
    public String getNick() {
        if (nick == null) {
            nick = "";
        }
        return nick;
    }

    /**
     * Performs the same test as isApplaied: both are true only when is_apply is exactly "1".
     */
    public boolean hasRequestForBeingCourier() {

        // Calling equals on the constant means a null is_apply yields false instead of throwing.
        return HAS_REQUESTED_FOR_AUDITING.equals(is_apply);

    }

    public boolean isInBlackList() {
        // True only for status "3", which the note on the status field describes as blacklisted.
        return COURIER_IDENTIFY_CANCELED.equals(status);
    }

    public boolean isInAuditingStatus() {
        return COURIER_IDENTIFY_AUDITING.equals(status);
    }

    public boolean isAuditNotPass() {
        return COURIER_IDENTIFY_AUDIT_NOT_PASS.equals(status);
    }

    public boolean isAuditPass() {
        return COURIER_IDENTIFY_AUDIT_PASS.equals(status);
    }

    public boolean isApplaied() {
        return HAS_REQUESTED_FOR_AUDITING.equals(is_apply);
    }

    /**
     * A TypeToken keeps the generic HttpResult<BringManInfo> type for Gson. Any exception leaves
     * the result null, so callers must handle a null return.
     */
    public static HttpResult<BringManInfo> parse(String result) {
        HttpResult<BringManInfo> bringManInfo = null;
        try {
            bringManInfo = new Gson().fromJson(result, new TypeToken<HttpResult<BringManInfo>>() { }.getType());
        } catch (Exception e) {

        }
        return bringManInfo;

    }

    @Override
    public String toString() {
        return "BringManInfo [is_apply=" + is_apply + ", id=" + id + ", uid="
                + uid + ", name=" + name + ", nick=" + nick + ", idcard="
                + idcard + ", area=" + area + ", liaisons_name="
                + liaisons_name + ", liaisons_phone=" + liaisons_phone
                + ", picture_url=" + picture_url + ", idpositive_url="
                + idpositive_url + ", idnegative_url=" + idnegative_url
                + ", status=" + status + ", reason=" + reason + ", avatar="
                + avatar + ", finished_count=" + finished_count + ", grade="
                + grade + ", phone=" + phone + ", evaluate_score="
                + evaluate_score + ", carrying_count=" + carrying_count + "]";
    }

}
