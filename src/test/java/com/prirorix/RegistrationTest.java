/*
 * Robolectric tests walk the driver sign-up path. It covers registering with an SMS code, applying
 * with a city, training site, profile and photos, and querying progress by phone. It also covers
 * correcting a refused application, the exam web page and the agreement page. The Backend is
 * reseeded around every test, so created drivers and changed statuses never carry over. Screens
 * are chained by starting each intent a screen starts. The helpers fill the register form, fake
 * the image picker through ImgSelActivity.picked, and step through the share dialogs. They also
 * query progress by phone and open the exam past its attempt-count dialog.
 */
package com.prirorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirorix.loginorregister.AgreementActivity;
import com.prirorix.loginorregister.AuthNoPassActivity;
import com.prirorix.loginorregister.ChooseCityActivity;
import com.prirorix.loginorregister.ChooseTrainActivity;
import com.prirorix.loginorregister.CheckAgreementActivity;
import com.prirorix.loginorregister.DataChangeActivity;
import com.prirorix.loginorregister.ExamActivity;
import com.prirorix.loginorregister.LoginActivity;
import com.prirorix.loginorregister.ProgressActivity;
import com.prirorix.loginorregister.ReeditActivity;
import com.prirorix.loginorregister.RegisterActivity;
import com.prirorix.loginorregister.SubmitDataActivity;
import com.prirorix.loginorregister.WaitingProgressActivity;
import com.prirorix.widget.DialogClickShare;
import com.prirorix.widget.DialogShare;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, apply, progress, correcting a refused application, the exam and the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestBase {
    /**
     * Running the reseed both before and after keeps backend changes from leaking into other test
     * classes as well as this one.
     */
    @Before
    @After
    public void reseed() {
        Backend.seed();
    }

    @Test
    public void registersWithTheSmsCode() {
        RegisterActivity register = registerForm("13900000001");
        // registerForm advanced the main looper by one second, and this is the countdown text at
        // that point.
        assertEquals("(58)秒后重发", button(register, R.id.btn_sendCode));
        // Uses the code the backend actually issued for this phone.
        submitRegistration(register, Backend.smsCodes.get("13900000001"), "654321", "654321", "INV101");
        waitFor(register::isFinishing);
        // A successful registration closes the form and opens the agreement page.
        assertEquals(AgreementActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        Backend.Driver d = Backend.driver("13900000001");
        assertEquals("654321", d.password);
        assertEquals("INV101", d.info.get("InvitationCode"));
    }

    @Test
    public void registrationRefusesWrongCodeDifferentPasswordsAndEmptyField() {
        RegisterActivity register = registerForm("13900000002");
        // A wrong code is refused by the backend, so the toast is awaited. The mismatch and
        // empty-code checks below toast at once, with no wait.
        submitRegistration(register, "000000", "654321", "654321", "");
        waitForToast("验证码错误");
        submitRegistration(register, Backend.smsCodes.get("13900000002"), "654321", "654322", "");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etCode, "");
        register.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // None of the three attempts may create the driver.
        assertNull(Backend.driver("13900000002"));
    }

    @Test
    public void appliesWithCityTrainingSiteProfileAndPhotos() throws Exception {
        RegisterActivity register = registerForm("13900000003");
        submitRegistration(register, Backend.smsCodes.get("13900000003"), "654321", "654321", "INV101");
        waitFor(register::isFinishing);
        AgreementActivity agreement = start(AgreementActivity.class, nextStarted(register));
        assertEquals(API.COOPERATION, shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        agreement.findViewById(R.id.btn_agree).performClick();
        ChooseCityActivity city = start(ChooseCityActivity.class, nextStarted(agreement));
        ListView cities = (ListView) city.findViewById(R.id.listView);
        // The backend offers two cities and then two training sites. The second site is what later
        // yields TrainningAddressID "12".
        waitFor(() -> cities.getCount() == 2);
        cities.performItemClick(null, 0, 0);
        ChooseTrainActivity train = start(ChooseTrainActivity.class, nextStarted(city));
        ListView sites = (ListView) train.findViewById(R.id.listView);
        waitFor(() -> sites.getCount() == 2);
        sites.performItemClick(null, 1, 0);
        train.findViewById(R.id.btn_next).performClick();

        SubmitDataActivity form = start(SubmitDataActivity.class, nextStarted(train));
        // Submitting an empty form must complain about the avatar first.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        byte[] photo = {1, 2, 3};
        pick(form, R.id.btn_upload_avatar, photo);
        pick(form, R.id.btn_upload_CardA, photo);
        pick(form, R.id.btn_upload_CardB, photo);
        type(form, R.id.et_realName, "韩梅");
        type(form, R.id.et_card, "110101199505051234");
        type(form, R.id.et_occupation, "学生");
        type(form, R.id.et_urgentName, "李雷");
        type(form, R.id.et_urgentMobile, "13700000001");
        type(form, R.id.et_address, "北京市海淀区");
        form.findViewById(R.id.cb_metro).performClick();
        ((RadioGroup) form.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        form.findViewById(R.id.btn_submit).performClick();

        DataChangeActivity review = start(DataChangeActivity.class, nextStarted(form));
        assertTrue(texts(review.getWindow().getDecorView()).contains("北京市\n北京市海淀区中关村大街1号\n韩梅\n"));
        Backend.Driver d = Backend.driver("13900000003");
        long id = d.accountId;
        d.accountId = 0; // the first try is refused once the photos are up
        review.findViewById(R.id.btn_submit).performClick();
        waitForToast("账号不存在");
        // Restoring the id lets the second submit go through.
        d.accountId = id;
        review.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "韩梅".equals(d.name));
        assertEquals("12", d.info.get("TrainningAddressID"));
        assertEquals("地铁", d.info.get("TripMode"));
        // Backend.files is keyed by path without the host. The stored back-side photo must hold
        // exactly the picked bytes.
        assertArrayEquals(photo, Backend.files.get(d.info.get("IDCardImgB").replace("https://page.courier.example", "")));
        share(R.id.linear_friend);
        // After sharing, both the review and form screens finish, and the waiting screen opens
        // with value 1.
        assertTrue(review.isFinishing() && form.isFinishing());
        Intent waiting = nextStarted(review);
        assertEquals(WaitingProgressActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(1, waiting.getIntExtra("value", 0));
    }

    @Test
    public void progressLeadsWhereTheStatusSends() {
        ProgressActivity progress = progress();
        // Each seeded phone has a status that sends progress to a different screen. The exam
        // screen receives the phone as "value", and the training case shows its address, time and
        // phone.
        WaitingProgressActivity waiting = start(WaitingProgressActivity.class, query(progress, "13800000004"));
        assertTrue(texts(waiting.getWindow().getDecorView()).contains(waiting.getString(R.string.register_waitAuth)));
        assertEquals(AuthNoPassActivity.class.getName(), query(progress, "13800000005").getComponent().getClassName());
        Intent exam = query(progress, "13800000006");
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("13800000006", exam.getStringExtra("value"));
        WaitingProgressActivity training = start(WaitingProgressActivity.class, query(progress, "13800000007"));
        String shown = texts(training.getWindow().getDecorView());
        assertTrue(shown, shown.contains("上海市浦东新区世纪大道100号\n") && shown.contains("2026-12-22 10:00\n") && shown.contains("021-58000003\n"));
    }

    @Test
    public void correctsARefusedApplication() {
        ProgressActivity progress = progress();
        Intent toAuth = query(progress, "13800000005");
        AuthNoPassActivity auth = start(AuthNoPassActivity.class, toAuth);
        // The refusal reason comes from the seeded record.
        assertEquals("身份证照片不清晰", ((TextView) auth.findViewById(R.id.tv_reason)).getText().toString());
        auth.findViewById(R.id.btn_reedit).performClick();
        Intent toReedit = nextStarted(auth);
        ReeditActivity reedit = start(ReeditActivity.class, toReedit);
        assertEquals("周八", ((EditText) reedit.findViewById(R.id.et_realName)).getText().toString());
        type(reedit, R.id.et_address, "北京市西城区");
        Backend.Driver d = Backend.driver("13800000005");
        long id = d.accountId;
        d.accountId = 0; // the first try is refused
        // With the account id zeroed, the first submit must toast and keep the screen open.
        reedit.findViewById(R.id.btn_submit).performClick();
        waitForToast("账号不存在");
        d.accountId = id;
        reedit.findViewById(R.id.btn_submit).performClick();
        waitFor(reedit::isFinishing);
        assertEquals("北京市西城区", Backend.driver("13800000005").info.get("Address"));
        // Hands the re-edit result back to the refused screen, which must then finish. A fresh
        // progress query then lands on the waiting screen with value 1.
        shadowOf(auth).receiveResult(toReedit, shadowOf(reedit).getResultCode(), null);
        assertTrue(auth.isFinishing());
        assertEquals(1, query(progress, "13800000005").getIntExtra("value", 0));
    }

    @Test
    public void passedExamIsReportedAndShared() {
        ExamActivity exam = exam("13800000006");
        WebView web = (WebView) exam.findViewById(R.id.exam_webView);
        assertEquals(API.EXAM_URL, shadowOf(web).getLastLoadedUrl());
        // The pass URL must be handled by the client, which returns true. The backend status must
        // then become 11.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, API.EXAM_PASS + "?95&ExamID=1"));
        waitFor(() -> Backend.driver("13800000006").status == 11);
        share(R.id.linear_qqzone);
        assertTrue(exam.isFinishing());
    }

    @Test
    public void failedExamIsReportedAndOffersTheWrongAnswers() {
        ExamActivity exam = exam("13800000006");
        WebView web = (WebView) exam.findViewById(R.id.exam_webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, API.EXAM_NOPASS + "?60&ExamID=1");
        // The score after "?" in the fail URL is the number shown in the dialog.
        assertEquals("您的考试分数为60\n是否查看错误试题？", message(ShadowDialog.getLatestDialog()));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before checking which URL was loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(API.EXAM_ERROR + "ExamID=1", shadowOf(web).getLastLoadedUrl());
        waitFor(() -> Backend.driver("13800000006").status == 4);
        // One failed exam counts as one attempt.
        assertEquals(1, Backend.driver("13800000006").examCount);
    }

    @Test
    public void anExamLeftBeforeItsCountArrivesShowsNothing() {
        synchronized (Backend.class) { // the count's reply waits until the screen is gone
            Robolectric.buildActivity(ExamActivity.class, new Intent().putExtra("value", "13800000006")).setup().pause().stop().destroy();
        }
        // The lock is released by now. settle lets the delayed count reply arrive, and the
        // destroyed screen must not show a dialog.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementPageLoadsAndBackCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The check link opens the agreement page without registering.
        login.findViewById(R.id.tvCheck).performClick();
        CheckAgreementActivity page = start(CheckAgreementActivity.class, nextStarted(login));
        assertEquals(API.COOPERATION, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    private static String button(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        // Reads the standard message view of an alert dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The register form with the SMS code requested for the phone and the resend timer one second on. */
    private static RegisterActivity registerForm(String tel) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register screen is reached from the login screen, as a user would reach it.
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        type(register, R.id.etMobile, tel);
        register.findViewById(R.id.btn_sendCode).performClick();
        waitForToast("验证码已发送成功");
        // One second on, so the resend countdown has ticked once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return register;
    }

    /**
     * Fills all four fields and then submits. An empty invitation string leaves that field blank.
     */
    private static void submitRegistration(RegisterActivity register, String code, String password, String second, String invitation) {
        type(register, R.id.etCode, code);
        type(register, R.id.etPassword, password);
        type(register, R.id.etSecondPassword, second);
        type(register, R.id.et_invitationCode, invitation);
        register.findViewById(R.id.btn_submit).performClick();
    }

    /** Taps a picture button; the picker hands back a file with the given bytes. */
    private static void pick(Activity form, int button, byte[] bytes) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // The temp file is deleted when the JVM exits, which keeps it readable while the form
        // uploads it.
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        // picked is the static list the picker returns. Clearing it first makes sure only this
        // file is handed back.
        ImgSelActivity.picked.clear();
        ImgSelActivity.picked.add(file.getPath());
        form.findViewById(button).performClick();
        Intent toPicker = nextStarted(form);
        ImgSelActivity picker = start(ImgSelActivity.class, toPicker);
        // Feeds the picker's result code and intent back into the form, just as onActivityResult
        // would receive them.
        shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps share in the share dialog until the choice of targets shows, then shares to the given one. */
    private static void share(int target) {
        // Waits for the share prompt, which replies may show only after a delay.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogShare);
        Dialog prompt = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // Taps only while the prompt is still the latest dialog, so no tap is made once the
            // target dialog has replaced it.
            if (ShadowDialog.getLatestDialog() == prompt) prompt.findViewById(R.id.tv_share).performClick();
            return ShadowDialog.getLatestDialog() instanceof DialogClickShare;
        });
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
    }

    private static ProgressActivity progress() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_progress).performClick();
        return start(ProgressActivity.class, nextStarted(login));
    }

    private static Intent query(ProgressActivity progress, String tel) {
        type(progress, R.id.et_tel, tel);
        // Every seeded account queried here uses this password.
        type(progress, R.id.et_password, "123456");
        progress.findViewById(R.id.btn_submit).performClick();
        // A one-element array lets the lambda keep the intent found by polling nextStarted.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(progress)) != null);
        return next[0];
    }

    private static ExamActivity exam(String tel) {
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, new Intent().putExtra("value", tel)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The count dialog must show zero exams taken and three remaining. Dismissing it leaves
        // later dialog checks to see only new dialogs.
        assertEquals("已考试次数:0\n剩余考试次数:3", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        return exam;
    }
}
