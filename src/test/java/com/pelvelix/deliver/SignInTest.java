/*
 * Walks the sign-in flow through real activities under Robolectric. The steps covered are the
 * permission intro, sign-in with a stubbed server and device binding, automatic sign-in from saved
 * or passed credentials, the hidden server chooser and the forgotten-password chain. Activities
 * are chained by taking the intent one screen started and building the next screen from it, then
 * feeding results back in reverse order. Server replies and requests go through the shared stub,
 * so tests poll with waitFor and read sent forms by path. The last test checks form validation
 * order and that nothing reaches the server on any rejected input.
 */
package com.pelvelix.deliver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvelix.baselib.umeng.UmengUtils;
import com.pelvelix.baselib.utils.SPHelper;
import com.pelvelix.baselib.utils.TVCounter;
import com.pelvelix.deliver.activities.LoginActivity;
import com.pelvelix.deliver.activities.MainActivity;
import com.pelvelix.deliver.activities.PermissionActivity;
import com.pelvelix.deliver.activities.settings.ForgetPwdActivity;
import com.pelvelix.deliver.activities.settings.InputPhoneActivity;
import com.pelvelix.deliver.activities.settings.ResetPwdActivity;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 4: permission intro, sign in, choosing the server, forgotten password. */
public class SignInTest extends AppTest {
    /**
     * The intro asks for exactly these four permissions in this order; the array is compared
     * element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS};

    /**
     * Full lifecycle setup; with saved credentials in preferences this alone sends a sign-in
     * request.
     */
    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields before the click, since the click reads them at that moment.
     */
    private void signInWith(LoginActivity activity, String account, String password) {
        type(activity, R.id.et_account, account);
        type(activity, R.id.et_password, password);
        click(activity.findViewById(R.id.btn_login));
    }

    @Test
    public void permissionIntroShowsPagesAsksAndOpensLogin() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals("权限配置", activity.getTitle());
        // The pager is the first child of the content view; it holds four pages, and the first
        // page's first text view reads as shown.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("电话", ((TextView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).getText().toString());
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        int[] granted = new int[4];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Feeding back all-granted results with the recorded request code moves on to the login
        // screen.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, PERMISSIONS, granted);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionIntroGoesStraightOnWhenAllAreGranted() {
        // With every permission already granted, the intro asks for nothing and finishes at once.
        shadowOf(app).grantPermissions(PERMISSIONS);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInKeepsSessionSavesCredentialsBindsDeviceAndOpensMain() throws Exception {
        reply("/delivery/open/systemUser/MemberLogin.do", 200, LOGIN);
        LoginActivity activity = login();
        signInWith(activity, "13800000001", "12345678");

        Map<String, String> sent = form("/delivery/open/systemUser/MemberLogin.do");
        assertEquals("13800000001", sent.get("userName"));
        assertEquals("12345678", sent.get("password"));
        // The binding request carries the token from the login reply and the same device id the
        // push helper reports, which is non-empty.
        Map<String, String> bind = form("/delivery/systemUser/deviceToken.do");
        assertEquals("t1", bind.get("token"));
        assertEquals(UmengUtils.getDeviceToken(app), bind.get("deviceToken"));
        assertTrue(bind.get("deviceToken").length() > 0);
        // Finishing is the sign that the reply was handled, so the main screen and saved data are
        // checked after it.
        waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("u1", UserHolder.loginResult.getUserInfo().getUserId());
        assertEquals("13800000001", SPHelper.getData(app, "username"));
        assertEquals("12345678", SPHelper.getData(app, "password"));
        // Backup is off for the app and nothing was placed on the clipboard.
        assertEquals(0, app.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
        assertNull(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
    }

    @Test
    public void signInWithoutPushDeviceIdTurnsPushOffAndSkipsBinding() throws Exception {
        // With push switched off before sign-in there is no device id, so the app shows a toast,
        // keeps the switch at "0" and sends no binding request.
        SPHelper.saveData(app, "push_switch", "0");
        reply("/delivery/open/systemUser/MemberLogin.do", 200, LOGIN);
        LoginActivity activity = login();
        signInWith(activity, "13800000001", "12345678");

        waitFor(() -> activity.isFinishing());
        assertEquals("设备ID为空，请检查设备权限和推送开关并启用推送！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SPHelper.getData(app, "push_switch"));
        assertEquals(0, count("/delivery/systemUser/deviceToken.do"));
    }

    @Test
    public void signInFailuresShowTheirMessages() throws Exception {
        LoginActivity activity = login();
        // An empty password is rejected with a toast before any request.
        signInWith(activity, "13800000001", "");
        assertEquals("没有账号或密码，臣妾登陆不了哦~", ShadowToast.getTextOfLatestToast());

        // Reply code 1001 ends up as the toast text below.
        reply("/delivery/open/systemUser/MemberLogin.do", 1001, "null");
        signInWith(activity, "13800000001", "wrong");
        waitFor(() -> "msg 1001".equals(ShadowToast.getTextOfLatestToast()));

        // With the server down, a network toast is shown and the login screen stays open.
        server.shutdown();
        signInWith(activity, "13800000001", "12345678");
        waitFor(() -> "亲，网络好像出问题了~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void savedCredentialsOrExtrasSignInByThemselves() throws Exception {
        // Saved credentials make setup sign in by itself with the saved password.
        SPHelper.saveData(app, "username", "13800000002");
        SPHelper.saveData(app, "password", "saved-pwd");
        login();
        assertEquals("saved-pwd", form("/delivery/open/systemUser/MemberLogin.do").get("password"));

        // Phone and password extras take precedence: the second sign-in uses new-pwd and the
        // account field shows the phone.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("phone", "13800000001").putExtra("pwd", "new-pwd");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(() -> count("/delivery/open/systemUser/MemberLogin.do") == 2);
        assertEquals("new-pwd", form("/delivery/open/systemUser/MemberLogin.do").get("password"));
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void sevenTapsChooseTheServerForNowAndTheNextStart() {
        LoginActivity activity = login();
        // Six taps open no dialog and the seventh opens the server chooser; the looper is idled
        // between taps.
        for (int i = 0; i < 6; i++) {
            click(activity.findViewById(R.id.rl_login_layout));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
        click(activity.findViewById(R.id.rl_login_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((Spinner) dialog.findViewById(R.id.sp_server_selector)).setSelection(1);
        click(dialog.findViewById(R.id.btn_dialog_ok));
        assertEquals("http://server.example/app", Constants.DOMAIN_NAME_PREFIX);
        assertEquals("http://server.example/app", SPHelper.getData(app, "server"));

        // The prefix is reset to a dummy so the next login screen must restore it from
        // preferences.
        Constants.DOMAIN_NAME_PREFIX = "unset";
        login();
        assertEquals("http://server.example/app", Constants.DOMAIN_NAME_PREFIX);
    }

    @Test
    public void forgottenPasswordSendsCodeResetsAndSignsIn() throws Exception {
        LoginActivity activity = login();
        click(activity.findViewById(R.id.tv_forget_pwd));
        Intent toInput = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputPhoneActivity.class.getName(), toInput.getComponent().getClassName());

        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class, toInput).setup().get();
        // Five digits fail the phone check with a toast and no request.
        type(input, R.id.et_phone, "12345");
        click(input.findViewById(R.id.btn_send_code));
        assertEquals("请输入正确的手机号码~", ShadowToast.getTextOfLatestToast());
        type(input, R.id.et_phone, "13800000001");
        click(input.findViewById(R.id.btn_send_code));
        assertEquals("13800000001", form("/delivery/open/SendCaptcha.do").get("account"));
        // Waits for the captcha reply, after which the screen opens the password form with the
        // phone extra.
        waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        Intent toForget = shadowOf(input).getNextStartedActivity();
        assertEquals("13800000001", toForget.getStringExtra("phone"));

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, toForget).setup().get();
        // A resend tap while the countdown runs sends nothing, which is why SendCaptcha is counted
        // only once below.
        click(forget.findViewById(R.id.tv_resend_verification_code));
        type(forget, R.id.et_verification_code, "123456");
        type(forget, R.id.et_password_1, "newpass99");
        type(forget, R.id.et_password_2, "newpass99");
        click(forget.findViewById(R.id.btn_pwd_ok));
        Map<String, String> sent = form("/delivery/open/forgetPwd.do");
        assertEquals("123456", sent.get("captcha"));
        assertEquals("newpass99", sent.get("pwd"));
        assertEquals(1, count("/delivery/open/SendCaptcha.do"));
        waitFor(() -> forget.isFinishing());
        Intent back = shadowOf(forget).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());

        // Results go back down the chain: the phone screen finishes, then the login screen signs
        // in with the new password.
        shadowOf(input).receiveResult(toForget, Activity.RESULT_OK, back);
        assertTrue(input.isFinishing());
        shadowOf(activity).receiveResult(toInput, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("newpass99", form("/delivery/open/systemUser/MemberLogin.do").get("password"));
    }

    @Test
    public void resendIsOpenOnceTheCountdownEnds() throws Exception {
        TextView tv = new TextView(app);
        // A one-second counter shows 1S, then the given end text.
        new TVCounter(tv, "S", "点击重新获取验证码", 1).startCount();
        waitFor(() -> "1S".equals(tv.getText().toString()));
        waitFor(() -> "点击重新获取验证码".equals(tv.getText().toString()));

        Intent intent = new Intent(app, ForgetPwdActivity.class).putExtra("phone", "13800000001");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        ((TextView) forget.findViewById(R.id.tv_resend_verification_code)).setText("点击重新获取验证码");
        click(forget.findViewById(R.id.tv_resend_verification_code));
        assertEquals("13800000001", form("/delivery/open/SendCaptcha.do").get("account"));
        waitFor(() -> "验证码已经发送成功啦，快去看看吧~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordFormsCheckInOrder() throws Exception {
        signIn();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Each row holds code, password, confirmation and the expected toast. Rows are ordered by
        // the check that fires: empty code, empty password, mismatch, then 7 characters too short
        // and 33 too long.
        String[][] forgetCases = {
                {"", "abcdefgh", "abcdefgh", "短信验证码，额~~这是必须的~"},
                {"1", "", "abcdefgh", "亲，您要设置的新密码是什么？~"},
                {"1", "abcdefgh", "abcdefgX", "您两次输入的新密码不一样哦~( ╯□╰ )~"},
                {"1", "abcdefg", "abcdefg", "密码应该8位以上，更长更强更安全~"},
                {"1", repeat(33), repeat(33), "密码最长32位，短小精悍也挺好~"}};
        for (String[] c : forgetCases) {
            type(forget, R.id.et_verification_code, c[0]);
            type(forget, R.id.et_password_1, c[1]);
            type(forget, R.id.et_password_2, c[2]);
            click(forget.findViewById(R.id.btn_pwd_ok));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // Same shape for the reset form: empty old password, empty confirmation, mismatch, then
        // lengths 7 and 33.
        String[][] resetCases = {
                {"", "abcdefgh", "abcdefgh", "请您输入当前密码"},
                {"old", "abcdefgh", "", "请您输入新密码"},
                {"old", "abcdefgh", "abcdefgX", "两次输入的新密码不一致哦~"},
                {"old", "abcdefg", "abcdefg", "密码至少需要8位，更长更强更安全~"},
                {"old", repeat(33), repeat(33), "密码最长32位，短小精悍也挺好~"}};
        for (String[] c : resetCases) {
            type(reset, R.id.et_password_old, c[0]);
            type(reset, R.id.et_password_1, c[1]);
            type(reset, R.id.et_password_2, c[2]);
            click(reset.findViewById(R.id.btn_reset_pwd_ok));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After a short pause the server has seen no request, so every case was stopped locally.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());
    }

    /**
     * Builds a string of n 'a' characters, used for the 33-character over-length cases.
     */
    private static String repeat(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append('a');
        return sb.toString();
    }
}
