/*
 * Covers the session flows: first start, staying logged in across launches, the guest and user
 * drawer, logging in with a wrong password and with consent owed, logging out, registering with an
 * OTP, resetting a password, and opening the terms page. The helpers build on each other: toMenu()
 * skips boarding, and toLoginMain() goes on through the drawer to the login screen. drawer() and
 * drawerShows() read drawer titles from its adapter, logOutFromMenu() taps and confirms the last
 * entry, and otp() fetches the code from the server and types it. The h800dp qualifier sets the
 * screen height that the drawer helpers scroll within.
 */
package com.valtero.customer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.valtero.customer.activity.*;
import com.valtero.customer.model.SampleTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 1-8 (session): start, auto-login, menu, log in/out, register, forgot password, terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SessionTest {
    /**
     * Seed credentials that the server accepts; other tests use other addresses to reach different
     * server answers.
     */
    static final String EMAIL = "somchai@mail.example", PASSWORD = "pass1234";

    /** Koin stops as the process would. */
    @After
    public void stopKoin() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private static AppDriver toMenu() {
        AppDriver app = new AppDriver().launch();
        app.follow(BoardingActivity.class);
        app.click(app.current.findViewById(R.id.txtSkip));
        app.follow(MenuActivity.class);
        return app;
    }

    private static AppDriver toLoginMain() {
        AppDriver app = toMenu();
        app.drawer(app.current.getString(R.string.register_or_login));
        app.follow(LoginMainActivity.class);
        return app;
    }

    private static List<String> drawer(AppDriver app) {
        // Titles come from the adapter's groups rather than visible rows, so entries scrolled out
        // of view still count.
        android.widget.ExpandableListAdapter menu = ((ExpandableListView) app.current.findViewById(R.id.lv_menu)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getGroupCount(); i++) out.add(((SampleTO) menu.getGroup(i)).getTitle());
        return out;
    }

    /** Waits for the drawer to hold the entry {@code title}. */
    private static void drawerShows(AppDriver app, int title) {
        String entry = app.current.getString(title);
        app.waitUntil("drawer entry " + entry, () -> drawer(app).contains(entry));
    }

    /** The drawer's last entry, log out, confirmed. */
    private static void logOutFromMenu(AppDriver app) {
        ExpandableListView list = app.current.findViewById(R.id.lv_menu);
        // Selecting the last row scrolls log out into view before it is tapped by its title.
        list.setSelection(list.getCount() - 1);
        app.drawer(app.current.getString(R.string.logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing the main looper by two seconds lets delayed work after the confirmation run
        // before the caller checks the drawer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void otp(AppDriver app, String userName) {
        app.text(app.current.getString(R.string.resent_otp_success));
        ShadowDialog.getLatestDialog().dismiss();
        // The regex keeps only the digits of the "otp" field; a reply like {"otp":"123456"} yields
        // 123456.
        String otp = AppDriver.server("/__test/otp?userName=" + userName).replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        app.type(R.id.otp_view, otp);
    }

    @Test
    public void startTheApp() {
        AppDriver app = new AppDriver().launch();
        app.follow(BoardingActivity.class);
        app.text(app.current.getString(R.string.next));
    }

    @Test
    public void autoLogin() {
        // The first launch logs in and is dropped. A second driver then launches without logging
        // in and must still reach the menu with log out shown, so the session persisted.
        new AppDriver().launch().loginAs(EMAIL, PASSWORD);
        AppDriver app = new AppDriver().launch();
        app.follow(MenuActivity.class);
        drawerShows(app, R.string.logout);
    }

    @Test
    public void mainMenuAndAlerts() {
        AppDriver app = toMenu();
        drawerShows(app, R.string.register_or_login);
        // A guest's drawer must not offer the wallet entry.
        assertFalse(drawer(app).contains(app.current.getString(R.string.valtero_wallet)));
        // Logging in from the guest's settings screen reloads it with the user's rows.
        app.drawer(app.current.getString(R.string.profile_no_login));
        app.loginAs(EMAIL, PASSWORD);
        // The general setting row shows only on the logged-in settings screen, proving it reloaded
        // after login.
        assertTrue(app.current.findViewById(R.id.layout_general_setting).isShown());
        drawerShows(app, R.string.valtero_wallet);
        drawerShows(app, R.string.logout);
        app.waitUntil("the news badge", () -> app.texts().contains("3"));
    }

    @Test
    public void logIn() {
        AppDriver app = toMenu();
        Activity menu = app.current;
        Activity main = app.loginForm();
        app.type(R.id.textEmail, EMAIL);
        app.type(R.id.textPassword, "wrong-pass");
        app.click(app.current.findViewById(R.id.btn_submit));
        app.text("Invalid username or password");
        // The error dialog is dismissed so that the next typing reaches the form.
        ShadowDialog.getLatestDialog().dismiss();
        app.type(R.id.textPassword, PASSWORD);
        app.click(app.current.findViewById(R.id.btn_submit));
        app.back(main);
        app.back(menu);
        drawerShows(app, R.string.logout);
        // A user who owes consent answers it after logging in; the server keeps the answers, and the next start opens the menu.
        logOutFromMenu(app);
        app.loginForm();
        app.type(R.id.textEmail, "consent@mail.example");
        app.type(R.id.textPassword, PASSWORD);
        app.click(app.current.findViewById(R.id.btn_submit));
        app.follow(PdpaActivity.class);
        app.click(app.current.findViewById(R.id.q1_answer1));
        app.click(app.current.findViewById(R.id.q2_answer1));
        app.click(app.current.findViewById(R.id.btn_confirm));
        app.follow(MenuActivity.class);
        drawerShows(app, R.string.logout);
        String users = AppDriver.server("/__test/state?key=users");
        // [^}]* keeps both fields inside the consent user's own object: showPdpa false and
        // pdpaQuestion2 1 were saved from the answers.
        assertTrue(users, users.matches(".*\"userName\":\"consent@mail.example\"[^}]*\"showPdpa\":false[^}]*\"pdpaQuestion2\":1.*"));
        // Starting again must land on the menu, not on the consent screen.
        app.start().follow(MenuActivity.class);
        drawerShows(app, R.string.logout);
    }

    @Test
    public void logOut() {
        AppDriver app = new AppDriver().launch().loginAs(EMAIL, PASSWORD);
        logOutFromMenu(app);
        drawerShows(app, R.string.register_or_login);
        assertFalse(com.valtero.customer.services.User.isLoggedIn());
    }

    @Test
    public void registerWithOtp() {
        AppDriver app = toMenu();
        // Each screen opened on the way to registration is recorded so they can be backed out of
        // in reverse order once the OTP is accepted.
        List<Activity> below = new ArrayList<>(List.of(app.current));
        app.drawer(app.current.getString(R.string.register_or_login));
        below.add(app.follow(LoginMainActivity.class));
        app.click(app.current.findViewById(R.id.btn_user_new));
        below.add(app.follow(RegisterSelectTypeActivity.class));
        app.click(app.current.findViewById(R.id.btn_register_email));
        below.add(app.follow(PdpaActivity.class));
        app.click(app.current.findViewById(R.id.q1_answer1));
        app.click(app.current.findViewById(R.id.q2_answer1));
        app.click(app.current.findViewById(R.id.btn_confirm));
        below.add(app.follow(RegisterSelectUserTypeActivity.class));
        app.click(app.current.findViewById(R.id.layout_personal));
        below.add(app.follow(RegisterActivity.class));
        app.type(R.id.edt_email, EMAIL);
        app.type(R.id.edt_tel, "0812345679");
        app.type(R.id.edt_name, "Nok");
        app.type(R.id.edt_lastname, "Fah");
        app.type(R.id.edt_password, "secret99");
        app.type(R.id.edt_confirm_password, "secret99");
        app.click(app.current.findViewById(R.id.btn_register_next));
        // The seed email is taken, so the server refuses it and the address is changed before
        // trying again.
        app.text("This email is already registered");
        ShadowDialog.getLatestDialog().dismiss();
        app.type(R.id.edt_email, "new@mail.example");
        app.click(app.current.findViewById(R.id.btn_register_next));
        app.follow(ForgetPasswordActivity.class);
        otp(app, "new@mail.example");
        // Walking back from the newest screen to the menu checks that each one is on top in turn.
        for (int i = below.size() - 1; i >= 0; i--) app.back(below.get(i));
        drawerShows(app, R.string.logout);
        assertTrue(AppDriver.server("/__test/state?key=users").contains("\"userName\":\"new@mail.example\""));
    }

    @Test
    public void forgotPassword() {
        AppDriver app = toLoginMain();
        app.click(app.current.findViewById(R.id.btn_user_old));
        Activity login = app.follow(LoginActivity.class);
        app.click(app.current.findViewById(R.id.txtForget));
        Activity request = app.follow(RequestForgetPasswordActivity.class);
        app.type(R.id.edtMail, EMAIL);
        app.click(app.current.findViewById(R.id.buttonRequestForget));
        app.follow(ForgetPasswordActivity.class);
        otp(app, EMAIL);
        app.waitUntil("the new password step", () -> app.current.findViewById(R.id.et_new_password) != null);
        app.type(R.id.et_new_password, "newpass99");
        app.click(app.current.findViewById(R.id.btn_confirm));
        // app.current is reassigned after each screen finishes so the next steps act on the
        // request screen and then the login screen underneath.
        app.waitUntil("the new password", app.current::isFinishing);
        app.current = request;
        app.click(app.current.findViewById(R.id.requestforget_back));
        assertTrue(request.isFinishing());
        app.current = login;
        app.type(R.id.textEmail, EMAIL);
        app.type(R.id.textPassword, "newpass99");
        app.click(app.current.findViewById(R.id.btn_submit));
        app.waitUntil("the login", login::isFinishing);
        assertTrue(AppDriver.server("/__test/state?key=users").contains("\"password\":\"newpass99\""));
    }

    @Test
    public void terms() {
        AppDriver app = toLoginMain();
        app.click(app.current.findViewById(R.id.textTermsOfUse));
        app.follow(WebViewActivity.class);
        WebView web = app.current.findViewById(R.id.web_view);
        // String.valueOf turns a null URL, before anything has loaded, into "null", so the wait
        // keeps polling instead of failing.
        app.waitUntil("the terms page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/terms_of_use_en.jsp"));
        app.text(app.current.getString(R.string.terms));
    }
}
