/*
 * Holds app-wide values in one place: small ids that tell network requests apart,
 * SharedPreferences key names, request and result codes for activity results, status and page
 * values, shared date formats, and a few non-final fields filled in at runtime. The static final
 * primitives and strings are compile-time constants, so Java copies their values into the classes
 * that use them, and changing one means rebuilding those classes. The non-final fields are plain
 * mutable statics shared by the whole process. API_BASE_URL reads the jlb.api.base system property
 * once, when this class is first initialized, so setting the property later does not change the
 * field.
 */
package com.drasavia.mobile.module.common.config;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 保存全局变量信息
 * 注意：为了保证用户信息安全，请不要在该类中保存应用程序级别以为的信息（即除了会打升级包时变化的信息以外的信息)
 */
public class Constans {

    /**
     * Storage kinds numbered 0 to 3, each value distinct.
     */
    public static final int STRORAGE_TEMP = 0;//临时存储
    public static final int STRORAGE_CAB = 1;//码柜存储
    public static final int STRORAGE_SHELF = 2;//货架存储
    public static final int STRORAGE_DIDUI = 3;//地堆存储


    /**
     * Request ids are small integers that are not unique across groups: REQUEST_UPLOAD_AVATAR is
     * also 1 and REQUEST_UPDATE_PASSWORD_SEND is also 2, so code that receives 1 or 2 must know
     * which group it belongs to.
     */
    public static final int REQUEST_GPS = 2;//获取Gps
    public static final int REQUEST_LOCATION = 1;//接收定位返回信息
    public static final int REQUEST_SGETALLBILLINFO = 15;//获取用户快递信息
    public static final int REQUEST_SERACHCOURIERINFO = 16;//查询快递员
    public static final int REQUEST_SERACHCOMPANYINFO = 17;//搜索快递公司
    public static final int REQUEST_GETSYSTEMMSGINGO = 18;//获取系统消息


    public static final int REQUEST_SERACHBUILDEATILS = 14;
    public static final int REQUEST_SUSER_UPDATE = 12;
    public static final int REQUEST_UPLOAD_AVATAR = 1;//上传用户头像
    public static final int REQUEST_UPDATE_PASSWORD_SEND = 2;//上送密码


    public static final int REQUEST_SLOGIN_NORMAL = 4;
    public static final int REQUEST_USERINFO = 5;
    public static final int REQUEST_SPASSWORD_RESET = 6;//修改密码


    public static final int SUGGESTION_SEND = 7;//建议提交
    public static final int REQUEST_SREGISTER_PHONE = 8;    //注册登陆
    public static final int REQUEST_SPCODE_SEND = 9;

    public static final long PROMPT_DIALOG_SHOW_LENGTH = 600;//提示对话框显示的时长

    public static final int THEME_TYPE_COMMODIFY = 1;//商品专题收藏/取消收藏


    public static final int THEME_TYPE_PROJECT = 2;

    public static final int THEME_TYPE_ACTIVITY = 3;//活动专题收藏/援取消收藏


    /**
     * Changing this name or any key string below means values written under the old string are no
     * longer found under the new one.
     */
    public static final String SHARE_FILE_NAME = "jlb_mobile";//SharedPreference文件
    public static final String KEY_INIT = "key_init";//初始化
    public static final String KEY_INIT_JSON = "key_init_json";//初始化
    /**
     * Keys match exactly, case included: this one is the upper-case "KEY_SENDER", while its JSON
     * companion is lower-case.
     */
    public static final String KEY_SENDER = "KEY_SENDER";//编辑的快递员
    public static final String KEY_SENDER_JSON = "key_sender_json";
    public static final String KEY_SHOW_ADDRESS_MANAGER_PROMPT = "KEY_SHOW_ADDRESS_MANAGER_PROMPT";//地址管理页面提示标记
    public static final String KEY_SHOW_LOGIN_PROMPT = "KEY_SHOW_LOGIN_PROMPT";//登录页面提示标记

    /**
     * 1000 * 3 is folded to the constant 3000 at compile time.
     */
    public static final int HTTP_TIME_OUT = 1000 * 3;

    public static final String KEY_SID = "key_sid";//sessionID key
    public static final String KEY_UID = "key_uid";//userID key
    /**
     * The stored key text is "key_name", not a phone-named string, and entries saved under this
     * constant use that text.
     */
    public static final String KEY_PHONE = "key_name";//手机号 key


    public static final boolean AUTO_LOGIN = true;//是否调用自动登录
    public static final String KEY_AUTO_LOGIN = "key_auto_login";//key是否自动登陆

    /**
     * Because this is a constant false, the Java compiler can leave out the code inside if (DEBUG)
     * blocks.
     */
    public static final boolean DEBUG = false;
    public static final String LogTag = "jlb_log";
    /**
     * A single space character.
     */
    public static final String PHONE_SEPARATE_SYMBOL = " ";
    public static final int REQUEST_SPUSH_REGISTER = 30;

    public static final String DEFAULT_AREA_RADIUS = "DEFAULT_AREA_RADIUS";
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final String KEY_REQUEST_CODE = "key_request_code";
    public static final String KEY_SCHOOL_LIST = "school_list";
    public static final String KEY_GET_SCHOOL_TIME = "get_school_list_time";

    public static final String KEY_CATEGROY_INDEX = "categroyIndex";

    public static final String Key_INFOID = "KEY_INFOID";

    public static final String NICKNAME = "NICKNAME";

    public static final String PLATFORM = "andriod";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 10 items per page; VALUE_PAGE_LIST.PAGE_SIZE below is 20, so the page size depends on which
     * constant a caller reads.
     */
    public static final int PAGEPAGING = 10; //每页显示10条数据

    public static final String JLB_CUSTOMER_SERVICE_PHONE = "4000000000";//客服电话
    public static final String JLB_CUSTOMER_SERVICE_QQ = "100000000";//客服QQ


    /**
     * Fields in nested interfaces are implicitly public static final, so they behave like the
     * constants above.
     */
    public interface KEY_ALIPAY {
        String KEY_ALIPAY_RESULT = "KEY_ALIPAY_RESULT";
        String KEY_ALIPAY_JS_CALLBACK = "KEY_ALIPAY_JS_CALLBACK";
    }

    public interface HANDLER_CODE {
        /**
         * 0x1000 is 4096.
         */
        int ALIPAY_RESULT = 0x1000;
    }


    public interface KEY_COMMON {
        String ORDER_ID = "ORDER_ID";
    }


    public static final int SETTING = 11;
    /**
     * 添加发件人信息RequestCode
     */
    public static final int ADD_SENDER_INFO_REQUESTCODE = 10000 + 13;

    /**
     * 添加发件人信息ResultCode
     */
    public static final int ADD_SENDERADDRESS_INFO_RESULTQEQUEST = 10000 + 14;

    /**
     * Activity request and result codes start at 10000 + 1 = 10001, above the request ids from 1
     * to 32 used elsewhere in this class. FragmentActivity accepts only request codes that fit in
     * the low 16 bits, so any new code here must stay below 65536.
     */
    public static final int USER_LOGIN_OK_RESULT_CODE = 10000 + 1;//用户登录成功返回码

    public static final int USER_LOGIN_OK_REQUEST_CODE = 10000 + 2;//用户登录Request码

    public static final int USER_REGISTER_OK_RESULT_CODE = 10000 + 3;//用户注册成功返回码

    public static final int USER_INFO_DETAIL_REQUEST_CODE = 10000 + 4;//个人信息向详情页的请求码

    public static final int ACCOUNT_ENQUIRY_REQUEST_CODE = 10000 + 5;//账户信息向详情页Request请求码

    public static final int ACCOUNT_RECHARGE_REQUEST_CODE = 10000 + 6;//账户充值Request请求码

    public static final int MY_SETTING_REQUEST_CODE = 10000 + 7;//账户设置Request请求码

    public static final int MY_NICK_UPDATE_REQUEST_CODE = 10000 + 8;//修改用户昵称请求码

    public static final int MY_NICK_UPDATE_RESULT_CODE = 10000 + 9;//修改用户昵称返回码

    public static final int USER_EXIT_RESULT_CODE = 10000 + 10;//用户退出回调

    public static final int EXPRESS_REQUEST_CODE = 10000 + 11;//寄快递首页Request请求码

    /**
     * 10000 + 12 = 10012; EXPRESS_PICKUP_ADDR_REQUEST_CODE below has the same value.
     */
    public static final int FILL_SEND_INFO_REQUEST_CODE = 10000 + 12;//填写寄件信息Request请求码





    public static final int EXPRESS_PICKUP_ADDR_REQUEST_CODE = 10000 + 12;//取件地址选项请求码

    /**
     * Derived as 10012 + 1 = 10013, which is also the value of ADD_SENDER_INFO_REQUESTCODE.
     */
    public static final int EXPRESS_SCAN_PICKUP_REQUEST_CODE = EXPRESS_PICKUP_ADDR_REQUEST_CODE + 1;//扫码取件请求码

    public static final int SETTING_PASSWORD_UPDATE_REQUEST_CODE = 10000 + 15;//修改登录密码

    public static final int SETTING_PHONE_UPDATE_REQUEST_CODE = 10000 + 16;//修改手机号码
    public static final int SETTING_PHONE_UPDATE_RESULT_CODE = 10000 + 17;//修改手机号码

    public static final int CITY_CALL_EXPRESS_REQUEST_CODE = 10000 + 18;//城市呼叫快递员页面间跳转

    public static final int CITY_FIND_JLB_REQUEST_CODE = 10000 + 19;//城市找集宝页面间跳转

    public static final int EXPRESS_QUERY_REQUEST_CODE = 10000 + 20;//快递查询页面间跳转

    public static final int SCAN_CODE_PICK_UP_RESQUESTCODE = 10000 + 21;//扫码取件跳转

    public static final int EXPRESS_DETAIL_REQUEST_CODE = 10000 + 22;//快递详情跳转
    public static final String GARDEN_TYPE = "13402";//小区类型

    public static final String KEY_GARDEN_ID = "garden_id";//小区ID

    /**
     * The small request ids resume here: 23 to 29, 31 and 32 follow, while 30 is
     * REQUEST_SPUSH_REGISTER.
     */
    public static final int SENDING_SENDER_INFO = 23;//获取快递员信息
    public static final int SENDING_SENDER_SAVE = 24;//保存编辑的快递员

    public static final int        SEND_SUBMIT       =25;    //寄件提交

    public static final int LOGIS_LIST = 26;//快递单列表

    public static final int SENDING_SENDER_DELETE = 27;//删除快递员

    public static final int SENDING_SENDER_UPDATE = 28;//更新快递员

    public static final int SMETA_NOTICE_CODE = 29;

    public static final int SLOGIN_BINDING = 31;//登录绑定

    public static final int SREGISTER_BINDING = 32;//注册成功绑定手机

    public static final int CITY_RESULT_CODE = 102;

    public static final int GOODS_INVALID=55000;

    public static final int DISTRICT_INVALID=58283;

    /**
     * 19 and 20 follow REQUEST_GETSYSTEMMSGINGO (18).
     */
    public static final int SEQUEST_SONKEYQUICK=19;//搜索小区关键字搜索
    public static final int SEQUEST_SELECTCITYINFO=20;//城市呼叫快递员关键字搜索

    /**
     * 20012 is the same value as NetFieldDeclare.VALUE_COMMON_SERVER_ERROR_CODE.SESSION_ERROR.
     */
    public static final int SID_INVALID=20012;

    /**
     * 初始化SDK所需要的一些参数
     */
    public static String APP_PKG = "";
    /**
     * These fields are not final, so they can be reassigned at runtime. Readers get the current
     * value rather than a copied constant, and the value goes back to its initializer when the
     * process restarts.
     */
    public static String VERSION_ID = "";
    public static String VERSION_NAME = "";
    public static String CHANNEL_ID_TEST = "999999";
    /**
     * Starts equal to CHANNEL_ID_TEST until something assigns it.
     */
    public static String CHANNEL_ID = "999999";
    public static String DEVICE = "";
    public static int CURR_LEVE_SDK_INIT = 0;


    public static final String KEY_CITY_CODE = "key_city_code";
    public static final String KEY_CITY_NAME = "key_city_name";

    public static final String KEY_SCHOOL_NAME = "school_name";

    public static final String ALIPAY_PUBLIC_KEY = "";

    public static String SIGN_MD5_KEY_STRING = "hello";

    /**
     * It has no initializer, so it is null until assigned, and readers must handle null.
     */
    public static String APP_BASE_INFO;

    /**
     * When set (for example "http://127.0.0.1:8080"), it replaces scheme, host and port of every
     * backend request; empty by default, so nothing changes. Read from the system property
     * jlb.api.base.
     */
    public static String API_BASE_URL = System.getProperty("jlb.api.base", "");

    public static String KEYWORDS_LOG = "";

    /**
     * Declared int, so these defaults hold whole numbers only.
     */
    public static final int DEFAULT_LONGITUDE = 0;
    public static final int DEFAULT_LATITUDE = 0;

    /**
     * 商品库存状态：0未上架 1正常 2无库存 3库存不足
     */
    public static final int GOODS_STATUS_OFFLINE = 0;
    public static final int GOODS_STATUS_NORMAL = 1;
    public static final int GOODS_STATUS_NOINVENTORY = 2;
    public static final int GOODS_STATUS_INSUFFICIENT = 3;

    /**
     * 分页大小
     */
    public interface VALUE_PAGE_LIST {
        /**
         * Pages are counted from INIT_PAGE = 1, with 20 items each.
         */
        int PAGE_SIZE = 20;
        int INIT_PAGE = 1;
    }


    public static class Express {
        /**
         * Status codes held as strings, so compare them with equals().
         */
        public static final String STATUS_RECEIVE = "10101";//待收件
        public static final String STATUS_RECEIVED = "10102";//待派送

    }


    public static class Date {
        /**
         * Locale.getDefault() is read once, when Date is initialized, so a later change of the
         * default locale does not reach these formatters. SDFBASE2 puts hyphens between all six
         * fields and contains no spaces or colons.
         */
        public static final SimpleDateFormat SDFBASE2 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        public static final SimpleDateFormat SDF3 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        public static final SimpleDateFormat SDFSHOW = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        public static final SimpleDateFormat SDFBASE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * 页面名称
     */
    public static class Page {
        /**
         * The ids 1 to 7 are each used once but are not listed in numeric order.
         */
        public static final int PAGE_NAME_MAIN = 1;
        public static final int PAGE_NAME_BRING = 4;
        public static final int PAGE_NAME_EXPRESS_RECEIVE = 2;
        public static final int PAGE_NAME_EXPRESS_RECEIVED = 3;
        public static final int PAGE_NAME_NEIGHBOR = 5;
        public static final int SAVE_AUDIT =6;
        public static final int REEDIT_PAGE = 7;
    }

    /**
     * 用于网络请求时反馈给用户的一些情况的键值
     */
    public interface NetRequestCode {
        /**
         * A boxed Integer, unlike its int siblings: it is not a compile-time constant, so it
         * cannot be a switch case label, and == against another Integer compares references rather
         * than values.
         */
        Integer CREATE_WEIXIN_ORDER = 70163;
        int GET_SHOPPING_COLLECT_ADD = 70017;
        int SERACH_COMPANYINFO = 70005;
        int SCARRYING_ORDER_SNAG = 70023;
    }
}
