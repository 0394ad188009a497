/*
 * Holds the shared constants for the app. These are activity request codes, page addresses, server
 * base addresses with endpoint paths built from them, key strings for passing values, and enums
 * that turn server codes into typed values. Interface fields are implicitly public static final,
 * and nested enums are implicitly static, so nothing here is instantiated. Every enum lookup
 * method scans values() in a loop and falls back to an UNKNOWN or OTHER constant when nothing
 * matches, so these lookups never return null. The fallback is also returned for null input,
 * because equals(null) is false.
 */
package com.fennovel.carthings.util;

/**
 * 常量
 */
public interface Constants {
    /**
     * Request codes tell apart the results that come back to one receiver, so codes handled by the
     * same receiver must stay distinct; reusing a number would send one result down another's
     * branch.
     */
    int RC_DATE = 1;//日期选择
    int RC_IMG = 2;//图片选择
    int RC_SCAN_RESULT = 3;//扫描结果
    int RC_VIDEO = 7;//视频录制
    int RC_ADDRESS = 8;//修改地址
    int RC_BANK_INFO = 9;//添加办卡信息
    int RC_BANK_INFO_FORK = 10;//修改办卡信息
    int RC_UPDATE_NICKNAME = 11;//修改昵称
    int RC_UPDATE_WECHAT = 12;//修改微信号码
    int RC_ALIPAY = 13;//绑定支付宝账户
    int RC_COUPON = 14;//优惠券
    /**
     * Set at 200, well above the small result codes, so a permission result cannot be confused
     * with a picker result.
     */
    int RC_APP_INIT_PERMS = 200;//初始化权限申请结果

    /**
     * These page addresses are absolute literals, not built from BASE_URL_QB or BASE_URL even
     * where the host matches. Changing a base address therefore leaves them unchanged.
     */
    String SIGN_IN__URL = "http://w1.vendor.example/view/mobile/subpage/choujiang/integralRules.html";
    String YK_URL = "http://w1.vendor.example/view/yangka/subpage/cardManege/goIndex.html";
    String LOTTERY_URL = "http://w1.vendor.example/view/mobile/subpage/choujiang/index.html";
    String LIFE_URL = "http://wap.vendor.example/bmfw.html";//各地生活百科
    String MALL_URL = "http://www.shop-vendor.example";//积分商城
    String CAR_SERVICE_URL = "http://car.vendor.example/car/subpage/xiche/cleanCar.html";//爱车服务
    String ZX_URL = "http://wap.vendor.example/hyzx.html";//会员咨询
    String PROTOCOL_URL = "http://car.vendor.example//car/subpage/index/car_rules.html?type=article_agreement";//服务协议
    String KF_URL = "http://www.wallet-vendor.example/view/mobile/subpage/custormService/question.html";//客服
    String CAR_SERVICE_INS_URL = "http://car.vendor.example/car/subpage/insurance/indexInsurance.html";//车险险中险
    String DRIVING_PROXY = "https://h5.edaijia.cn/app/index.html?from=YOUR_EDAIJIA_CHANNEL_ID";//代驾服务
    String TRACK_CHINA_URL = "http://w1.vendor.example/view/car/subpage/light_china/index.html";//全国地图
    String TRACK_CITY_URL = "http://w1.vendor.example/view/car/subpage/light_china/province.html";//按城市地图
    String REG_URL = "http://w1.vendor.example/view/mobile_native/three/registerWep.html";//车服规则
    String PROVIDER_URL = "http://w1.vendor.example/view/mobile/subpage/agent/index.html";//申请列表
    String HELP_URL = "http://wap.vendor.example/bzzx.html";//帮助中心
    String TGZC_URL = "http://wap.vendor.example/tgzc.html";
    String CUSTOM_URL = "https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/6";// 加盟客服页面
    String PAY_RATE_URL = "http://w1.vendor.example/view/mobile/subpage/index/rateDetail.html";//支付费率
    /**
     * Ends with a slash, so a relative file key appended to it needs no leading slash; adding one
     * would give a double slash.
     */
    String QINIU_HOST = "http://cdn.vendor.example/";

    long BAIDU_TRACE_SERVICE_ID = 201365L;//百度鹰眼服务ID
    String BAIDU_TRACE_ENTITY_NAME = "9720n488ss471Z3721910GUGM";//百度鹰眼终端名
    int BAIDU_TRACE_PAGE_SIZE = 3500;//百度鹰眼查轨迹页长

    //各种键名定义
    String KEY_MENU = "menu";
    /**
     * Key strings pair a writer and a reader, and only the string value is matched, not the
     * constant name. The values mix camelCase and snake_case, and some differ from their names
     * (KEY_ID is "v_id", KEY_FILE_TYPE is "imgType"). A new key must copy the exact string the
     * other side expects, and must not reuse an existing value, or two entries would overwrite
     * each other.
     */
    String KEY_ITEM = "item";
    String KEY_ITEMS = "items";
    String KEY_KEYWORD = "keyword";
    String KEY_PERMS = "perms";
    String KEY_PHONE = "phone";
    String KEY_POS = "pos";
    String KEY_SCAN_RESULT = "scanResult";
    String KEY_DATA = "data";
    String KEY_ADDRESS = "address";
    String KEY_LEVEL = "level";
    String KEY_NAME = "name";
    String KEY_ID = "v_id";
    String KEY_ORDER_ID = "orderId";
    String KEY_ORDER_INFO = "orderInfo";
    String KEY_ORDER_STAT = "orderStat";
    String KEY_PAGE = "page";
    String KEY_BILLS_ID = "billsId";
    String KEY_ACTIVITY = "activity";
    String KEY_ACTIVITY_TITLE = "activityTitle";
    String KEY_PRICE = "price";
    String KEY_BALANCE = "balance";
    String KEY_COUPON = "coupon";
    String KEY_ADDRESSES = "addresses";
    String KEY_ADDRESS_TYPE = "addressType";
    String KEY_ADDRESS_ID = "addressID";
    String KEY_CHECKED_POS = "checkedPos";
    String KEY_EMAIL = "email";
    String KEY_TOKEN = "token";
    String KEY_TOKEN_QB = "token_qb";
    String KEY_USER_INFO = "userInfo";
    String KEY_PAY_CHANNEL_INFO = "payChannelInfo";
    String KEY_PAY_TYPE = "payType";
    String KEY_PAY_CHANNEL_ID = "pay_channel_id";
    String KEY_PAY_CHANNEL_TYPE = "pay_channel_type";
    String KEY_VCODE = "vCode";
    String KEY_BANK_CARD_CVN = "bankCardCVN";
    String KEY_BANK_CARD_VALIDITY = "bankCardVALIDITY";
    String KEY_BANK_ID = "bankID";
    String KEY_BANK_ID_FORK = "forkBankID";
    String KEY_OPEN_ID = "openId";
    String KEY_BANK_ADDRESS = "bankAddress";
    String KEY_BANK_INFO = "bankInfo";
    String KEY_BANK_LIST = "bankList";
    String KEY_TRADE_ID = "tradeId";
    String KEY_DATE = "date";
    String KEY_AMOUNT = "amount";//产品数量
    String KEY_BANK_NAME = "bankName";
    String KEY_BANK_NAME_FORK = "forkBankName";
    String KEY_CERT_STATE = "cert_state";//认证状态
    String KEY_PICK_POS = "pick_pos";//选择照片的位置，1为证件照，2为手持照
    String KEY_ID_CARD = "idCard";//身份证号码
    String KEY_MERCHANTS_ADDRESS = "merchantsAddress";//商户地址
    String KEY_MERCHANTS_NAME = "merchantsName";//商家名称
    String KEY_MERCHANTS_SHORT_NAME = "merchantsShortName";//商家简称
    String KEY_MERCHANTS_TYPE = "merchants_type";//商户类型
    String KEY_MERCHANTS_LOCATION = "merchantsLocation";//商户经纬度
    String KEY_MERCHANTS_MASTER_NAME = "masterName";//商户负责人名字
    String KEY_IMGS = "imgs";
    String KEY_IMGS_SHOP = "imgs_shop";//店面照
    String KEY_IMGS_SHOP_SERVICE = "imgs_shop_service";//服务流程照
    String KEY_LOCATION_PROVINCE = "province";//地址里的所选省
    String KEY_LOCATION_CITY = "city";//地址里的所选市
    String KEY_LOCATION_DISTRICT = "district";//地址里选的区、县
    String KEY_DIALOG_TITLE = "dialogTitle";
    String KEY_DIALOG_MSG = "dialogMsg";
    String KEY_DIALOG_POS_BTN_TXT = "dialogPosBtnTxt";
    String KEY_DIALOG_NEG_BTN_TXT = "dialogNegBtnTxt";
    String KEY_DIALOG_NEU_BTN_TXT = "dialogNeuBtnTxt";
    String KEY_TRADE_SUB_TYPE = "tradeSubType";//交易类型，0支付订单，1服务订单
    String KEY_TRADE_DETAIL_TYPE = "tradeDetailType";//0为钱包，1为积分，2为提现
    String KEY_RESER_STAT = "reser_stat";//车服详情中订单大状态
    String KEY_STATE = "state";//车服详情中订单小状态
    String KEY_RP_TYPE = "rp_type";//积分类型
    String KEY_IS_PROVIDER = "is_provider";//是否已经是代理了
    String KEY_CERT_TYPE = "cert_type";
    String KEY_IMG_LIMIT = "imgLimit";//提交认证的logo图片张数上限
    String KEY_URI = "uri";//url
    String KEY_IMG = "img";//单图
    String KEY_BANK_CARD = "bankCard";//银行卡号
    String KEY_IS_UPLOAD_IMG = "is_upload_img";//是否上传的证件照
    String KEY_IMG_SIGNATURE = "signature";//签名图url
    String KEY_DISCOUNT_MAX = "discount_max";//最大优惠额
    String KEY_WEB_RES = "webRes";//宿主应用基本web资源，图标、离线标志等
    String KEY_POST_TYPE = "post_type";
    String KEY_PAY_METADATA = "paymetadata";//支付数据元
    String KEY_SHARE_INFO = "shareInfo";
    String KEY_INCOME_TYPE = "income_type";//积分的收入类型
    String KEY_NATIVE = "native";
    String KEY_FILE_TYPE = "imgType";
    String KEY_ACTION_UPDATE = "update";
    String KEY_NAVI_START_NODE = "startNode";
    String KEY_NAVI_END_NODE = "endNode";

    //百度鹰眼轨迹信息
    String KEY_BAIDU_HISTORY_TRACE = "baidu_history_trace";
    /**
     * Trace query keys use snake_case values, unlike most keys above.
     */
    String KEY_BAIDU_TRACE_ENTITY_NAME = "entity_name";
    String KEY_BAIDU_TRACE_START_TIME = "start_time";
    String KEY_BAIDU_TRACE_END_TIME = "end_time";
    String KEY_BAIDU_TRACE_START_LATLNG = "start_latlng";
    String KEY_BAIDU_TRACE_END_LATLNG = "end_latlng";


    /**
     * Ends with a slash; the paths appended to base addresses start without one, so the trailing
     * slash must be kept if the base changes.
     */
    String BASE_URL = "http://car.vendor.example/";//智能设备异常通知/轨迹查询/电子围栏/电子锁云端服务器地址

    /**
     * Each endpoint below is BASE_URL_QB plus a literal path. Both parts are constant expressions,
     * so the result is a compile-time constant that javac inlines into referring classes; changing
     * the base means recompiling those classes.
     */
    String BASE_URL_QB = "http://w1.vendor.example/";//钱包云端服务器地址
    String BASE_URL_MALL = "http://www.shop-vendor.example/";//车服商城云端服务器

    //聚合支付银行列表
    String CHANNEL_BOUND_BC_XJ = BASE_URL_QB + "index.php/Api/Xingjie_api/bankAll_api";// 星杰银行列表
    /**
     * The suffixes follow PayChannelType names, but not one to one: ZFT and the bank-list RH entry
     * have no lookup through getChannel here, and YT has no endpoint. The paths also use two
     * layouts (index.php/Api/... and app/...), so an endpoint cannot be derived from a channel
     * name and each one is listed.
     */
    String CHANNEL_BOUND_BC_PA = BASE_URL_QB + "index.php/Api/ruifu/ruifu_bank_all";// 平安银行列表
    String CHANNEL_BOUND_BC_MS = BASE_URL_QB + "app/mishua_union/mishua_union_bank_card";// 米刷银行列表
    String CHANNEL_BOUND_BC_BC = BASE_URL_QB + "app/bangcheng_api/bang_bank_all";// 邦呈银行列表
    String CHANNEL_BOUND_BC_RH = BASE_URL_QB + "app/ronghui_union/userd_bank_card";// 融汇易银行列表
    String CHANNEL_BOUND_BC_ZFT = BASE_URL_QB + "index.php/Api/zhifu_api/zhifu_all_bank";// 智付智兔银行列表
    String CHANNEL_BOUND_BC_KY = BASE_URL_QB + "app/kayou_pay/get_kayou_bank_list";// 卡由银行列表
    String CHANNEL_BOUND_BC_JF = BASE_URL_QB + "app/jiafu/jiafu_union_bank_card";// 嘉孚银行列表
    String CHANNEL_BOUND_BC_BC_2 = BASE_URL_QB + "app/bangcheng_jifen_api/bang_bank_all_2_0_0";// 新邦呈银行列表
    String CHANNEL_BOUND_BC_XJ_2 = BASE_URL_QB + "app/xingjie_jifen_api/bankAll_api";// 新星杰银行列表

    //聚合支付删除银行卡
    String CHANNEL_BOUND_BC_DEL_XJ = BASE_URL_QB + "index.php/Api/Xingjie_api/bankDel_api";// 删除星杰银行卡
    /**
     * Delete endpoints cover the same channels as the bank-list group except RH.
     */
    String CHANNEL_BOUND_BC_DEL_PA = BASE_URL_QB + "index.php/Api/ruifu/bang_bank_del";// 删除平安银行卡
    String CHANNEL_BOUND_BC_DEL_MS = BASE_URL_QB + "app/mishua_union/del_mishua_union_bank_card";// 删除米刷银行卡
    String CHANNEL_BOUND_BC_DEL_BC = BASE_URL_QB + "app/bangcheng_api/bang_bank_del";// 删除邦呈银行卡
    String CHANNEL_BOUND_BC_DEL_ZFT = BASE_URL_QB + "index.php/Api/zhifu_api/zhifu_del_bank";// 删除智付智兔银行卡
    String CHANNEL_BOUND_BC_DEL_KY = BASE_URL_QB + "app/kayou_pay/del_kayou_bank";// 删除卡由银行卡
    String CHANNEL_BOUND_BC_DEL_JF = BASE_URL_QB + "app/jiafu/del_jiafu_union_bank_card";// 删除嘉孚银行卡
    String CHANNEL_BOUND_BC_DEL_BC_2 = BASE_URL_QB + "app/bangcheng_jifen_api/bang_bank_del_2_0_0";// 删除新邦呈银行卡
    String CHANNEL_BOUND_BC_DEL_XJ_2 = BASE_URL_QB + "app/xingjie_jifen_api/bankDel_api";// 删除新星杰银行卡

    //个人认证和绑定银行卡
    String CHANNEL_BIND_BC_XJ = BASE_URL_QB + "index.php/Api/Xingjie_api/bank_api";// 星杰绑定银行卡
    String CHANNEL_BIND_BC_PA = BASE_URL_QB + "index.php/Api/ruifu/ruifu_bank_add";// 平安绑定银行卡
    /**
     * The BC and BC_2 bind paths share the final segment but sit in different directories, so they
     * are separate endpoints.
     */
    String CHANNEL_BIND_BC_BC = BASE_URL_QB + "app/bangcheng_api/bang_bank_see";//邦呈，这个是在个人实名认证信息基础上绑定银行卡，银行卡类型不限，都只用这一个方法
    String CHANNEL_BIND_BC_ZFT = BASE_URL_QB + "index.php/Api/zhifu_api/zhifu_add_bank";// 智付智兔绑定银行卡
    String CHANNEL_BIND_BC_BC_2 = BASE_URL_QB + "app/bangcheng_jifen_api/bang_bank_see";//邦呈，这个是在个人实名认证信息基础上绑定银行卡，银行卡类型不限，都只用这一个方法
    String CHANNEL_BIND_BC_XJ_2 = BASE_URL_QB + "app/xingjie_jifen_api/bank_api";// 新星杰绑定银行卡

    //聚合支付个人入网注册
    String CHANNEL_REGISTER_XJ = BASE_URL_QB + "index.php/Api/Xingjie_api/pieces_api";// 星杰个人入网注册
    /**
     * YX appears only in the register and order groups, with no bank-list, delete or bind
     * endpoint.
     */
    String CHANNEL_REGISTER_YX = BASE_URL_QB + "app/yanxin_api/yanxin_pieces_api";// 颜鑫个人入网注册
    String CHANNEL_REGISTER_PA = BASE_URL_QB + "index.php/Api/ruifu/pingan_pieces";// 平安个人入网注册
    String CHANNEL_REGISTER_BC = BASE_URL_QB + "app/bangcheng_api/bang_register_api";// 邦呈个人入网注册
    String CHANNEL_REGISTER_ZFT = BASE_URL_QB + "index.php/Api/zhifu_api/zhifu_api_pieces";// 智付个人入网注册
    String CHANNEL_REGISTER_BC_2 = BASE_URL_QB + "app/bangcheng_jifen_api/bang_register_api";// 新邦呈个人入网注册
    String CHANNEL_REGISTER_XJ_2 = BASE_URL_QB + "app/xingjie_jifen_api/pieces_api";// 新星杰个人入网注册

    //聚合支付下单
    String CHANNEL_PLACE_ORDER_XJ = BASE_URL_QB + "index.php/Api/Xingjie_api/order_api";// 星杰下单
    /**
     * Order endpoints cover the bank-list channels plus YX and minus RH.
     */
    String CHANNEL_PLACE_ORDER_YX = BASE_URL_QB + "app/yanxin_api/yanxin_union_top_api";// 颜鑫下单
    String CHANNEL_PLACE_ORDER_PA = BASE_URL_QB + "index.php/Api/ruifu/pingan_order";// 平安下单
    String CHANNEL_PLACE_ORDER_MS = BASE_URL_QB + "app/mishua_union/pay_mishua_union";// 米刷下单
    String CHANNEL_PLACE_ORDER_BC = BASE_URL_QB + "app/bangcheng_api/bang_pay_api";// 邦呈下单
    String CHANNEL_PLACE_ORDER_ZFT = BASE_URL_QB + "index.php/Api/zhifu_api/zhifu_union_pay";// 智付智兔下单
    String CHANNEL_PLACE_ORDER_KY = BASE_URL_QB + "app/kayou_pay/pay";// 卡由下单
    String CHANNEL_PLACE_ORDER_JF = BASE_URL_QB + "app/jiafu/do_pay";// 嘉孚下单
    String CHANNEL_PLACE_ORDER_BC_2 = BASE_URL_QB + "app/bangcheng_jifen_api/bang_pay_api_2_0_0";// 新邦呈下单
    String CHANNEL_PLACE_ORDER_XJ_2 = BASE_URL_QB + "app/xingjie_jifen_api/order_api";// 新星杰下单

    //交易详情
    String TRADE_DETAIL_INCOME = BASE_URL_QB + "app/user/user_income_detail";//收入信息
    /**
     * The three detail endpoints line up with the three TradeType constants, though nothing here
     * links them; calling code must pick the path.
     */
    String TRADE_DETAIL_WITHDRAW = BASE_URL_QB + "app/user_deposit/deposit_detail";//提现信息
    String TRADE_DETAIL_RP = BASE_URL_QB + "app/score/user_score_detail_2_0_0";//积分信息

    /**
     * APP_ID_CAR equals this file's package prefix.
     */
    String APP_ID_CAR = "com.fennovel.carthings";//app id
    String APP_ID_QB = "com.wztjt168.wanzhuanqianbao";

    /**
     * Unlike the enums below, it has no code field and no lookup method.
     */
    enum TradeType{INCOME, RP, WITHDRAW}//交易类型编码

    /**
     * OTHER is the only constant, so getRpType returns OTHER for every code. For example, 0
     * matches OTHER and 7 falls through to OTHER.
     */
    enum RpType {
        OTHER(0);//其他类型

        int type;

        RpType(int type) {
            this.type = type;
        }

        /**
         * values() returns a fresh array on each call, and the scan returns the first constant
         * whose type equals code.
         */
        public static RpType getRpType(int code) {
            for (RpType t : RpType.values()) {
                if (code == t.getType()) {
                    return t;
                }
            }

            return OTHER;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * getIncomeType(5) gives SALES and getIncomeType(3) gives OTHER. A genuine 0 also gives OTHER,
     * so callers cannot tell an unmatched code from code 0.
     */
    enum IncomeType {
        OTHER(0),//其他类型
        SALES(5);//广告点击

        int type;

        IncomeType(int type) {
            this.type = type;
        }

        public static IncomeType getIncomeType(int code) {
            for (IncomeType t : IncomeType.values()) {
                if (code == t.getType()) {
                    return t;
                }
            }

            return OTHER;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 订单状态码：未支付、已支付、已受理、已响应、已完成、不可用
     */
    enum OrderStatus {
        /**
         * ALL has the code -1, so the string "-1" maps to ALL. UNKNOWN has -2, so "-2" maps to
         * UNKNOWN directly, the same result as the fallback.
         */
        UNKNOWN(-2),
        ALL(-1),
        PAY_PRE(0),
        PAY_POST(1),
        RECEIPT_PRE(2),
        RECEIPT_POST(3),
        OK(4),
        DEAD(5);

        int status;

        OrderStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Compares the decimal string of each code with the input exactly. "3" gives RECEIPT_POST,
         * while "03", " 3" or null give UNKNOWN because no trimming or parsing is done.
         */
        public static OrderStatus getOrderStatus(String status) {
            for (OrderStatus s : OrderStatus.values()) {
                if (String.valueOf(s.getStatus()).equals(status)) {
                    return s;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * 订单状态，id为服务端状态码，未匹配时为UNKNOWN
     */
    enum OrderStat {
        /**
         * This is a separate code space from OrderStatus: here "0" means ALL, while OrderStatus
         * maps "0" to PAY_PRE. PRE uses "200", out of sequence. getOrderStat("200") gives PRE, and
         * null gives UNKNOWN because s.getId().equals(null) is false.
         */
        UNKNOWN("-1"),
        ALL("0"),
        PRE("200"), //预订单
        POST("1"),
        ING("2"),
        DONE("3"),
        END("4"),
        EXPIRED("5"),
        REJECTED("6"),
        CANCELED("7"),
        DELETED("8"),
        PAY("9");

        String id;

        OrderStat(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static OrderStat getOrderStat(String id) {
            for (OrderStat s : OrderStat.values()) {
                if (s.getId().equals(id)) {
                    return s;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * 支付通道类型
     */
    enum PayChannelType {
        /**
         * Ids are not in declaration order, so the lookup goes by id and not by ordinal.
         * getChannel("17") gives KY, getChannel("4") gives UNKNOWN, and "-1" matches UNKNOWN
         * itself. The id field has no getter and is read directly.
         */
        XJ(13),
        XJ_2(15),
        YX(10),
        PA(6),
        MS(2),
        BC(11),
        BC_2(18),
        RH(3),
        YT(1),
        KY(17),
        JF(19),
        UNKNOWN(-1);

        int id;

        PayChannelType(int id) {
            this.id = id;
        }

        public static PayChannelType getChannel(String mid) {
            for (PayChannelType t : PayChannelType.values()) {
                if (String.valueOf(t.id).equals(mid)) {
                    return t;
                }
            }

            return UNKNOWN;
        }

    }

    enum PayType {
        UNKNOWN,
        ZFB,        //支付宝
        WX,         //微信
        YL,         //银联
        QQ,         //qq钱包
        JD,         //京东钱包
        BD,         //百度钱包
        YSF,        //云闪付
        YLSM;        //银联扫码

        /**
         * The code is the ordinal, so declaration order is the mapping. "0" gives UNKNOWN, "1"
         * gives ZFB and "8" gives YLSM, while "9" falls back to UNKNOWN. Inserting or reordering
         * constants shifts every later code, so new types only keep old codes if added after YLSM.
         */
        public static PayType getPayType(String ord) {
            for (PayType t : PayType.values()) {
                if (String.valueOf(t.ordinal()).equals(ord)) {
                    return t;
                }
            }

            return UNKNOWN;
        }
    }


    /*
    认证状态
     */
    enum CertState {
        /**
         * The code is the ordinal, so the step numbers in the comments do not match positions.
         * Step 4 (STATE_FOURTH_PASS) is ordinal 3 and step 3 (STATE_MERCHANTS_FINISHED) is ordinal
         * 4, and this order must stay as it is to keep the mapping.
         */
        STATE_UNCERT,//无认证
        STATE_ID_CARD_FINISHED,// 认证步骤1：身份证已完成
        STATE_BANK_CARD_FINISHED,// 认证步骤2：银行卡已完成
        STATE_FOURTH_PASS,// 认证步骤4：第四方总通道注册—审核通过
        STATE_MERCHANTS_FINISHED,// 认证步骤3：商户信息已完成
        STATE_CERTING,// 认证中（商户审核中）
        STATE_CERTED,// 已认证（终审通过）
        STATE_UNKNOWN;// 未知状态

        /**
         * Equivalent to values()[ordinal] with a bounds check. getState(3) gives
         * STATE_FOURTH_PASS. getState(9) or a negative value falls back to STATE_UNKNOWN, and 7
         * reaches STATE_UNKNOWN by matching it.
         */
        public static CertState getState(int ordinal) {
            for (CertState s : CertState.values()) {
                if (ordinal == s.ordinal()) {
                    return s;
                }
            }
            return STATE_UNKNOWN;
        }
    }

    /**
     * Three levels with no code field or lookup; only the ordinal order carries meaning.
     */
    enum RegionType {PROVINCE, CITY, AREA;}
}
