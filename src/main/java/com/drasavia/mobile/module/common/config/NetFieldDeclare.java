/*
 * Names the parameter keys and coded values used in network requests, grouped into nested
 * interfaces whose fields are implicitly public static final. KEY_ groups hold field-name strings,
 * and VALUE_ groups hold numeric or string codes. Each group numbers its codes on its own, so the
 * same number can mean different things in different groups. All fields are compile-time
 * constants, copied into the classes that use them.
 */
package com.drasavia.mobile.module.common.config;

/**
 * 网络请求时所对应参数的键值的声明
 * 注意：为了保证用户信息安全，请不要在该类中保存应用程序级别以为的信息（即除了会打升级包时变化的信息以外的信息)
 */
public class NetFieldDeclare {
    public static final int ORDER_STATUS_CHANGE_DELAY = 5;

    public static final int NETWORK_SUCCESS = 0;

    /**
     * 订单状态
     */
    public interface VALUE_ORDER_STATUS {
        /**
         * Order states run from 1 to 14 with no gaps or repeats.
         */
        int VALUE_WAIT_FOR_PAY = 1;
        int VALUE_WAIT_FOR_SPLIT = 2;
        int VALUE_WAIT_FOR_SEND = 3;
        int VALUE_WAIT_FOR_RECEIVE = 4;
        int VALUE_RECEIVED = 5;
        int VALUE_CANCELED = 6;
        int VALUE_TIMEOUT = 7;
        int VALUE_WAIT_FOR_CANCEL_VERIFY = 8;
        int VALUE_WAIT_FOR_CANCEL_REFUND = 9;
        int VALUE_WAIT_FOR_REFUSE_VERIFY = 10;
        int VALUE_WAIT_FOR_REFUSE_REFUND = 11;
        int VALUE_REFUNDED = 12;
        int VALUE_SEPARATION = 13;
        int VALUE_STOCK_OUT = 14;

    }



    /**
     * 快递订单状态
     */
    public interface VALUE_EXPRESS_ORDER_STATUS {
        /**
         * Express order states 1 to 6, numbered in the order the steps are named.
         */
        int ORDER_CREATE = 1;
        int ORDER_HAS_CHECKED_BY_CUSTOM_SERVICE = 2;
        int ORDER_HAS_ASIGN_EMBRACE_PARTS = 3;
        int ORDER_HAS_BEEN_COLLECTED = 4;
        int GOODS_HAS_BEEN_SENDED = 5;
        int ORDER_HAS_BEEN_CANCELED = 6;
    }


    public interface VALUE_ORDER_REQUEST_STATUS {
        /**
         * These are filter values for order requests, not order states: 0 asks for all.
         * VALUE_ORDER_FOR_SEND is 2 while VALUE_ORDER_STATUS.VALUE_WAIT_FOR_SEND is 3, so values
         * from the two groups cannot be swapped.
         */
        int VALUE_ORDER_FOR_ALL = 0;
        int VALUE_ORDER_FOR_PAY = 1;
        int VALUE_ORDER_FOR_SEND = 2;
        int VALUE_ORDER_FOR_RECEIVE = 3;
    }

    /**
     * 退货订单状态
     */
    public interface VALUE_EXCHANGE_ORDER_STATUS {
        /**
         * Return order states 1 to 4.
         */
        int VALUE_VERIFY_EXCHANGE_APPLY = 1;
        int VALUE_DEALING_EXCHANGE = 2;
        int VALUE_EXCHANGE_ORDER_HAS_REFUNDED = 3;
        int VALUE_EXCHANGE_ORDER_HAS_REFUSED = 4;
    }



    /**
     * 收藏商品还是话题
     */
    public interface VALUE_FAVOURITE {
        int VALUE_FAVOURITE_PRODUCT = 1;
        int VALUE_FAVOURITE_TOPIC = 2;
    }

    /**
     * 配送方式
     */
    public interface VALUE_DELIVERY_WAY {
        int VALUE_TAKE_BY_SELF = 1;
        int VALUE_SEND_TO_DOOR = 2;
    }

    /**
     * 地址是否需要打印
     */
    public interface VALUE_ADDRESS_IF_PRINT {
        /**
         * Only these two values are declared: 1 prints, 0 does not.
         */
        int PRINT = 1;
        int NOT_PRINT = 0;
    }

    public interface KEY_FAVROUITE {
        String KEY_FAVOURITE_TYPE = "theme_type";
        String KEY_FAVOURITE_ID = "theme_id";
    }

    public interface VALUE_JS_PARAMS {
        String UNPAID = "unpaid";//待付款
        String UNSENDED = "unsended";//待发货
        String UNPICKUPED = "unpickuped";//待收货
        String CONTACT_BY_QQ = "qq";
        String CONTACT_BY_WEIXIN = "wx";
        String CONTACT_BY_TEL = "tel";
    }

    public interface KEY_JS_PARAMS {
        /**
         * "status" is also the text of KEY_NEIGHBOR_MYORDER.ORDER_STATUS, so both constants name
         * the same field.
         */
        String SHOW_ALL_ORDER = "status";
    }

    public interface JS_PARAMS {
        String PAY_BY_ALIPAY = "alipay";
        String PAY_BY_BALANCE = "balance";
        String PAY_BY_WEIXIN = "weixin";
    }

    public interface KEY_LOCATION {
        String LONGITUDE = "longitude";
        String LATITUDE = "latitude";
        /**
         * The constant is called RANGE, but the key text is "circle".
         */
        String RANGE = "circle";
        String RADIUS = "radius";
    }

    public interface KEY_PAGE_LIST {
        String PAGE = "page";
        /**
         * This is the key string "psize" and is unrelated in type to
         * Constans.VALUE_PAGE_LIST.PAGE_SIZE, which is the int 20.
         */
        String PAGE_SIZE = "psize";
    }

    public interface KEY_NEIGHBOR {
        String SEARCH_KEYWORD = "content";
        String SHOP_ID = "seller_id";
    }

    public interface KEY_NEIGHBOR_MYORDER {
        String ORDER_ID = "order_id";
        String ORDER_STATUS = "status";
        String SELLER_SCORE = "seller_score";
        String IDENTITY_SCORE = "identity_score";
        String ADD_REWARD = "added_reward";
        /**
         * "uid" also appears as KEY_NEIGHBOR_POPULAR_PHONES.USER_ID.
         */
        String UID = "uid";
    }

    public interface KEY_NEIGHBOR_PHONE {
        String YELLOW_PAGE_ID = "yellow_page_id";
    }

    public interface KEY_NEIGHBOR_POPULAR_PHONES {
        /**
         * Same string as KEY_NEIGHBOR_PHONE.YELLOW_PAGE_ID.
         */
        String YELLOW_PAGE_ID = "yellow_page_id";
        String NAME = "name";
        String USER_ID = "uid";
        String USER_PHONE = "user_phone";
        String SHOP_PHONE = "phone";
        String SHOP_ADDRESS = "address";
        String SHOP_OPEN_TIME = "start_business";
        String SHOP_CLOSE_TIME = "end_business";
        String ERROR_FIELDS = "error_fields";

    }

    public interface KEY_ORDER_LIST {
        /**
         * This group uses "state" where the other groups use "status".
         */
        String KEY_ORDER_TYPE = "state";
    }

    public interface KEY_JS_ICON_NAME {
        String ICON_EDIT = "oper_edit";
        String ICON_SHARE = "oper_share";
        String ICON_SAVE = "oper_save";

    }

    /**
     * 服务端错误码
     */
    public interface VALUE_COMMON_SERVER_ERROR_CODE {
        /**
         * 20012 matches Constans.SID_INVALID.
         */
        int SESSION_ERROR = 20012;
        int TOTAL_COST_NOT_BIGGER_THEN_LIMIT = 50026;
    }

    public interface VALUE_ORDER_LIST_STATUS {
        /**
         * Values 1 to 3, on a scale separate from VALUE_ORDER_STATUS.
         */
        int IN_PROGRESS_ORDER = 1;//进行中
        int FINISHED_ORDER = 2;//已完成
        int CANCELED_ORDER = 3;//已取消
    }

    public interface VALUE_JS {
        /**
         * Pay results are held as the strings "0", "1" and "-1", so compare them with equals() on
         * strings, not as numbers.
         */
        String VALUE_PAY_ORDER_FAILED = "0";
        String VALUE_PAY_ORDER_SUCCESS = "1";
        String VALUE_PAY_ORDER_UNKNOWNED = "-1";
    }

}
