/*
 * Holds app-wide settings as public static fields: a server address prefix, paging and animation
 * numbers, key strings, numeric request codes, relative endpoint paths, numeric result codes and
 * an action name. Every field except DOMAIN_NAME_PREFIX is a final primitive or String set from a
 * literal. That makes each of them a compile-time constant, which Java copies into every class
 * that uses it, so changing one means recompiling those classes too.
 */
package com.pelvelix.utils;

/**
 * 功能：配置类
 */

public class Constants {

    //是否为测试模式
    public static final boolean isTestMode = false;

    /**
     * This is the only non-final field, so code can reassign it at runtime, and readers always get
     * its current value rather than an inlined copy. Each URL_ path below starts with a slash and
     * this prefix ends without one, so plain concatenation puts exactly one slash between them.
     */
    public static String DOMAIN_NAME_PREFIX = "http://pc.service.example/app";

    public static final int pageSize = 10;

    public static final String IS_PERMISSION_CHECKED = "is_permission_checked";

    public static final String PASSWORD = "password";

    public static final String USER_NAME = "username";

    public static final int CODE_SUCCESS = 200;

    public static final int SHOW_FAB_POSITION = 4;
    public static final int ON_POSITION = 20;
    public static final int ANIM_TIME = 300;


    /**==============  请求码   ================**/
    public static final int REQUEST_USER_LOGIN = 1;
    /**
     * The request codes from here down run from 1 to 19 and then 21, each value used once, so a
     * switch over them cannot hit a duplicate case label.
     */
    public static final int REQUEST_USER_LOGOUT = 2;
    public static final int REQUEST_SEND_VERIFICATION_CODE = 3;
    public static final int REQUEST_FORGET_PWD = 4;

    public static final int REQUEST_RESET_PWD = 5;
    public static final int REQUEST_WORKING_SWITCH = 6;

    public static final int REQUEST_SEND_MSG_TO_MAIN_THREAD = 7;
    public static final int REQUEST_WORKING_DATA = 8;
    public static final int REQUEST_UMENG_DEVICE_TOKEN = 9;

    public static final int REQUEST_ORDER_DATA = 10;
    public static final int REQUEST_BIND_DEVICE_TOKEN = 11;
    public static final int REQUEST_ACCEPT_ORDER = 12;
    public static final int REQUEST_COMPLETE_ORDER = 13;
    public static final int REQUEST_WORKING_SWITCH_DIALOG = 14;
    public static final int REQUEST_WORKING_LOGOUT_DIALOG = 15;
    public static final int REQUEST_UNREGISTER_DEVICE = 16;

    public static final int REQUEST_CHECK_UPDATE = 17;
    public static final int REQUEST_UPDATE_DIALOG = 18;

    public static final int REQUEST_TODAY_ORDER_COUNT = 19;

    public static final int REQUEST_TODAY_ORDER_DATA = 21;

    /**==============  URL   ================**/

    public static final String test_url = "/test.do";

    /**
     * The endpoint paths from here down carry no scheme or host, only a path that starts with a
     * slash.
     */
    public static final String URL_USER_LOGIN = "/delivery/open/systemUser/MemberLogin.do";

    public static final String URL_USER_LOGOUT = "/delivery/loginOut.do";

    public static final String URL_SEND_SEND_VERIFICATION_CODE = "/delivery/open/SendCaptcha.do";

    public static final String URL_RESET_PWD = "/delivery/resetPassword.do";

    public static final String URL_FORGET_PWD = "/delivery/open/forgetPwd.do";

    public static final String URL_WORKING_SWITCH = "/delivery/updateWorkType.do";

    public static final String URL_REQUEST_ORDER_DATA = "/delivery/order/memberOrderListService.do";

    public static final String URL_REQUEST_BIND_DEVICE = "/delivery/systemUser/deviceToken.do";

    public static final String URL_REQUEST_ACCEPT_ORDER = "/delivery/gettingOrder/memberUpdateType.do";

    public static final String URL_REQUEST_COMPLETE_ORDER = "/delivery/gettingOrder/memberUpdateSuccessType.do";

    public static final String URL_REQUEST_WORKING_DATA = "/delivery/MemberSuccessPercent.do";

    public static final String URL_REQUEST_CHECK_UPDATE = "/client/open/queryVersion.do";

    public static final String URL_REQUEST_TODAY_ORDER_COUNT = "/delivery/gettingOrder/MemberOrderCount.do";

    public static final String URL_REQUEST_TODAY_ORDER_DATA = "/delivery/MemberTodayAmount.do";

    public static final String PUSH_SWITCH = "push_switch";
    /**==============  code   ================**/

    public static final int CODE_ORDER_HAVE_BEEN_RECEIVED = 1303;

    /**==============  ACTION   ================**/
    public static final String ACTION_REFRESH_ORDER_DATA = "ACTION_REFRESH_ORDER_DATA";
}
