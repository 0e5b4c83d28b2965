/*
 * Gathers shared constants: flag values, keys, request codes, paging sizes, server status codes
 * for orders and registration, share types, broadcast and push action names, and one Glide-backed
 * image loader for the image selector library. The numeric codes are plain ints, so nothing stops
 * a value from one group being compared with another.
 */
package com.prirorix;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;

/**
 * 常量类
 */

public class Constant {
    /**
     * 0 is TRUE and 1 is FALSE, so test against these constants; reading the int as
     * zero-means-false would invert the meaning.
     */
    public static final int TRUE = 0;//true
    public static final int FALSE = 1;//false
    public static final String TYPE = "type";//type字段
    public static final String VALUE = "value";//value字段
    public static final String SERVICE_TEL = "010-0000 0000";//客服电话
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信APPID
    public static final String QQ_ID = "YOUR_QQ_APP_ID";//QQ_ID

    //融云相关
    public static final String RC_APP_KEY = "YOUR_RC_APP_KEY";//appKey
    public static final String RC_APP_SECRET = "YOUR_RC_APP_SECRET";//appSecret
    public static final String RC_SERVICE_ID = "YOUR_RC_SERVICE_ID";//serviceId

    //绑定行为
    public static final String START = "start";//开始
    public static final String OVER = "over";//结束
    public static final String CANCEL = "cancel";//取消
    public static final String GRAB = "grab";//抢单
    public static final String DROP_GRAB_FOREVER = "drop_grab_forever";//拒绝接单不再接
    public static final String DROP_GRAB = "drop_grab";//拒绝接单
    public static final String LAZY_GRAB = "lazy_grab";//暂缓接单
    public static final String CONFIRM = "confirm";//接收地址超出异常确定
    public static final String BACK_PER = "back_per";//返回上一个投递
    public static final String CONTINUE = "continue_per";//继续下一个投递
    public static final String CHECKGOOD_OVER = "checkGood_over";//验货完成关闭订单
    public static final String SENDER_INFO = "sender_info";//发件人信息
    public static final int CALL_REQUEST_CODE = 100;//拨打电话
    public static final int PERMISSIONS_CALL_REQUEST_CODE = 120;//立即呼叫权限申请


    //定位监听相关
    public static final String LATITUDE = "latitude";//纬度
    public static final String LONGITUDE = "longitude";//经度
    public static final String POSITION = "position";//位置

    //页码相关
    public static final int PAGE_SIZE = 10;//每页显示条数
    public static final int COUNT = 8;//每页显示条数

    //订单状态（后台传递过来的）
    public static final int STATUS_WAITING = 0;//待分配
    public static final int STATUS_RECEIVER_1 = 1;//待接单
    public static final int STATUS_RECEIVER_2 = 2;//已接单
    public static final int STATUS_RECEIVER_3 = 3;//提货中
    public static final int STATUS_COMPLETE = 4;//已完成
    public static final int STATUS_REVIEW = 5;//已点评
    public static final int STATUS_CONFIRM = 6;//已经确认，触发验货条件
    public static final int STATUS_OVER = 7;//投递完成，触发点亮条件
    public static final int STATUS_CHECK = 8;//闪即点亮未验货时状态
    public static final int STATUS_CANCEL = 9;//订单取消状态
    public static final int STATUS_CHECKGOOD = 10;//闪即点亮验货成功且已点亮状态

    /**
     * Shares the value 11 with REGISTER_EXAMPASS and sits just after the order statuses above.
     */
    public static final int SCRAMBLE_FAILED = 11;//线下抢单失败时状态

    /**
     * Equal to STATUS_WAITING; both are 0.
     */
    public static final int DRIVERWAITPROCESS = 0;//司机待处理

    //注册审核状态（后台传递过来的）
    public static final int REGISTER_PASS = 0;//通过
    public static final int REGISTER_WAITAUTH = 1;//已提交，待初审
    public static final int REGISTER_AUTH = 2;//已初审，待审核
    public static final int REGISTER_AUTHFAIL = 3;//审核未通过
    public static final int REGISTER_EXAMNOPASS = 4;//驾考未通过
    public static final int REGISTER_NOTIFIED = 5;//通知考试
    public static final int REGISTER_SIGNIN = 6;//签到
    public static final int REGISTER_EXAMING = 7;//考试中
    public static final int REGISTER_NOSIGNIN = 8;//未签到
    public static final int REGISTER_ELIMINATE = 9;//淘汰
    public static final int REGISTER_EXAMOVER = 10;//考试结束
    public static final int REGISTER_EXAMPASS = 11;//考试通过

    public static final int PASS_EXAM_SHARE = 2;//考试通过后的分享
    public static final int REGISTER_SUCCESS_SHARE = 1;//注册成功后的分享
    public static final int INVITE_SHARE = 3;//邀请分享
    public static final int PICKUP_SHOP = 5;//get
    public static final int DELIVERY = 6;//deliver

    //抢单返回结果
    public static final int SCRAMBLE_SUCCESS = 10;//抢单成功
    public static final int USER_CANCEL = 12;//用户取消

    //微信消息，或者极光推送，广播回调接口
    public static final String ORDER_DISTRIBUTE = "ORDER_DISTRIBUTE";//线下分配订单
    public static final String ORDER_SCRAMBLE_SUCCESSED = "ORDER_SCRAMBLE_SUCCESSED";//抢单成功
    public static final String ORDER_SCRAMBLE_PER_SUCCESSED = "ORDER_SCRAMBLE_PER_SUCCESSED";//下个投递抢单成功
    public static final String ORDER_SCRAMBLE_FAILD = "ORDER_SCRAMBLE_FAILD";//抢单失败
    public static final String ORDER_USER_CANCEL = "ORDER_USER_CANCEL";//用户取消
    public static final String ACTION_LOGOUT = "com.prirorix.logout";//退出登录动作码

    /**
     * Single shared loader handed to the image selector library; displayImage lets Glide fetch the
     * path and put it into the view, so loading and caching are left to Glide.
     */
    public static ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
}
