/*
 * Static helpers that configure the push SDK's PushAgent instance for a Context: debug mode,
 * sound, enabling and disabling, device-token lookup, and message and notification handlers.
 * onAppCreate installs a message handler whose getNotification broadcasts
 * ACTION_REFRESH_ORDER_DATA for each incoming notification. BaseFragment's receiver turns that
 * broadcast into onPushReceive, which list fragments treat as a page-1 reload. The callback
 * variants wrap the SDK's registration id in a Result with a request code and pass it to an
 * IResultCallBack such as BaseFragment.onResult. registerNotificationHandler and
 * registerNotificationManager set standalone handlers on the agent obtained for the given Context.
 */
package com.pelvelix.baselib.umeng;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelvelix.baselib.R;
import com.pelvelix.baselib.utils.DateUtils;
import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.CLog;
import com.pelvelix.utils.Constants;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

public class UmengUtils {

    /**
     * Shared by onAppCreate and enablePush, so both set the same SDK debug mode.
     */
    private static final boolean isDebugMode = false;

    /**
     * Sets both the message handler and the notification click handler; ctx is captured and used
     * inside them instead of the context the SDK passes in.
     */
    public static void onAppCreate(Context ctx) {
        // 在Application的onCreate方法里调用以下代码完成SDK的注册。
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        mPushAgent.setDebugMode(isDebugMode);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                CLog.i("dealWithCustomMessage()");
                // A Handler created without a Looper binds to the Looper of the thread running
                // this callback, unlike registerNotificationHandler, which posts to ctx's main
                // looper.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            //自定义消息的点击统计
                            UTrack.getInstance(ctx.getApplicationContext()).trackMsgClick(msg);
                        } else {
                            //自定义消息的忽略统计
                            UTrack.getInstance(ctx.getApplicationContext()).trackMsgDismissed(msg);
                        }
                    }
                });
            }

            @Override
            public Notification getNotification(Context context,
                                                UMessage msg) {
                CLog.i("getNotification()");
                Intent intent = new Intent();
                intent.setAction(Constants.ACTION_REFRESH_ORDER_DATA);
                // Sent before the builder_id switch, so the refresh broadcast goes out even when
                // the code below returns null and no notification is built.
                ctx.sendBroadcast(intent);
                switch (msg.builder_id) {
                    // builder_id 0 fills the custom notification_view layout with the title, the
                    // text and the current time formatted HH:mm:ss, for example 14:05:09; the
                    // PUSH_SWITCH setting is not read on this path.
                    case 0:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setTextViewText(R.id.notification_time, DateUtils.getCurrent("HH:mm:ss"));

                        //通知栏需要一个大图标
                        myNotificationView.setImageViewResource(R.id.notification_large_icon, R.drawable.icon2);

                        myNotificationView.setImageViewResource(R.id.notification_small_icon, R.drawable.point);
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.build();
                    default:
                        CLog.i("PUSH MSG RECEIVED! builder_id=" + msg.builder_id);
                        // A stored switch value of "0" returns null instead of a notification; any
                        // other value, and an empty or missing one, falls back to the SDK's
                        // default notification.
                        String isPush2Show = SPHelper.getData(context, Constants.PUSH_SWITCH);

                        if (!TextUtils.isEmpty(isPush2Show)) {
                            if (isPush2Show.equals("0")) {
                                return null;
                            } else {
                                return super.getNotification(context, msg);
                            }
                        } else {
                            return super.getNotification(context, msg);
                        }
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        /**
         * 该Handler用于自定义通知栏的点击事件
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            // Empty override, so custom click actions are accepted and ignored.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    public static void enableSound(Context ctx, boolean enable) {
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        if (enable) {
            mPushAgent.setNotificationPlaySound(1);
        } else {
            mPushAgent.setNotificationPlaySound(2);
        }
    }


    /**
     * Besides enabling push, records an app start and sets the same sound value that
     * enableSound(ctx, true) uses, plus a five-second mute duration.
     */
    public static void enablePush(Context ctx) {
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        mPushAgent.setDebugMode(isDebugMode);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setMuteDurationSeconds(5);
        mPushAgent.onAppStart();
        mPushAgent.enable();
    }

    public static void enablePushWithCallBack(Context ctx, final IResultCallBack callBack) {
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        mPushAgent.enable(new IUmengRegisterCallback() {

            @Override
            public void onRegistered(final String registrationId) {
                // Hands the id over through a Handler on the Looper of the thread running this
                // callback; the Result carries REQUEST_UMENG_DEVICE_TOKEN as its request code and
                // the id as obj, and a null callBack means the id is only logged.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("device_token", registrationId);
                        if (null != callBack) {
                            Result result = new Result();
                            result.setRequestCode(Constants.REQUEST_UMENG_DEVICE_TOKEN);
                            result.setObj(registrationId);
                            callBack.onResult(result);
                        }
                    }
                });
            }
        });
    }


    public static void onActivityCreate(Context ctx) {
        //应用程序启动统计
        PushAgent.getInstance(ctx).onAppStart();
    }

    /**
     * Reads the registration id from UmengRegistrar; nothing here enables push first.
     */
    public static String getDeviceToken(Context ctx) {
        return UmengRegistrar.getRegistrationId(ctx);
    }

    public static void registerNotificationManager(Context ctx) {
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.e("UmengUtils", "dealWithCustomAction()");
            }
        };
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Posts its tracking to ctx's main looper, whichever thread the SDK calls from; it does not
     * override getNotification, so this handler sends no refresh broadcast.
     */
    public static void registerNotificationHandler(final Context ctx) {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, final UMessage msg) {
                new Handler(ctx.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            //自定义消息的点击统计
                            UTrack.getInstance(ctx.getApplicationContext()).trackMsgClick(msg);
                        } else {
                            //自定义消息的忽略统计
                            UTrack.getInstance(ctx.getApplicationContext()).trackMsgDismissed(msg);
                        }
                    }
                });
            }
        };
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        mPushAgent.setMessageHandler(messageHandler);
    }

    public static void disablePush(Context ctx) {
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        mPushAgent.disable();
    }

    public static void disablePushWithCallBack(Context ctx, final IResultCallBack callBack) {
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        // Unlike the enable variant, the callback runs directly on the thread that delivers
        // onUnregistered, with REQUEST_UNREGISTER_DEVICE as the request code;
        // BaseFragment.onResult still posts it to its own handler.
        mPushAgent.disable(new IUmengUnregisterCallback() {
            @Override
            public void onUnregistered(String registrationId) {
                Log.d("device_token", registrationId);
                if (null != callBack) {
                    Result result = new Result();
                    result.setRequestCode(Constants.REQUEST_UNREGISTER_DEVICE);
                    result.setObj(registrationId);
                    callBack.onResult(result);
                }
            }
        });
    }

}
