/*
 * Drives app screens and helpers under Robolectric and checks what they show, send and broadcast.
 * The screens and helpers covered are the mission-rate screen, the map web page, the
 * download-complete receiver, the push message handler and device-id callbacks, a refreshable base
 * screen, the request helper and the reply decoder. Tests share the stubbed server, the
 * application context and stored preferences through the base class, so the order of steps inside
 * a test matters: a preference set midway changes what later calls return. Replies come back
 * asynchronously, so tests poll with waitFor or idle the main looper before asserting.
 */
package com.pelvelix.deliver;

import android.app.DownloadManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvelix.baselib.activity.BaseRefreshableActivity;
import com.pelvelix.baselib.umeng.UmengUtils;
import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.deliver.activities.deliver.DeliverDistributionActivity;
import com.pelvelix.deliver.activities.deliver.MissionAnalysisActivity;
import com.pelvelix.deliver.receiver.CompleteReceiver;
import com.pelvelix.deliver.views.ProgressView;
import com.pelvelix.entity.LoginResult;
import com.pelvelix.entity.MissionData;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.Result;
import com.pelvelix.entity.TodayOrders;
import com.pelvelix.entity.UpdateInfo;
import com.pelvelix.http.handler.ResultHandler;
import com.pelvelix.http.utils.HttpUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14, 15, 20 and 23 to 25: mission analysis, the map page, installing, push, the bases and the request layer. */
public class PlatformTest extends AppTest {

    @Test
    public void missionAnalysisCountsTheRateUp() throws Exception {
        // Signing in first is what puts token t1 into the request checked below.
        signIn();
        // The reply is registered before the activity is built, because setup sends the request
        // straight away.
        reply("/delivery/MemberSuccessPercent.do", 200, "{\"totalOrder\":4,\"startOrder\":2,\"actualOrder\":2,\"successPercent\":50}");
        MissionAnalysisActivity mission = Robolectric.buildActivity(MissionAnalysisActivity.class).setup().get();
        assertEquals("t1", form("/delivery/MemberSuccessPercent.do").get("token"));
        TextView rate = (TextView) mission.findViewById(R.id.tv_complete_rate);
        // Polls until the reply has reached the screen; the rate label takes successPercent 50 and
        // the count label the totalOrder 4.
        waitFor(() -> "50".equals(rate.getText().toString()));
        assertEquals("4", ((TextView) mission.findViewById(R.id.tv_today_count)).getText().toString());
        assertEquals("2", ((TextView) mission.findViewById(R.id.tv_today_unfinish)).getText().toString());
        // Each of the three progress views ends at 50, the same percentage as in the stub,
        // compared with zero tolerance.
        for (int id : new int[]{R.id.pv_complete, R.id.pv_ordercount, R.id.pv_uncomplete}) {
            assertEquals(50f, ((ProgressView) mission.findViewById(id)).getCurrentCount(), 0f);
        }
    }

    @Test
    public void deliveryDistributionShowsItsMapPage() {
        // No intent and no wait: the title, settings and page load are all in place once setup
        // returns.
        DeliverDistributionActivity map = Robolectric.buildActivity(DeliverDistributionActivity.class).setup().get();
        WebView web = (WebView) map.findViewById(R.id.wv_content);
        assertEquals("派送分布", map.getTitle());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Only the end of the URL is checked, so the host part can follow whichever server is
        // configured.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/examples/map.html"));
    }

    @Test
    public void finishedDownloadOpensInstallerAndNotificationOpensDownloads() throws Exception {
        // The first broadcast arrives while no package file exists, so nothing is started.
        CompleteReceiver receiver = new CompleteReceiver();
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertNull(shadowOf(app).getNextStartedActivity());

        // An empty file at this name under the public Download folder is enough for the receiver
        // to build an install intent for it.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/app_delivery.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // A downloads activity with a launcher filter is registered so the package manager can
        // resolve it when the receiver handles a notification click.
        ComponentName downloads = new ComponentName("com.android.providers.downloads.ui", "DownloadList");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(downloads);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(downloads, launcher);
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertEquals(downloads, shadowOf(app).getNextStartedActivity().getComponent());
    }

    /**
     * Builder id 0 leads to the custom-layout notification and 1 to a standard one with the title
     * as EXTRA_TITLE, as the assertions below show.
     */
    private static UMessage message(int builderId) {
        UMessage msg = new UMessage();
        msg.builder_id = builderId;
        msg.title = "新订单";
        msg.text = "有新的订单待接单";
        return msg;
    }

    @Test
    public void pushBroadcastsRefreshAndBuildsNotificationsUnlessSwitchedOff() throws Exception {
        // The handler comes from the shared push agent, so the calls below go through the app's
        // registered handler.
        UmengMessageHandler handler = PushAgent.getInstance(app).getMessageHandler();
        Notification custom = handler.getNotification(app, message(0));
        assertEquals(R.layout.notification_view, custom.contentView.getLayoutId());
        // Building a notification also sends a refresh broadcast, the first one recorded.
        assertEquals("ACTION_REFRESH_ORDER_DATA", shadowOf(app).getBroadcastIntents().get(0).getAction());

        assertEquals("新订单", handler.getNotification(app, message(1)).extras.getString(Notification.EXTRA_TITLE));
        // With the switch at "0", builder 1 yields no notification while builder 0 still builds
        // one.
        SPHelper.saveData(app, "push_switch", "0");
        assertNull(handler.getNotification(app, message(1)));
        assertNotNull(handler.getNotification(app, message(0)));
        // Four getNotification calls so far give four broadcasts, so the call that returned null
        // still broadcast a refresh.
        assertEquals(4, shadowOf(app).getBroadcastIntents().size());

        UMessage custom2 = message(2);
        // Custom messages are handled through the main looper; once it is idled the message shows
        // up as clicked in the tracker.
        handler.dealWithCustomMessage(app, custom2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UTrack.getInstance(app).clicked.contains(custom2));
    }

    @Test
    public void pushCallbacksAnswerWithTheDeviceId() {
        // Each callback Result is appended in arrival order, so index 0 is the enable answer and
        // index 1 the disable answer.
        List<Result> results = new ArrayList<>();
        IResultCallBack callBack = results::add;
        UmengUtils.enablePushWithCallBack(app, callBack);
        // The callback is posted to the main looper, so the looper is idled before reading
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        String id = UmengUtils.getDeviceToken(app);
        assertFalse(id.isEmpty());
        // Enabling answers with request code 9 and the device id as the object; disabling answers
        // with 16 and leaves an empty token.
        assertEquals(9, results.get(0).getRequestCode());
        assertEquals(id, results.get(0).getObj());

        UmengUtils.disablePushWithCallBack(app, callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, results.get(1).getRequestCode());
        assertEquals("", UmengUtils.getDeviceToken(app));
        // The variants without a callback change the stored token in the same way and need no
        // idling.
        UmengUtils.enablePush(app);
        assertFalse(UmengUtils.getDeviceToken(app).isEmpty());
        UmengUtils.disablePush(app);
        assertEquals("", UmengUtils.getDeviceToken(app));

        // Registering the handler by itself is enough for a later custom message to be marked
        // clicked.
        UmengUtils.registerNotificationHandler(app);
        UMessage msg = message(2);
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UTrack.getInstance(app).clicked.contains(msg));
    }

    /** A screen of a caller's, as job 24 has it: its own layout with the swiperefreshlayout. */
    public static class Refreshable extends BaseRefreshableActivity {
        final List<Integer> pages = new ArrayList<>();

        @Override
        protected void dataGetter(int page) {
            pages.add(page);
        }

        @Override
        public int getLayout() {
            return R.layout.fragment_order_list;
        }

        @Override
        public void onHttpSuccess(Result result) {
        }
    }

    @Test
    public void refreshableBasePullsShowsAndHidesTheSpinner() {
        Refreshable screen = Robolectric.buildActivity(Refreshable.class).setup().get();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swiperefreshlayout);
        assertEquals("我派送的订单", screen.getTitle());
        // Asking for page 2 turns the spinner on once the looper runs.
        screen.getData(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.isRefreshing());
        screen.onResult(new Result());
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner is still on right after a result and goes off only once the looper has
        // advanced 2100 ms.
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(swipe.isRefreshing());
        // A pull to refresh asks for page 1, so the recorded pages are 2 then 1.
        screen.onRefresh();
        assertEquals(2, (int) screen.pages.get(0));
        assertEquals(1, (int) screen.pages.get(1));
    }

    @Test
    public void requestsPostTheFormAndRepliesBecomeResults() throws Exception {
        reply("/delivery/x.do", 200, "{\"a\":1}");
        List<Result> results = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "t1");
        // Request code 7 is carried into the Result handed to the callback.
        HttpUtils.request(7, "/delivery/x.do", params, results::add);
        assertEquals("t1", form("/delivery/x.do").get("token"));
        waitFor(() -> results.size() == 1);
        // A successful reply gets a fixed message and carries back the same params map that was
        // sent.
        assertEquals("操纵成功！", results.get(0).getMsg());
        assertEquals(params, results.get(0).getParams());

        // With the server down the callback still fires, with code -500.
        server.shutdown();
        HttpUtils.request(7, "/delivery/x.do", params, results::add);
        waitFor(() -> results.size() == 2);
        assertEquals(-500, results.get(1).getCode());

        // /test.do is answered with code 200 even with the server down, and only after at least
        // 1900 ms.
        long start = System.currentTimeMillis();
        HttpUtils.request(7, "/test.do", params, results::add);
        waitFor(() -> results.size() == 3);
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertEquals(200, results.get(2).getCode());
    }

    /**
     * Wraps a result body in an envelope with code 200 and msg ok, as the decoder expects.
     */
    private static Result handled(int requestCode, String result) {
        return ResultHandler.getSuccessResult(requestCode, "{\"code\":200,\"msg\":\"ok\",\"result\":" + result + "}");
    }

    @Test
    public void resultHandlerDecodesByRequestCode() {
        // The request code picks the type: 1 login entity, 10 order list (an unknown field is
        // ignored), 8 mission data, 17 update info, 19 order counts, 21 today's orders; JSON
        // numbers 3 and 1.5 come back as strings.
        assertEquals("t1", ((LoginResult) handled(1, LOGIN).getEntity()).getTokenStr());
        // For request code 1 the message is replaced by a fixed login text, not the ok in the
        // envelope.
        assertEquals("登陆成功！", handled(1, LOGIN).getMsg());
        assertEquals("DD1", ((List<Order>) handled(10, "[{\"orderNo\":\"DD1\",\"unknown\":1}]").getObj()).get(0).getOrderNo());
        assertEquals(50, ((MissionData) handled(8, "{\"successPercent\":50}").getObj()).getSuccessPercent());
        assertEquals(2, ((UpdateInfo) handled(17, "{\"versions\":2}").getObj()).getVersions());
        assertEquals("3", ((com.pelvelix.entity.OrderCounts) handled(19, "{\"todayOrder\":3}").getObj()).getTodayOrder());
        assertEquals("1.5", ((TodayOrders) handled(21, "{\"totalActualAmount\":1.5}").getObj()).getTotalActualAmount());

        // A non-200 code is passed through with its message.
        Result refused = ResultHandler.getSuccessResult(10, "{\"code\":1002,\"msg\":\"登陆已失效\"}");
        assertEquals(1002, refused.getCode());
        assertEquals("登陆已失效", refused.getMsg());
        // A missing code, a non-JSON body, or a result of the wrong shape for the request code
        // each give -500.
        assertEquals(-500, ResultHandler.getSuccessResult(10, "{\"msg\":\"no code\"}").getCode());
        assertEquals(-500, ResultHandler.getSuccessResult(10, "<html>").getCode());
        assertEquals(-500, handled(10, "{\"not\":\"a list\"}").getCode());
        // An empty result object still keeps request code 10.
        assertEquals(10, handled(10, "{}").getRequestCode());
    }
}
