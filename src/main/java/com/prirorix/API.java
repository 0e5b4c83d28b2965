/*
 * Collects the endpoint addresses the app calls as string constants, most built by prefixing a
 * relative path with one of two bases: HOST for the JSON API and HOST_WEB for web pages shown in
 * the app. A few entries are absolute and follow neither base. Every field is a static final
 * String made only of literals and other constants, so Java treats each as a compile-time constant
 * and copies its value into calling classes; a change here needs those callers rebuilt too.
 */
package com.prirorix;

/**
 * 接口API
 */

public class API {
    /**
     * Ends with a slash, so every path joined to it starts without one; adding a leading slash to
     * a path would produce a double slash.
     */
    public static final String HOST = "https://api.courier.example/api/v2/";//主地址
    /**
     * Absolute address on its own host, so changing HOST does not move it.
     */
    public static final String TYPE_COURIER_HEART_BEAT = "https://heart.courier.example/api/v6/heartbeat";//心跳接口
    /**
     * Also ends with a slash, which the page paths below rely on.
     */
    public static final String HOST_WEB = "https://page.courier.example/";//H5地址
    public static final String WITHDRAW = HOST + "driver/withdraw";//提现
    public static final String WITHDRAW_LIST = HOST + "driver/withdraw/list";//提现列表
    //登录相关
    public static final String LOGIN = HOST + "authentication/driver";//登录
    public static final String REGISTER_UPDATE = HOST + "driver/update";//注册更新运力
    public static final String REGISTER_SUBMIT_DATA = HOST + "driver/register/submit";//注册提交资料

    public static final String EXAM_URL = HOST_WEB + "driver/ExamOnline";//在线考试接口
    public static final String EXTERNAL_LOGIN = HOST_WEB + "auth/externalLogin";//在线考试免登社会接口

    public static final String VERIFICATIONCODE = HOST + "verificationcode";//获取验证码
    public static final String REGISTER_SET_PASSWORD = HOST + "driver/register/setpassword";//设置密码
    public static final String FORGET_PASSWORD = HOST + "driver/forget";//忘记密码
    public static final String EXAM_NOPASS = HOST_WEB + "driver/exam/nopass";//考试未通过
    public static final String EXAM_PASS = HOST_WEB + "driver/exam/pass";//考试通过
    /**
     * Ends with a question mark, so callers append query parameters straight after it without
     * adding their own separator.
     */
    public static final String EXAM_ERROR = HOST_WEB + "driver/ErrorSubject?";//错误题目
    public static final String TODAY_EXAM_COUNT = HOST + "driver/today/examcount";//获取当天考试次数
    public static final String NOTIFY_EXAM = HOST + "driver/notify/exam";//通知考试
    public static final String VERSION = HOST + "versions";//版本号
    public static final String TRAIN_LIST = HOST + "driver/trainningaddress/list";//培训地址
    public static final String RESET_PASSWORD = HOST + "account/setting/password/reset";//重置密码
    public static final String LAST_LOCATION = HOST + "driver/realtimelocation/last";//获取上次位置
    public static final String TRIPMODE_CHANGE = HOST + "driver/tripmode/change";//修改接单模式

    /**
     * Holds the same string as ORDER_LIST, so both constants name one endpoint and a path change
     * has to be made in both.
     */
    public static final String GET_ORDER_LIST = HOST + "order/list";//订单列表接口
    /**
     * Has no trailing slash, unlike ORDER_DETAILS, which ends in one so an id can be appended
     * directly; for example, ORDER_DETAILS + "42" ends in "order/42".
     */
    public static final String GET_ORDER_DETAILS = HOST + "order";//订单详情接口
    public static final String MESSAGE = HOST + "message/list";//消息列表
    public static final String CURRENT_CONSIGNEE = HOST + "order/consignee/current";//当前收货人信息
    public static final String USER_INFO = HOST + "driver/income/statistics";//获取用户基本信息
    public static final String ORDER_DETAILS = HOST + "order/";//订单详情
    public static final String UPLOAD_PIC = HOST + "file/upload";//图片上传接口
    public static final String ORDER_LIST = HOST + "order/list";//订单列表接口
    public static final String PICK_UP_OR_RECEIVE = HOST + "order/validatecode/check";//订单提货
    public static final String BANKBIND_DELETE=HOST + "bankbinding/delete";//删除提现账号
    public static final String BANKBIND_UPDATE=HOST + "bankbinding/update";//修改提现账号
    public static final String BANKBIND_LIST=HOST + "bankbinding/list";//提现账号列表
    public static final String BANKBIND=HOST + "bankbinding/add";//提现添加账号
    public static final String COMMON_SHARE = HOST + "coupon/CommonShare";//公用分享
    public static final String SERVICES = HOST_WEB + "Driver/Services";//服务页面
    public static final String COOPERATION = HOST_WEB + "Driver/CooperationAgreement";//合作协议
    public static final String BREAK_CONTRACT = HOST_WEB + "Driver/BreakContract";//违约页面
    public static final String MANUAL = HOST_WEB + "Driver/Manual";//使用手册
    /**
     * Ends with "ID=", so the caller appends the message id to complete the query.
     */
    public static final String MESSAGE_DETAILS = HOST_WEB + "Driver/MessageDetail?ID=";//消息详情
    public static final String QUESTION = HOST_WEB + "Driver/Question";//常见问题
    /**
     * Absolute address of an external messaging service rather than this app's API, so it follows
     * neither base.
     */
    public static final String RC_TOKEN = "https://api.cn.ronghub.com/user/getToken.json";//获取融云token
    public static final String CITY_LIST = HOST + "city/list";//城市列表
    /**
     * Written out in full rather than built from HOST_WEB, so it will not follow a change to
     * HOST_WEB.
     */
    public static final String DOWNLOAD_URL = "https://page.courier.example/home/download";//下载链接
    public static final String WALLET = HOST + "account/wallet";//我的钱包
    public static final String CALL_SENDER = HOST + "order/callup";//拨号通知
    public static final String SENDER_INFO = HOST + "order/sender/info";//当前发件人信息
    public static final String PACKAGE_CHECK = HOST + "order/package/check";//验收包裹
    public static final String TODAY_INFO = HOST + "order/today/info";//今日信息
    public static final String ORDER_POINT_LIST = HOST + "order/points/list";//订单周边网点列表
    public static final String ORDER_VALIDATECODE = HOST + "order/validatecode/send";//发送短信验证码接口

    public static final String CHANGE_PHONE = HOST + "driver/changephone";//修改手机号
    public static final String CHANGE_TEL = HOST + "driver/changetel";//修改联系电话
    public static final String UPDATE_TEL = HOST + "order/pickuptel/update";//更新寄件人电话
    public static final String INVITATION = HOST + "account/invitation";//邀请分享
    public static final String FEEDBACK = HOST + "driver/feedback";//反馈
    public static final String PROGRESS = HOST + "driver/progress";//用户进度界面
    public static final String CHARGE_RECORD = HOST + "driver/chargerecord";//充值记录
    /**
     * Already carries a query parameter, so anything appended must start with an ampersand, not a
     * question mark.
     */
    public static final String ABOUT = HOST_WEB + "Driver/About?platform=4";//关于
    public static final String CHARGE = HOST + "pay/charge";//充值
    public static final String INFORM = HOST + "driver/article/list";//平台公告消息
    public static final String INVITATION_LIST = HOST + "driver/invitation/list";//邀请列表
    public static final String REVIEW = HOST + "driver/review";//回顾
    public static final String ORDER_TIME_INFO = HOST + "order/over/info";//获取订单超过时间
    public static final String UPDATE_LOCATION = HOST + "driver/realtimelocation/update";//更新司机位置

}
