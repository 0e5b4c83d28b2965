/*
 * Drives the login screen against the in-process Backend: the version check and update download,
 * accepted and refused logins, phone rebinding, saved sessions, stopped accounts and password
 * reset. Each test builds a LoginActivity, types into its fields and clicks, then waits for the
 * asynchronous answer as a toast, a finishing screen or a started activity. Backend's fields are
 * static and shared by all tests, so whatever a test changes there is put back after it.
 */
package com.prirorix;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.prirorix.homepage.MainActivity;
import com.prirorix.loginorregister.ForgetPasswordActivity;
import com.prirorix.loginorregister.LoginActivity;
import com.prirorix.personalcenter.AccountStopActivity;
import com.prirorix.personalcenter.PayActivity;
import com.prirorix.utils.SHA1;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.UpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    /**
     * Undoes what the tests below change: newestVersionCode is raised to 2 by the update tests,
     * the download file is added by the install test, the password becomes 654321 in the reset
     * test, and phoneMismatch is cleared by the rebinding test.
     */
    @After
    public void restoreBackend() {
        Backend.newestVersionCode = 1;
        Backend.files.remove("/home/download");
        Backend.driver("13800000001").password = "123456";
        Backend.driver("13800000003").phoneMismatch = true;
    }

    /**
     * Builds a fresh LoginActivity on each call and submits the form; the caller waits for any
     * reply, and uses the returned activity to check focus or started screens.
     */
    private static LoginActivity typeLogin(String tel, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(tel);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void checksTheVersionThenLogsInAndOpensTheHomeScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The version check answers in the background; the private versionUpdateBean field, read
        // by reflection, shows when it has, and with newestVersionCode at 1 no update dialog
        // follows.
        waitFor(() -> ReflectionHelpers.getField(activity, "versionUpdateBean") != null);
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        open(activity, MainActivity.class);
        assertEquals("张三", SpLoginUtils.readStringFromSp(RuntimeEnvironment.getApplication(), "DriverName"));
        assertFalse(SpLoginUtils.readStringFromSp(RuntimeEnvironment.getApplication(), "Token").isEmpty());
        // What is saved is the SHA-1 of the typed password, not the text itself.
        assertEquals(SHA1.sha1("123456"), SpLoginUtils.readStringFromSp(RuntimeEnvironment.getApplication(), "password"));
    }

    @Test
    public void offersAnUpdateThatDownloadsAndInstalls() throws Exception {
        // Served at /home/download and compared byte for byte with the saved file; raising
        // newestVersionCode above 1 makes the check offer the update.
        byte[] apk = {'P', 'K', 3, 4, 42};
        Backend.files.put("/home/download", apk);
        Backend.newestVersionCode = 2;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        File file = new File(activity.getCacheDir(), "supersenddriver.apk");
        // The file is read only after the confirm button's label has turned to 安装, which the test
        // takes as the end of the download.
        waitFor(() -> "安装".equals(((Button) dialog.findViewById(R.id.confirm_button)).getText().toString()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // A second tap on the same button installs, starting an ACTION_VIEW intent typed as an
        // Android package archive.
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anUpdateDownloadTheServerRefusesCanBeLeft() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opens the update dialog directly, with the download pointed at the heartbeat endpoint
        // and nobody logged in.
        new UpdateManager(activity, API.TYPE_COURIER_HEART_BEAT, "修复已知问题", 2, false).updateForServiceDate(2, "1.2");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> dialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE); // the heartbeat answers 401 without a token
        // On failure the same dialog stays open with a new title and a cancel button to leave it.
        assertEquals("下载失败!", dialog.getTitleText());
        assertTrue(dialog.findViewById(R.id.cancel_button).isShown());
    }

    @Test
    public void decliningTheUpdateClosesTheScreen() {
        Backend.newestVersionCode = 2;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the offered update finishes the login screen at once, with no wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesBadLogins() {
        LoginActivity activity = typeLogin("13800000001", "wrong");
        // Refusals from the server arrive as toasts and move focus to the field at fault: the
        // password for a wrong password, the mobile for an unregistered number.
        waitForToast("密码错误");
        assertTrue(activity.findViewById(R.id.et_password).isFocused());
        activity = typeLogin("13899999999", "123456");
        waitForToast("该手机号未注册");
        assertTrue(activity.findViewById(R.id.et_mobile).isFocused());
        activity = typeLogin("13800000001", "");
        // Empty fields are rejected before any request, so the toast is already there without
        // waiting.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        activity = typeLogin("", "123456");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void rebindsAPhoneThatDoesNotMatchTheIdCard() {
        LoginActivity activity = typeLogin("13800000003", "123456");
        // A driver flagged phoneMismatch gets the ID card field on the first login; the second
        // click on the same button submits it.
        waitFor(() -> activity.findViewById(R.id.et_IDCard).isShown());
        ((EditText) activity.findViewById(R.id.et_IDCard)).setText("110101199001019999");
        // Clearing the request log under the Backend.class lock limits the count below to the
        // resubmission, which must call /driver/changephone exactly once.
        synchronized (Backend.class) { Backend.requests.clear(); }
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        open(activity, MainActivity.class);
        settle();
        assertNull(nextStarted(activity));
        synchronized (Backend.class) { assertEquals(1, Backend.requests.stream().filter(r -> r.endsWith("/driver/changephone")).count()); }
        assertFalse(Backend.driver("13800000003").phoneMismatch);
    }

    @Test
    public void aSavedSessionSkipsTheForm() {
        // logIn leaves a saved session, so a new LoginActivity finishes during setup and goes
        // straight to MainActivity.
        logIn("13800000001", "123456");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        open(activity, MainActivity.class);
    }

    @Test
    public void aStoppedAccountStaysStoppedWhenThePaymentIsNotMade() {
        LoginActivity login = typeLogin("13800000002", "123456");
        // peekNextStartedActivity leaves the intent in place for open to take; 13800000002 is a
        // stopped account and lands on AccountStopActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        AccountStopActivity stop = open(login, AccountStopActivity.class);
        stop.findViewById(R.id.btn_recharge).performClick();
        PayActivity pay = open(stop, PayActivity.class);
        ((EditText) pay.findViewById(R.id.et_money)).setText("100");
        pay.findViewById(R.id.btn_pay).performClick();
        // An unpaid recharge leaves the account stopped, so logging in again reaches the stop
        // screen once more.
        waitForToast("未支付");
        assertTrue(Backend.driver("13800000002").stopped);
        LoginActivity again = typeLogin("13800000002", "123456");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        open(again, AccountStopActivity.class);
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPasswordActivity forget = open(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.etMobile)).setText("13800000001");
        forget.findViewById(R.id.btn_sendCode).performClick();
        waitForToast("验证码已发送");
        ((EditText) forget.findViewById(R.id.etIDCard)).setText("110101199001011234");
        ((EditText) forget.findViewById(R.id.etPassword)).setText("654321");
        ((EditText) forget.findViewById(R.id.etSecondPassword)).setText("654321");
        ((EditText) forget.findViewById(R.id.etCode)).setText("000000");
        // A made-up code is refused first; resubmitting with the code the backend recorded in
        // smsCodes resets the password and finishes the screen.
        forget.findViewById(R.id.btn_submit).performClick();
        waitForToast("验证码错误");
        ((EditText) forget.findViewById(R.id.etCode)).setText(Backend.smsCodes.get("13800000001"));
        forget.findViewById(R.id.btn_submit).performClick();
        waitFor(forget::isFinishing);
        // The old password is then refused and the new one logs in.
        typeLogin("13800000001", "123456");
        waitForToast("密码错误");
        logIn("13800000001", "654321");
    }
}
