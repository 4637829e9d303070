/*
 * Holds one parcel record as plain public fields, with nested inner classes for the batch,
 * courier, company, charge and extra sections. All of them are Serializable, so a whole Bill can
 * travel in an Intent extra, as the detail screen reads it under "bill". Nearly every value is
 * kept as a String, including counts and hours, so numeric use needs parsing where the value is
 * used, as getReasonInfo does. The toString methods build debug text that skips null fields.
 * ExpressInfo is the exception: it renders as its name followed by its image value, which is what
 * ExpressListActivity logs when an item is picked.
 */
package com.drasavia.mobile.express.entity;

import com.drasavia.mobile.module.common.model.AddrInfo;

import java.io.Serializable;

public class Bill implements Serializable {

    /**
     * Only Bill and Batchinfo pin a serialVersionUID; the other nested classes get the default
     * computed one, which changes whenever their fields change.
     */
    private static final long serialVersionUID = 1L;
    public String storage_type;
    public String status;
    public String open_code;
    public String id;
    public String in_time;
    public String out_time;
    public String exp_code;
    public String proxy_sms;
    public String is_paid;
    public Batchinfo batch_info;
    public CourierInfo courier_info;
    public ExpressInfo express_info;
    public ChargeInfo charge_info;
    public ExtraInfo extra_info;
    public AddrInfo addr_info;


    @Override
    public String toString() {
        // Each present field adds "name=value, ". With only id set the result is "Bill [id=7, ]",
        // and an all-null Bill yields "Bill []". is_paid and extra_info are not printed.
        return "Bill ["
                + (storage_type != null ? "storage_type=" + storage_type + ", " : "")
                + (status != null ? "status=" + status + ", " : "")
                + (open_code != null ? "open_code=" + open_code + ", " : "")
                + (id != null ? "id=" + id + ", " : "")
                + (in_time != null ? "in_time=" + in_time + ", " : "")
                + (out_time != null ? "out_time=" + out_time + ", " : "")
                + (exp_code != null ? "exp_code=" + exp_code + ", " : "")
                + (proxy_sms != null ? "proxy_sms=" + proxy_sms + "," : "")
                + (batch_info != null ? "batch_info=" + batch_info + ", " : "")
                + (courier_info != null ? "courier_info=" + courier_info + ", " : "")
                + (express_info != null ? "express_info=" + express_info + ", " : "")
                + (charge_info != null ? "charge_info=" + charge_info + ", " : "")
                + (addr_info != null ? "addr_info=" + addr_info : "") + "]";
    }

    public class CourierInfo implements Serializable {
        public String nick;
        public String name;
        public String avatar;
        public String phone;
        public String id;
        public String express;

        @Override
        public String toString() {
            return "CourierInfo ["
                    + (nick != null ? "nick=" + nick + ", " : "")
                    + (name != null ? "name=" + name + ", " : "")
                    + (avatar != null ? "avatar=" + avatar + ", " : "")
                    + (phone != null ? "phone=" + phone + ", " : "") + (id != null ? "id=" + id + ", " : "")
                    + (express != null ? "express=" + express : "") + "]";
        }

    }

    public class ExtraInfo implements Serializable {
        public String price_rule;
        public String share_url;
    }

    public class Batchinfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String scan_count;
        public String seq_no;
        public String exp_count;
        public String id;
        public String batch_date;
        @Override
        public String toString() {
            return "Batchinfo ["
                    + (scan_count != null ? "scan_count=" + scan_count + ", " : "")
                    + (seq_no != null ? "seq_no=" + seq_no + ", " : "")
                    + (exp_count != null ? "exp_count=" + exp_count + ", " : "")
                    + (id != null ? "id=" + id + ", " : "")
                    + (batch_date != null ? "batch_date=" + batch_date : "") + "]";
        }


    }

    public class ChargeInfo implements Serializable {
        public String balance;
        public String settle_amount;
        /**
         * When true, SerachDeatilsActivity makes its delivery section visible.
         */
        public boolean packup_aviliable;
        /**
         * Holds a whole number of hours as text, which getReasonInfo formats.
         */
        public String reason;
        public String title;
        public String free_deadline;
        public String free_hours_left;

        /**
         * Formats reason, an hour count, with the day (天) and hour (小时) suffixes. Zero or a
         * negative count yields an empty string.
         */
        public String getReasonInfo() {
            // reason must be a decimal integer string: null or any other text makes
            // Integer.parseInt throw NumberFormatException, which this method does not catch.
            int reaseInt = Integer.parseInt(reason);
            String result = "";
            if (reaseInt <= 0) {
                result = "";
            } else {
                // Exactly 24 takes the hours branch, so 24 prints as 24小时 rather than 1天.
                if (reaseInt > 24) {
                    // Example: 50 gives 2天2小时, while 48 divides evenly and gives just 2天.
                    if (reaseInt % 24 != 0) {
                        result = reaseInt / 24 + "天" + (reaseInt % 24) + "小时";
                    } else {
                        result = reaseInt / 24 + "天";
                    }
                } else {
                    result = reaseInt + "小时";
                }
            }
            return result;
        }

        @Override
        public String toString() {
            // packup_aviliable is a primitive and so is always printed; free_deadline and
            // free_hours_left are left out.
            return "ChargeInfo ["
                    + (balance != null ? "balance=" + balance + ", " : "") + "packup_aviliable="
                    + packup_aviliable + ", "
                    + (settle_amount != null ? "settle_amount=" + settle_amount + ", " : "")
                    + (reason != null ? "reason=" + reason + ", " : "")
                    + (title != null ? "title=" + title : "") + "]";
        }


    }

    public class ExpressInfo implements Serializable {
        public String status;
        public String create_time;
        public String create_user;
        public String update_time;
        public String update_user;
        public String id;
        public String name;
        public String address;
        public String telephone;
        public String level;
        public String img;
        public String display;
        public String data_total;
        public String exp100_code;
        public String exp_rule;

        @Override
        public String toString() {
            // A null name gives an empty string. Otherwise name and img are joined with no
            // separator, so a null img appears as the text null.
            if (name == null)
                return "";
            return name + img;
        }
    }

}
