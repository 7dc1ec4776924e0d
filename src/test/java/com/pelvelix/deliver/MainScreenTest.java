/*
 * Robolectric tests of MainActivity's tabs, the statistics and settings fragments, the password
 * change, the update check, the info screen and logout. Each test starts signed in as the shared
 * courier, with counts of 2 for today, empty for the month and 6 for the year. It then builds the
 * screens, drives them through clicks and dialogs, and checks both the views and the form fields
 * the mock server received.
 */
package com.pelvelix.deliver;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvelix.baselib.umeng.UmengUtils;
import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.deliver.activities.LoginActivity;
import com.pelvelix.deliver.activities.MainActivity;
import com.pelvelix.deliver.activities.settings.MyMsgActivity;
import com.pelvelix.deliver.activities.settings.ResetPwdActivity;
import com.pelvelix.deliver.fragments.DeliverFragment;
import com.pelvelix.deliver.fragments.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 11, 16 to 19, 21 and 22: the main screen, statistics and settings. */
public class MainScreenTest extends AppTest {

    @Before
    public void signedIn() throws Exception {
        signIn();
        // The month count is empty so that the placeholder for a missing count can be checked.
        reply("/delivery/gettingOrder/MemberOrderCount.do", 200, "{\"todayOrder\":\"2\",\"monthOrder\":\"\",\"yearOrder\":\"6\"}");
    }

    /**
     * Finds a view inside a fragment of the given type found anywhere in the main activity's
     * fragment tree.
     */
    private static View view(MainActivity main, Class<? extends Fragment> type, int id) {
        return fragment(main, type).getView().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Taps OK on the newest dialog, then runs the looper so that work the tap posted has run
     * before the next assertion.
     */
    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsFollowThePagerAndTheNewOrderFlag() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vp_main);
        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        View flag = main.findViewById(R.id.iv_flag);
        // Tapping the settings tab moves the pager to page 2.
        click(main.findViewById(R.id.rb_setting));
        assertEquals(2, pager.getCurrentItem());
        // Paging to 1 checks the deliver tab, so tabs and pager follow each other both ways.
        pager.setCurrentItem(1);
        assertEquals(R.id.rb_deliver, tabs.getCheckedRadioButtonId());

        // While page 1 is showing, a refresh broadcast shows the new-order flag.
        app.sendBroadcast(new Intent("ACTION_REFRESH_ORDER_DATA"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, flag.getVisibility());
        // Moving to page 0 checks the order tab and hides the flag, and a further broadcast on
        // that page leaves it hidden.
        pager.setCurrentItem(0);
        assertEquals(R.id.rb_order, tabs.getCheckedRadioButtonId());
        assertEquals(View.GONE, flag.getVisibility());
        app.sendBroadcast(new Intent("ACTION_REFRESH_ORDER_DATA"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, flag.getVisibility());
    }

    @Test
    public void statisticsShowCountsAndNicknameBroadcastsRefresh() throws Exception {
        MainActivity main = main();
        // form waits for the statistics request and checks that it carries the signed-in userId.
        assertEquals("u1", form("/delivery/gettingOrder/MemberOrderCount.do").get("userId"));
        // Each count is shown with a 张 suffix; waitFor gives the reply time to arrive.
        waitFor(() -> "2张".equals(text(view(main, DeliverFragment.class, R.id.tv_today_amount))));
        // The empty month count is shown as dashes instead of a number.
        assertEquals("----张", text(view(main, DeliverFragment.class, R.id.tv_month_amount)));
        assertEquals("6张", text(view(main, DeliverFragment.class, R.id.tv_total_amount)));
        assertEquals("张三", text(view(main, DeliverFragment.class, R.id.tv_user_nickname)));

        // Tapping the nickname sends the refresh broadcast, and it is the first broadcast sent in
        // this test.
        click(view(main, DeliverFragment.class, R.id.ll_nickname));
        assertEquals("ACTION_REFRESH_ORDER_DATA", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void workingStatusSwitchesAndFailedRequestPutsTheSwitchBack() throws Exception {
        MainActivity main = main();
        Switch working = (Switch) view(main, SettingFragment.class, R.id.switch_working);
        // workType 1 from LOGIN makes the switch start checked with the on-duty label.
        assertTrue(working.isChecked());
        assertEquals("已上班", text(view(main, SettingFragment.class, R.id.tv_working_status)));

        // Tapping the work row opens a confirmation dialog; the change is sent after confirm.
        click(view(main, SettingFragment.class, R.id.ll_work_setting));
        assertEquals("是否切换上班状态？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes_no_msg)));
        confirm();
        // The request asks for the opposite state, "0" for off duty.
        assertEquals("0", form("/delivery/updateWorkType.do").get("workType"));
        waitFor(() -> "已下班".equals(text(view(main, SettingFragment.class, R.id.tv_working_status))));

        // From here on the work status request fails with code 500.
        reply("/delivery/updateWorkType.do", 500, "null");
        click(view(main, SettingFragment.class, R.id.ll_work_setting));
        confirm();
        // The server's message is shown as a toast, and the switch and label stay off duty.
        waitFor(() -> "msg 500".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(working.isChecked());
        assertEquals("已下班", text(view(main, SettingFragment.class, R.id.tv_working_status)));
        // A pause so that any extra request would be counted; exactly two were sent, one per
        // confirm.
        Thread.sleep(200);
        assertEquals(2, count("/delivery/updateWorkType.do"));
    }

    @Test
    public void pushSwitchTurnsPushOffAndOnAndIsShownNextTime() throws Exception {
        MainActivity main = main();
        Switch push = (Switch) view(main, SettingFragment.class, R.id.switch_msg);
        // Push starts on when no setting has been saved.
        assertTrue(push.isChecked());
        click(view(main, SettingFragment.class, R.id.ll_msg_push));
        // Tapping the row saves "0" and leaves the device token empty.
        assertEquals("0", SPHelper.getData(app, "push_switch"));
        waitFor(() -> !push.isChecked() && UmengUtils.getDeviceToken(app).isEmpty());

        // Tapping the switch itself saves "1" and a device token comes back.
        click(push);
        assertEquals("1", SPHelper.getData(app, "push_switch"));
        waitFor(() -> !UmengUtils.getDeviceToken(app).isEmpty());

        // A new MainActivity with push saved as off shows the switch off but leaves the token in
        // place.
        SPHelper.saveData(app, "push_switch", "0");
        MainActivity next = main();
        assertFalse(UmengUtils.getDeviceToken(app).isEmpty());
        assertFalse(((Switch) view(next, SettingFragment.class, R.id.switch_msg)).isChecked());
    }

    @Test
    public void changePasswordClosesMainAndSignsInAgain() throws Exception {
        MainActivity main = main();
        // Built alongside MainActivity so the test can check that a successful change finishes
        // both screens.
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_password_old)).setText("12345678");
        ((EditText) reset.findViewById(R.id.et_password_1)).setText("abcdefgh");
        ((EditText) reset.findViewById(R.id.et_password_2)).setText("abcdefgh");
        click(reset.findViewById(R.id.btn_reset_pwd_ok));
        // The old and new passwords reach the server as typed.
        Map<String, String> sent = form("/delivery/resetPassword.do");
        assertEquals("12345678", sent.get("oldPassword"));
        assertEquals("abcdefgh", sent.get("newPassword"));
        // After the reply, both screens finish and login opens with the account number and the new
        // password as extras, so it can sign in again.
        waitFor(() -> reset.isFinishing());
        assertTrue(main.isFinishing());
        Intent login = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("phone"));
        assertEquals("abcdefgh", login.getStringExtra("pwd"));
    }

    /**
     * Serves version 2 with the given download link and force flag, builds a fresh MainActivity,
     * waits for the update dialog and checks that it shows versionInfo; ShadowDialog.reset clears
     * the earlier dialog so that the wait sees the new one.
     */
    private MainActivity offered(String downUrl, String force) throws Exception {
        reply("/client/open/queryVersion.do", 200, "{\"versions\":2,\"versionInfo\":\"v2\",\"downUrl\":\"" + downUrl
                + "\",\"forceUpdate\":\"" + force + "\"}");
        ShadowDialog.reset();
        MainActivity main = main();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("v2", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes_no_msg)));
        return main;
    }

    @Test
    public void updateCheckOffersNewerVersionsOnly() throws Exception {
        // With the default reply of version 1 there is one check, no dialog and no toast.
        MainActivity current = main();
        waitFor(() -> count("/client/open/queryVersion.do") == 1);
        // A short sleep and idle give a late reply time to show a dialog, which must not appear.
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A manual check from settings shows a toast that the app is already up to date.
        click(view(current, SettingFragment.class, R.id.ll_update));
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // An apk link is handed to the DownloadManager as one request.
        MainActivity apk = offered("http://localhost/app_delivery.apk", "0");
        confirm();
        DownloadManager dm = (DownloadManager) apk.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());

        // This link, which is not an apk, opens through ACTION_VIEW with the link as its data.
        MainActivity main = offered("http://pan.baidu.com/s/app", "0");
        confirm();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://pan.baidu.com/s/app", browser.getDataString());

        // An empty link only shows a toast that the link is empty.
        offered("", "0");
        confirm();
        assertEquals("更新链接为空！", ShadowToast.getTextOfLatestToast());

        // With forceUpdate 1, cancelling shows a toast that updating is required and finishes
        // MainActivity.
        MainActivity forced = offered("http://localhost/app_delivery.apk", "1");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("你必须更新才能继续使用！", ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isFinishing());
    }

    @Test
    public void myInfoShowsTheCourier() {
        // Reads the UserHolder.loginResult that signIn set; workType 1 shows as on duty.
        MyMsgActivity info = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        assertEquals("昵称：张三", text(info.findViewById(R.id.tv_nickname)));
        assertEquals("账号：13800000001", text(info.findViewById(R.id.tv_account)));
        assertEquals("工作状态：已上班", text(info.findViewById(R.id.tv_work_status)));
    }

    @Test
    public void logoutBlanksCredentialsAndOpensLogin() throws Exception {
        // A saved user name, so the test can check that logout blanks it.
        SPHelper.saveData(app, "username", "13800000001");
        MainActivity main = main();
        click(view(main, SettingFragment.class, R.id.ll_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号吗？", text(dialog.findViewById(R.id.tv_yes_no_msg)));
        confirm();
        // The logout request carries the session token.
        assertEquals("t1", form("/delivery/loginOut.do").get("token"));
        waitFor(() -> main.isFinishing());
        // Both user name and password read back as empty strings, and login is the next screen
        // started.
        assertEquals("", SPHelper.getData(app, "username"));
        assertEquals("", SPHelper.getData(app, "password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
