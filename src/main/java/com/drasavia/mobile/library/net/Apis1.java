/*
 * Holds the fixed strings and numbers that the networking code reads. Endpoint addresses are built
 * by joining one of two private base hosts with a path. Alongside them sit HTTP and parse status
 * codes, local error codes, address kinds, web page addresses and broadcast action names. There
 * are no methods and no instance state; every member is a compile-time constant, read as
 * Apis1.Nested.NAME. The compiler copies constant Strings and ints into the classes that use them,
 * so a changed host or value reaches a caller only when that caller is recompiled. Several
 * constants hold the same string or number, so a changed path may need repeating on its twins.
 */
package com.drasavia.mobile.library.net;

/**
 * Apis1 is never instantiated by the constants it holds; the class only groups nested holders so
 * callers can write Apis1.Urls.HOME or Apis1.NetCode.CODE_NET_SUCESS.
 */
@SuppressWarnings("ALL")
public class Apis1 {

    /**
     * Urls is an inner, non-static class, yet it may declare static fields because each one is a
     * constant variable: a final String set from a constant expression. Any field added here must
     * stay such a constant, or the class will not compile under the older inner-class rules.
     */
    public class Urls {


        private static final String GATEWAY_SERVER = "https://api.shop.example";//正式环境API接口
        /**
         * Private, yet PromoteCollect, SHOPPING_CART and ME read it as Urls.WEB_PAGE_SERVER; Java
         * allows that because all these types sit inside the same top-level class.
         */
        private static final String WEB_PAGE_SERVER = "https://web.shop.example";// h5页面
        /**
         * Exposes the web host publicly under another name; it holds exactly the WEB_PAGE_SERVER
         * string with no path added.
         */
        public static final String COOKIE_URL = WEB_PAGE_SERVER;

        /**
         * Paths under /uc cover city lookup, login, registration, phone binding, user data, avatar
         * upload, passwords and error reports; their verification-code senders are
         * SPCODE_SEND4REGISTER and SPCODE_SEND further down.
         */
        public static final String SELECTCITYINFO = GATEWAY_SERVER + "/uc/scab/city/list";// 根据定位位置发送信息查询
        public static final String SLOGIN_NORMAL = GATEWAY_SERVER + "/uc/slogin/normal";// 登陆
        public static final String SLOGIN_BINDING = GATEWAY_SERVER + "/uc/slogin/binding";//第三方用户绑定手机号
        public static final String SLOGIN_PHONE = GATEWAY_SERVER + "/uc/slogin/phone";//手机验证码登陆
        public static final String SREGISTER_BINDING = GATEWAY_SERVER + "/uc/sregister/binding";//第三方用户绑定
        public static final String SREGISTER_PHONE = GATEWAY_SERVER + "/uc/sregister/phone";//手机验证码注册
        public static final String SBIND_PHONE = GATEWAY_SERVER + "/uc/sbind/phone";//绑定手机号
        public static final String USER_GETBYUID = GATEWAY_SERVER + "/uc/suser/getbyuid";//根据用户ID获取用户资料
        /**
         * Same address as SEXP_SENDING_SMETA_LIST_NOCTICE, so both names reach one notice list.
         */
        public static final String GETSYSTEMMSGINFO = GATEWAY_SERVER + "/gaea/sapp/notice_list";//通知公告列表
        /**
         * The only address here with its own host and plain http; it is not built from
         * GATEWAY_SERVER, so moving the gateway leaves it unchanged.
         */
        public static final String PART_TIME_JOB_URL = "http://www.jobs.example/recruit.php";//兼职快递员招聘页面
        /**
         * UPDATE_USER and SUSER_UPDATE hold the identical string; code using either name posts to
         * the same address.
         */
        public static final String UPDATE_USER = GATEWAY_SERVER + "/uc/suser/update";//更新用户资料
        public static final String SUSER_UPDATE = GATEWAY_SERVER + "/uc/suser/update";//更新用户资料
        public static final String SUSER_UPLOAD_AVATAR = GATEWAY_SERVER + "/uc/suser/upload_avatar";//上传头像
        public static final String UPDATE_PASSWORD = GATEWAY_SERVER + "/uc/spassword/change/byphone";//通过手机修改密码
        public static final String REPORT_ERROR = GATEWAY_SERVER + "/uc/report_error";//错误上报
        /**
         * Most sending operations come in pairs, one under /sending and one under /sending2 with a
         * 2 suffix on the name. Pick the matching variant, because the two prefixes are distinct
         * paths.
         */
        public static final String SEXP_SENDING_SENDER_SAVE = GATEWAY_SERVER + "/cabzoo/app/sending/addr_add";//接单信息保存接口
        public static final String SEXP_SENDING_SENDER_SAVE2 = GATEWAY_SERVER + "/cabzoo/app/sending2/addr_add";//接单信息保存接口

        public static final String SEXP_SENDING_SENDER_UPDATE = GATEWAY_SERVER + "/cabzoo/app/sending/addr_update";//接单信息更新接口
        public static final String SEXP_SENDING_SENDER_UPDATE2 = GATEWAY_SERVER + "/cabzoo/app/sending2/addr_update";//接单信息更新接口
        public static final String SEXP_SENDING_SENDER_DELETE = GATEWAY_SERVER + "/cabzoo/app/sending/addr_delete";//接单地址删除接口
        public static final String SEXP_SENDING_SENDER_DELETE2 = GATEWAY_SERVER + "/cabzoo/app/sending2/addr_delete";//接单地址删除接口
        public static final String SEXP_SENDING_SITE_LIST = GATEWAY_SERVER + "/cabzoo/app/sending2/site_list";//代送点
        public static final String SEXP_SAREA_GETLIST = GATEWAY_SERVER + "/cabzoo/app/sarea/list";//地域代码查询接口
        /**
         * The list and find variants differ only in the last segment; SEXP_LOGIS_FIND and
         * GET_EXPRESS_PHONE_BOOK_LIST below share one path.
         */
        public static final String SEXP_LOGIS_LIST = GATEWAY_SERVER + "/cabzoo/app/garden/logis/list";//物流公司
        public static final String SEXP_LOGIS_FIND = GATEWAY_SERVER + "/cabzoo/app/garden/logis/find";//查找物流公司
        public static final String GET_EXPRESS_PHONE_BOOK_LIST = GATEWAY_SERVER + "/cabzoo/app/garden/logis/find";//快递电话簿
        public static final String SEXP_BIND_EXPCODE = GATEWAY_SERVER + "/cabzoo/app/sending2/bind_expcode";//绑定快递订单接口


        /**
         * The two submit paths differ in word order as well as prefix: sending/submit_reserve here
         * against sending2/reserve_submit next. Copy each exactly rather than deriving one from
         * the other.
         */
        public static final String SEXP_SENDING_SUBMIT = GATEWAY_SERVER + "/cabzoo/app/sending/submit_reserve";//精灵下单创建快递订单
        public static final String SEXP_SENDING_SUBMIT2 = GATEWAY_SERVER + "/cabzoo/app/sending2/reserve_submit";//精灵下单创建快递订单
        /**
         * Sits under sending2 beside reserve_submit but ends in site_submit, the same site wording
         * as SEXP_SENDING_SITE_LIST.
         */
        public static final String SEXP_SENDING_SUBMIT2_LIVE = GATEWAY_SERVER + "/cabzoo/app/sending2/site_submit";//代寄点下单
        public static final String SFIND_JLBINFO = GATEWAY_SERVER + "/cabzoo/app/cabinet/find";//查找快递柜

        public static final String SEND_SENDING_SENDER_INFO = GATEWAY_SERVER + "/cabzoo/app/sending/addr_info";//获取保存在本地的快递员信息
        public static final String SEND_SENDING_SENDER_INFO2 = GATEWAY_SERVER + "/cabzoo/app/sending2/addr_info";//获取保存在本地的快递员信息
        /**
         * POST_EXPRESS_BOOK_ORDER and EXPRESS_SUBMIT_BOOK are the same string. This path uses
         * reserve/submit with a slash, unlike the underscore forms above.
         */
        public static final String POST_EXPRESS_BOOK_ORDER = GATEWAY_SERVER + "/cabzoo/app/sending/reserve/submit";//创建快递预约
        public static final String EXPRESS_SUBMIT_BOOK = GATEWAY_SERVER + "/cabzoo/app/sending/reserve/submit";//提交快递预约
        /**
         * The sending and pickup profile addresses share the /cabzoo/app prefix and differ only in
         * the segment before profile.
         */
        public static final String EXPRESS_SUBMIT_BOOK_MANUAL = GATEWAY_SERVER + "/cabzoo/app/sending/profile";//寄件说明
        public static final String EXPRESS_PICKUP_MANUAL = GATEWAY_SERVER + "/cabzoo/app/pickup/profile";//取件说明
        public static final String GET_EXPRESS_ORDER_INFO = GATEWAY_SERVER + "/cabzoo/app/sending/reserve/detail";//快递预约详情

        /**
         * Default-address lookup also exists for both prefixes; the 2 suffix maps to /sending2.
         */
        public static final String DEFAULT_ADDRESS_INFO_SERTCH = GATEWAY_SERVER + "/cabzoo/app/sending/default_addr";//获取默认地址信息
        public static final String DEFAULT_ADDRESS_INFO_SERTCH2 = GATEWAY_SERVER + "/cabzoo/app/sending2/default_addr";//获取默认地址信息

        /**
         * Reservation list under sending2 with an underscore; GET_EXPRESS_BOOK_LIST near the end
         * is the sending/reserve/list form.
         */
        public static final String SEXP_SENDING_RESERVE_GETLIST = GATEWAY_SERVER + "/cabzoo/app/sending2/reserve_list";//获取精灵代下单快递订单列表接口


        public static final String SEXP_SENDING_SMETA_LIST_NOCTICE = GATEWAY_SERVER + "/gaea/sapp/notice_list";//获取公告接口

        /**
         * Two distinct senders: send4register for registration and plain send for the password
         * path, as their own comments say.
         */
        public static final String SPCODE_SEND4REGISTER = GATEWAY_SERVER + "/uc/spcode/send4register";//注册时验证码发送
        public static final String SPCODE_SEND = GATEWAY_SERVER + "/uc/spcode/send";//找回密码时验证码发送

        //找回密码
        public static final String SPASSWORD_RESET = GATEWAY_SERVER + "/uc/spassword/reset";//重置密码
        /**
         * By value this constant points to banner_list, while the init_conf path is held by
         * VERSION_UPDATE_CHECK on the next line; use the one whose path fits the call.
         */
        public static final String SGAEA_APP_INIT_CONF = GATEWAY_SERVER + "/gaea/sapp/banner_list";//banner列表
        public static final String VERSION_UPDATE_CHECK = GATEWAY_SERVER + "/gaea/app/init_conf";//版本更新接口
        public static final String SFEEDBACK_DETAIL = GATEWAY_SERVER + "/uc/sfeedback/detail";//意见反馈-详情
        public static final String SFEEDBACK_LIST = GATEWAY_SERVER + "/uc/sfeedback/list";//意见反馈-列表
        public static final String SFEEDBACK_SUBMIT = GATEWAY_SERVER + "/uc/sfeedback/submit";//提交意见反馈
        public static final String COMMON_QUESTION_LIST = GATEWAY_SERVER + "/uc/sfeedback/question_list";//常见问题列表

        public static final String SFEEDBACK_REPLY_SUBMIT = GATEWAY_SERVER + "/uc/sfeedback/reply/submit";//回复意见反馈
        /**
         * Crash logs go to the /loghive service, apart from the REPORT_ERROR path under /uc.
         */
        public static final String SLOGHIVE_UPLOAD = GATEWAY_SERVER + "/loghive/sloghive/upload";//提交崩溃日志

        /**
         * The three push paths share /pushgate/spush; registering uses new_register, not register.
         */
        public static final String SPUSH_ACKING = GATEWAY_SERVER + "/pushgate/spush/acking";//访问回应
        public static final String SPUSH_CANCEL_REGISTER = GATEWAY_SERVER + "/pushgate/spush/cancel_register";//注销推送
        public static final String SPUSH_REGISTER = GATEWAY_SERVER + "/pushgate/spush/new_register";//登记推送
        public static final String SGETALLBILLINFO = GATEWAY_SERVER + "/cabzoo/app/order/all/list";//全部订单信息
        /**
         * Held under /acc/app/account rather than /cabzoo like the order addresses around it.
         */
        public static final String SERACH_ORDERINFO = GATEWAY_SERVER + "/acc/app/account/order/list";//查询最近订单信息
        public static final String GET_ORDER_DETAILS = GATEWAY_SERVER + "/cabzoo/app/order/details";//快递订单详情
        public static final String GET_UNPICK_COUNT = GATEWAY_SERVER + "/cabzoo/app/order/unpick/info";//待领取数量

        public static final String SERACH_COMPANYINFO = GATEWAY_SERVER + "/cabzoo/app/express/getlist";//查询公司信息
        public static final String GET_GARDEN_LIST = GATEWAY_SERVER + "/cabzoo/app/garden/list";//领取位置获取园区信息

        /**
         * Card top-up lives under /acc/srecharge without the app segment that the later recharge
         * trade paths carry.
         */
        public static final String RECHARGE_BYCARD = GATEWAY_SERVER + "/acc/srecharge/bycard";//充值卡充值

        public static final String SERACH_COURIERINFO = GATEWAY_SERVER + "/cabzoo/app/courier/find";//查询最近快递员信息
        public static final String SPASSWORD_CHANGE = GATEWAY_SERVER + "/uc/spassword/change";// 修改密码
        public static final String SERACHDETALIS_RECEIVED = GATEWAY_SERVER + "/cabzoo/app/order/search/byuinfo";//根据顾客ID手机号查询待领取订单
        public static final String SONKEY_QUICK = GATEWAY_SERVER + "/cabzoo/app/pickup/quick";//一键取件
        public static final String SONKEY_QUICK_CONFIRM = GATEWAY_SERVER + "/cabzoo/app/pickup/succ/confirm";//一键取件成功确认
        /**
         * Both the one-click pickup and its confirmation sit under /cabzoo/app/pickup; this share
         * link uses /share instead.
         */
        public static final String REPLACE_PICK_UP = GATEWAY_SERVER + "/cabzoo/app/share/get_url";//代领分享链接

        /**
         * The shopping group under /dgshop/dg is separate from the /eten catalogue and cart group
         * that follows, and each has its own collect paths.
         */
        public static final String GET_SHOPPING_WORDLIST = GATEWAY_SERVER + "/dgshop/dg/search/wordlist";//购物-热搜列表
        public static final String GET_SHOPPING_HOME = GATEWAY_SERVER + "/dgshop/dg/shop/list";//购物-首页数据
        public static final String GET_SHOPPING_ITEM_LIST = GATEWAY_SERVER + "/dgshop/dg/item/list";//购物-商品列表
        public static final String GET_SHOPPING_COLLECT_ADD = GATEWAY_SERVER + "/dgshop/dg/collect/add";//购物-收藏
        public static final String GET_SHOPPING_COLLECTLIST = GATEWAY_SERVER + "/dgshop/dg/collect/list";//购物-返回收藏商品列表
        public static final String GET_SHOPPING_COLLECT_DEL = GATEWAY_SERVER + "/dgshop/dg/collect/delete";//购物-取消收藏
        public static final String GET_SHOPPING_FOCUSLIST = GATEWAY_SERVER + "/dgshop/dg/shop/focuslist";//购物-焦点列表


        /**
         * From here most storefront paths share /eten/app; only the final segments tell home,
         * category, goods and help apart.
         */
        public static final String HOME = GATEWAY_SERVER + "/eten/app/aggr/home";//首页
        public static final String CATEGORY_GOODS_LIST = GATEWAY_SERVER + "/eten/app/category/list";//分类接口
        public static final String CATEGORY_CHECK_UPDATE = GATEWAY_SERVER + "/eten/app/category/check_update";//检查分类版本
        public static final String CATEGORY_GOODS_BASEINFO = GATEWAY_SERVER + "/eten/app/goods/info";//商品基础信息
        public static final String CATEGORY_GOODS_PICANDDESINFO = GATEWAY_SERVER + "/eten/app/goods/detail";//获取商品图文详情包
        public static final String ACTIVITY_LIST = GATEWAY_SERVER + "/eten/app/activity/list";//首页拇指拼接口
        public static final String APP_HELP_LIST = GATEWAY_SERVER + "/eten/app/help/list";//帮助列表


        /**
         * GET_DISTRICT_LIST and GET_SCHOOL_LIST hold the same string; GET_PARTITION_LIST differs
         * only by apm_list.
         */
        public static final String GET_DISTRICT_LIST = GATEWAY_SERVER + "/eten/app/district/list";//学校列表
        public static final String GET_SCHOOL_LIST = GATEWAY_SERVER + "/eten/app/district/list";//学校列表
        public static final String GET_PARTITION_LIST = GATEWAY_SERVER + "/eten/app/district/apm_list";//捡货点列表
        public static final String SET_DISTRICT = GATEWAY_SERVER + "/eten/app/user/district/set";//设置学校和捡货点
        public static final String DEL_CART = GATEWAY_SERVER + "/eten/app/cart/goods/delete";//删除购物车
        public static final String ADD_CART = GATEWAY_SERVER + "/eten/app/cart/goods/add";//加入购物车
        public static final String UPDATE_CART = GATEWAY_SERVER + "/eten/app/cart/goods/update";//跟新购物车
        public static final String GET_CART_GOODS_LIST = GATEWAY_SERVER + "/eten/app/cart/goods/list";//购物车列表
        /**
         * Settlement check, count, interest list and interest switch all extend /eten/app/cart, so
         * a changed cart prefix must be made in each of them.
         */
        public static final String CHECK_CART = GATEWAY_SERVER + "/eten/app/cart/goods/check";//结算检查

        public static final String GET_CART_COUNT = GATEWAY_SERVER + "/eten/app/cart/goods/count";//购物车数量

        public static final String GET_INTEREST_GOODS_LIST = GATEWAY_SERVER + "/eten/app/cart/interest/goods_list";//购物车感兴趣
        public static final String CANCEL_INTEREST_GOODS_LIST = GATEWAY_SERVER + "/eten/app/cart/interest/switch";//取消购物车感兴趣
        public static final String SUBMIT_ORDER = GATEWAY_SERVER + "/eten/app/order/submit";//提交订单

        public static final String ORDER_DETAIL = GATEWAY_SERVER + "/eten/app/order/details";//订单详情
        public static final String SETTLE_ORDER = GATEWAY_SERVER + "/eten/app/order/settle";//结算
        /**
         * The in-app payment trades use the gateway host, while PAY_BY_WEIXIN and PAY_BY_ALIPAY
         * use the web host with an /optimus/wapi prefix; the two sets are not interchangeable.
         */
        public static final String WEIXIN_PAYMENT = GATEWAY_SERVER + "/eten/app/charge/weixin/create_trade";//微信支付
        public static final String ALIPAY_PAYMENT = GATEWAY_SERVER + "/eten/app/charge/alipay/create_trade";//阿里支付
        public static final String PAY_BY_WEIXIN = WEB_PAGE_SERVER + "/optimus/wapi/charge/weixin/create_trade";//h5微信支付
        public static final String PAY_BY_ALIPAY = WEB_PAGE_SERVER + "/optimus/wapi/charge/alipay/create_trade";//h5阿里支付
        public static final String SELECT_ALL_GOODS = GATEWAY_SERVER + "/eten/app/cart/batch/goods/checked";//全选
        public static final String SELECT_SINGLE_GOODS = GATEWAY_SERVER + "/eten/app/cart/single/goods/checked";//反选商品
        /**
         * Select-all and single-select differ in batch against single and share the trailing
         * checked segment.
         */
        public static final String TRANSFER_CART = GATEWAY_SERVER + "/eten/app/cart/goods/transfer";//转持久化购物车


        /**
         * Saving serves both adding and updating an address, as the constant name says; there is
         * no separate add path.
         */
        public static final String ADD_OR_UPDATE_ADDRESS = GATEWAY_SERVER + "/eten/app/user/address/save";//保存地址
        public static final String GET_ADDRESS_LIST = GATEWAY_SERVER + "/eten/app/user/address/list";//地址列表
        public static final String GET_ADDRESS_INFO = GATEWAY_SERVER + "/eten/app/user/address/info";//地址详情
        public static final String DELETE_ADDRESS = GATEWAY_SERVER + "/eten/app/user/address/delete";//删除地址

        /**
         * Collect submit and cancel are also held by COLLECT, COLLECT_CANCEL and CANCEL_FAVOURITE
         * below with identical strings.
         */
        public static final String GET_FAVOURITE_LIST = GATEWAY_SERVER + "/eten/app/collect/list";//获取收藏列表
        public static final String FAVORITE = GATEWAY_SERVER + "/eten/app/collect/submit";//收藏
        public static final String UN_FAVORITE = GATEWAY_SERVER + "/eten/app/collect/cancel";//取消收藏


        public static final String GET_ORDER_LIST = GATEWAY_SERVER + "/eten/app/order/list";//订单列表
        /**
         * One cancel path covers both cancelling and closing an order; deleting is separate.
         */
        public static final String CANCEL_ORDER = GATEWAY_SERVER + "/eten/app/order/cancel";//取消或关闭订单
        public static final String DELETE_ORDER = GATEWAY_SERVER + "/eten/app/order/delete";//删除订单
        public static final String SHOW_LOGISTICS_INFORMATION = GATEWAY_SERVER + "/eten/app/order/logistics";//显示物流信息
        public static final String GET_APPY_FOR_AFTERSALE_LIST = GATEWAY_SERVER + "/eten/app/order/item_list";//申请售后列表
        /**
         * Applying for an exchange or a return shares one path; list and details follow under
         * return/order.
         */
        public static final String APPLY_FOR_EXCHANGE = GATEWAY_SERVER + "/eten/app/return/order/apply";//申请退换或发起退货
        public static final String EXCHANGE_ORDER_LIST = GATEWAY_SERVER + "/eten/app/return/order/list";//退货列表
        public static final String EXCHANGE_ORDER_DETAIL = GATEWAY_SERVER + "/eten/app/return/order/details";//退货详情

        /**
         * Account data comes from /acc/app/account, the same service prefix as SERACH_ORDERINFO.
         */
        public static final String GET_ACCOUNT = GATEWAY_SERVER + "/acc/app/account/getbyuid";




        /**
         * The three recharge trades differ only in the payment segment: unionpay, alipay or
         * weixin.
         */
        public static final String RECHARGE_UNIONPAY_CREATE_TRADE = GATEWAY_SERVER + "/acc/app/recharge/unionpay/create_trade";//充值-银联充值交易创建
        public static final String RECHARGE_ALIPAY_CREATE_TRADE = GATEWAY_SERVER + "/acc/app/recharge/alipay/create_trade";//充值-阿里充值交易创建
        public static final String RECHARGE_WEIXIN_CREATE_TRADE = GATEWAY_SERVER + "/acc/app/recharge/weixin/create_trade";//充值-微信充值交易创建
        public static final String SEARCH_HOT_WORDS = GATEWAY_SERVER + "/eten/app/search/hot_words";//热词列表
        public static final String SEARCH_SUGGEST = GATEWAY_SERVER + "/eten/app/search/suggest";//提示词列表
        /**
         * The four search queries share /eten/app/search and differ by the query_ suffix.
         */
        public static final String SEARCH_QUERY_ALL = GATEWAY_SERVER + "/eten/app/search/query_all";//全部搜索
        public static final String SEARCH_QUERY_TOPIC = GATEWAY_SERVER + "/eten/app/search/query_topic";//文章搜索
        public static final String SEARCH_QUERY_QUERY_GOODS = GATEWAY_SERVER + "/eten/app/search/query_goods";//商品搜索

        public static final String TOPIC_HOME_PAGE = GATEWAY_SERVER + "/eten/app/topic/home";//文章首页展示
        /**
         * Sharing, likes and comments use /icome rather than /eten; DISCUS_LIST and DISCUS_SUBMIT
         * equal CMNT_LIST and CMNT_SUBMIT.
         */
        public static final String SHARE_SUBMIT = GATEWAY_SERVER + "/icome/app/share/submit";//变更分享信息(商品或者文章
        public static final String LIKE = GATEWAY_SERVER + "/icome/app/like/submit";//文章点赞
        public static final String UNLIKE = GATEWAY_SERVER + "/icome/app/like/cancel";//取消点赞
        public static final String DISCUS_LIST = GATEWAY_SERVER + "/icome/app/cmnt/list";//查看评论
        public static final String DISCUS_SUBMIT = GATEWAY_SERVER + "/icome/app/cmnt/submit";//评论提交
        /**
         * A notice list under /eten, separate from the /gaea notice_list used by GETSYSTEMMSGINFO.
         */
        public static final String GET_SYSTEM_MESSAGE = GATEWAY_SERVER + "/eten/app/notice/list";
        public static final String CMNT_LIST = GATEWAY_SERVER + "/icome/app/cmnt/list";//获取评论列表
        public static final String CMNT_SUBMIT = GATEWAY_SERVER + "/icome/app/cmnt/submit";//提交评论
        public static final String CANCEL_FAVOURITE = GATEWAY_SERVER + "/eten/app/collect/cancel";//取消收藏

        public static final String GET_TOPIC_DETAIL = GATEWAY_SERVER + "/eten/app/topic/detail";
        public static final String GET_ACTIVITY_DETAIL = GATEWAY_SERVER + "/eten/app/activity/detail";
        public static final String TOPIC_LIST = GATEWAY_SERVER + "/eten/app/topic/list";

        public static final String COLLECT = GATEWAY_SERVER + "/eten/app/collect/submit";//收藏
        public static final String COLLECT_CANCEL = GATEWAY_SERVER + "/eten/app/collect/cancel";//取消收藏

        /**
         * The carrying-order group under /apollo/scarrying. SSHOPPING_ORDER_DETAIL equals
         * GET_NEIGHBOR_ORDER_DETAIL below, while the order detail here ends in shopping_detail.
         */
        public static final String GET_SCARRYING_ORDER_LIST = GATEWAY_SERVER + "/apollo/scarrying/order/list";//列表
        public static final String GET_SCARRYING_ORDER_CREATE = GATEWAY_SERVER + "/apollo/scarrying/order/create";//创建代送订单
        public static final String GET_SCARRYING_ORDER_SENDING_LIST = GATEWAY_SERVER + "/apollo/scarrying/order/sending_list";//配送中订单列表
        public static final String GET_SCARRYING_SNAGGED_LIST = GATEWAY_SERVER + "/apollo/scarrying/order/snagged_list";//已抢订单列表
        public static final String SSHOPPING_ORDER_DETAIL = GATEWAY_SERVER + "/apollo/sshopping/order/detail";//获取商品详情
        public static final String SSHOPPING_SELLER_DETAIL = GATEWAY_SERVER + "/apollo/sshopping/seller/detail";//商家详情
        public static final String GET_SCARRYING_ORDER_DETAIL = GATEWAY_SERVER + "/apollo/scarrying/order/shopping_detail";//订单详情
        public static final String SCARRYING_ORDER_DELIVER_START = GATEWAY_SERVER + "/apollo/scarrying/order/deliver_start";//开始配送
        public static final String SCARRYING_ORDER_DELIVER_FINISH = GATEWAY_SERVER + "/apollo/scarrying/order/deliver_finish";//完成配送
        /**
         * The user cancel and confirm finish paths are repeated as POST_NEIGHBOR_CANCEL_ORDER and
         * POST_NEIGHBOR_CONFIRM_RECEIVE_GOODS, so both names reach the same address.
         */
        public static final String SCARRYING_ORDER_COURIER_CANCEL = GATEWAY_SERVER + "/apollo/scarrying/order/courier_cancel";//快递员取消订单
        public static final String SCARRYING_ORDER_USER_CANCEL = GATEWAY_SERVER + "/apollo/scarrying/order/user_cancel";//用户取消订单
        public static final String SCARRYING_ORDER_CONFIRM_FINISH = GATEWAY_SERVER + "/apollo/scarrying/order/confirm_finish";//用户确认完成
        public static final String SCARRYING_ORDER_SNAG = GATEWAY_SERVER + "/apollo/scarrying/order/snag";//抢单
        public static final String SCARRYING_IDENTITY_APPLY = GATEWAY_SERVER + "/apollo/scarrying/identity/apply";//快递员申请
        public static final String SCARRYING_IDENTITY_REAPPLY = GATEWAY_SERVER + "/apollo/scarrying/identity/reapply";//快递员重新申请

        // 邻居购物与黄页
        public static final String GET_NEIGHBOR_MY_SHOP = GATEWAY_SERVER + "/apollo/sshopping/order/my_shop";
        public static final String GET_NEIGHBOR_ORDER_DETAIL = GATEWAY_SERVER + "/apollo/sshopping/order/detail";
        public static final String GET_NEIGHBOR_ORDER_LIST = GATEWAY_SERVER + "/apollo/sshopping/order/list";
        /**
         * Yellow-page detail, list, reedit, report and save paths share
         * /apollo/sshopping/yellowpage.
         */
        public static final String GET_NEIGHBOR_POPULAR_PHONE_DETAIL = GATEWAY_SERVER + "/apollo/sshopping/yellowpage/detail";
        public static final String GET_NEIGHBOR_POPULAR_PHONE_LIST = GATEWAY_SERVER + "/apollo/sshopping/yellowpage/list";
        public static final String GET_NEIGHBOR_PRODUCT_DETAIL = GATEWAY_SERVER + "/apollo/sshopping/goods/detail";
        public static final String GET_NEIGHBOR_PRODUCT_LIST = GATEWAY_SERVER + "/apollo/sshopping/goods/list";
        public static final String GET_NEIGHBOR_SEARCH_PRODUCT = GATEWAY_SERVER + "/apollo/sshopping/goods/search";
        public static final String GET_NEIGHBOR_SHOP_LIST = GATEWAY_SERVER + "/apollo/sshopping/seller/list";
        public static final String POST_NEIGHBOR_CANCEL_ORDER = GATEWAY_SERVER + "/apollo/scarrying/order/user_cancel";
        public static final String POST_NEIGHBOR_CONFIRM_RECEIVE_GOODS = GATEWAY_SERVER + "/apollo/scarrying/order/confirm_finish";
        public static final String POST_NEIGHBOR_EDIT_AUDIT = GATEWAY_SERVER + "/apollo/sshopping/yellowpage/reedit_page";
        public static final String POST_NEIGHBOR_EVALUATE = GATEWAY_SERVER + "/apollo/sshopping/evaluate/submit";
        public static final String POST_NEIGHBOR_ORDER = GATEWAY_SERVER + "/apollo/sshopping/order/create";
        public static final String POST_NEIGHBOR_REPORT_PHONE_ERROR = GATEWAY_SERVER + "/apollo/sshopping/yellowpage/report_error";
        /**
         * Though named for the neighbor group, this path lives under scarrying, not sshopping.
         */
        public static final String POST_NEIGHBOR_RESET_ORDER_REWARD = GATEWAY_SERVER + "/apollo/scarrying/order/add_reward";
        public static final String POST_NEIGHBOR_SAVE_AUDIT = GATEWAY_SERVER + "/apollo/sshopping/yellowpage/save_audit";

        /**
         * Charge configuration sits under the order path of /cabzoo rather than sending.
         */
        public static final String CHARGE_DESCRIPTION = GATEWAY_SERVER + "/cabzoo/app/order/charge_conf";//收费配置

        public static final String GET_EXPRESS_ORDER_STATUS_LIST = GATEWAY_SERVER + "/cabzoo/app/sending/order/log";//获取订单状态记录
        public static final String GET_EXPRESS_BOOK_LIST = GATEWAY_SERVER + "/cabzoo/app/sending/reserve/list";//获取快递预约列表
        /**
         * Trace lookup is under order, not sending, despite the express names of its neighbours.
         */
        public static final String EXPRESS_SEARCH = GATEWAY_SERVER + "/cabzoo/app/order/get_express_trace";//快递轨迹查询

    }

    /**
     * Also an inner class of constant ints, so the same constant-only rule applies. The values
     * 200, 404 and 500 match HTTP status numbers, while 0, 20000 and 66000 are codes of their own.
     */
    public class  NetCode{
        public static final int CODE_NET_SUCESS = 200;
        public static final int CODE_SYS_ERROR = 500;
        public static final int CODE_SYS_404 = 404;
        /**
         * Shares the value 0 with CODE_SYS_SUCESS, so a bare 0 does not show which is meant, and
         * the two cannot both be case labels in one switch.
         */
        public static final int CODE_NO_HTTP_RESULT = 0; //无HTTP结果返回
        /**
         * Same value as NetErrorCode.CODE_SYS_PARSE, so comparing against either name gives the
         * same result.
         */
        public static final int CODE_SYS_PARSE = 66000; //解析异常
        /**
         * Kept apart from the 66000 range, so a locked operation is never mistaken for a local
         * network error.
         */
        public static final int CODE_OPERATION_LOCKED = 20000; //操作被锁定

        public static final int CODE_SYS_SUCESS = 0; //数据解析成功

    }


    /**
     * Interface fields are implicitly public static final. The codes run without gaps from 66000
     * to 66005, above every HTTP status value here, so they never collide with 200, 404 or 500.
     */
    public interface NetErrorCode {

        int CODE_SYS_PARSE = 66000; //解析异常
        /**
         * Covers a missing connection, while CODE_CAN_NOT_CONNECT_TO_SERVER covers a server that
         * cannot be reached.
         */
        int CODE_NO_NETWORK = 66001; // 没有联网
        int CODE_CAN_NOT_CONNECT_TO_SERVER = 66002;
        int CODE_SERVER_ERROR = 66003;
        int CODE_REOURCE_NOT_AVAILABLE = 66004;
        int CODE_UNKNOWN_ERROR = 66005;

    }

    /**
     * Three address kinds numbered 1 to 3; code storing these numbers must keep the mapping, since
     * the numbers carry no name of their own.
     */
    public interface AddressType {

        int TYPE_SENDFROM = 1;
        int TYPE_SENDTO = 2;
        int TYPE_NEIGHBOR_SENDTO = 3;
    }
    /**
     * Web pages built on the web host; the index page uses /optimus/h5 and the test address
     * /optimus/wapi.
     */
    public interface PromoteCollect {

        String MAIN_PAGE = Urls.WEB_PAGE_SERVER + "/optimus/h5/index";
        String TEST_PAGE = Urls.WEB_PAGE_SERVER + "/optimus/wapi/test";


    }
    /**
     * The cart page and its count share the web host, but the count uses the wapi prefix;
     * GET_CART_COUNT in Urls is the gateway form.
     */
    public interface SHOPPING_CART {
        //购物车主页面
        String SHOPPING_CART_MAIN = Urls.WEB_PAGE_SERVER + "/optimus/h5/cart/index";
        String SHOPPINGCART_COUNT= Urls.WEB_PAGE_SERVER + "/optimus/wapi/cart/goods/count";

    }
    /**
     * Mixes hosts: the coupon list and account info go through the gateway, the rest are web
     * pages. SHOW_ALL_ORDERS and SHOW_EXCHANGE_OR_RETURN_ORDERS hold the same order list address.
     */
    public interface ME {
        //查询所有优惠券
        String GET_COUPON_LIST= Urls.GATEWAY_SERVER + "/eten/app/coupon/list";
        //我的优惠券
        String MY_DISCOUNT_COUPON = Urls.WEB_PAGE_SERVER + "/optimus/h5/coupon/owned_list";
        //我的账户信息
        String MY_ACCOUNT_INFO = Urls.GATEWAY_SERVER + "/eten/app/aggr/ucenter";
        //我的收藏
        String MY_COLLECT = Urls.WEB_PAGE_SERVER + "/optimus/h5/collect/list";
        //我的奖品
        String MY_PRIZE = Urls.WEB_PAGE_SERVER + "/optimus/h5/lottery/gift_list";
        //显示所有的订单
        String SHOW_ALL_ORDERS = Urls.WEB_PAGE_SERVER + "/optimus/h5/order/list";
        //退换货
        String SHOW_EXCHANGE_OR_RETURN_ORDERS = Urls.WEB_PAGE_SERVER + "/optimus/h5/order/list";

    }
    /**
     * Holds a name string rather than an address; its value equals its own constant name and the
     * ME.MY_DISCOUNT_COUPON field name.
     */
    public interface JS_FACTORY_NAME{
        String MY_DISCOUNT_COUPON = "MY_DISCOUNT_COUPON";

    }
    /**
     * Action strings are compared as exact text, so senders and receivers must use these
     * constants; retyping one, including the shoppingcat spelling, would silently break delivery.
     */
    public interface BroadCastAction{
        //登录相关广播
        String ACTION_LOGIN_STATUS_CHANGE ="com.drasavia.login.statuschange";
        //支付相关广播
        String ACTION_WEIXIN_PAY_RESULT ="com.drasavia.pay.weixin.result";
        //购物车相关
        String ACTION_SHOPPING_CART_COUNT_CHANGE="com.drasavia.shoppingcat.count_change";


    }
}
