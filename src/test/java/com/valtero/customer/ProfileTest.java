/*
 * Exercises the news, profile and settings screens for the seed user, checking changes both on
 * screen and in the server's user record. login() and profile() store the driver in the app field,
 * which the helpers and the rest of each test then use. user() parses the users array from
 * /__test/state and takes its first object, and userHas() searches that object's JSON text.
 * badge() walks the view tree to read the unread-news count, and chooseLanguage() answers the
 * language dialog and waits for the menu to reopen.
 */
package com.valtero.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 30-38: news, profile and settings, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set by login(). JUnit 4 creates a new instance for each test method, so no driver carries
     * over between tests.
     */
    private AppDriver app;

    @org.junit.After
    public void stopKoin() { org.koin.core.context.GlobalContext.INSTANCE.stopKoin(); }

    /**
     * Assigns and returns the driver in one step, so tests can chain a drawer call and later read
     * app directly.
     */
    private AppDriver login() { return app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234"); }

    private void profile() { login().drawer(app.current.getString(R.string.profile)); }

    /**
     * This is a plain substring test on JSONObject.toString() output, so the expected text must
     * match its spacing and escaping, e.g. "\"seenNews\":[\"1\"]".
     */
    private static boolean userHas(String json) { return user().contains(json); }

    /** The logged-in seed user as the server holds it. */
    private static String user() {
        // Index 0 is taken to be the logged-in user. JSONException is wrapped as unchecked so
        // user() can be called inside waitUntil lambdas.
        try { return new org.json.JSONArray(AppDriver.server("/__test/state?key=users")).getJSONObject(0).toString(); } catch (org.json.JSONException e) { throw new RuntimeException(e); }
    }

    @Test
    public void newsList() {
        login().drawer("News and promotions");
        app.text("New service area: Chonburi");
        app.text("50% off with HALF");
    }

    @Test
    public void newsDetail() {
        login().drawer("News and promotions");
        android.app.Activity menu = app.current;
        // The badge reads 3 before any news is opened; after news 1 is recorded in seenNews it
        // must drop to 2.
        app.waitUntil("badge 3", () -> "3".equals(badge(menu.getWindow().getDecorView())));
        app.click("New service area: Chonburi");
        app.follow(com.valtero.customer.activity.NewsDetailActivity.class);
        app.text("We now deliver in Chonburi.");
        assertTrue(userHas("\"seenNews\":[\"1\"]"));
        app.waitUntil("badge 2", () -> "2".equals(badge(menu.getWindow().getDecorView())));
        // A link to news 2 opens the menu on that news item.
        app.openLink("https://www.app.example/news?newsId=2");
        app.follow(com.valtero.customer.activity.MenuActivity.class);
        app.follow(com.valtero.customer.activity.NewsDetailActivity.class);
        app.text("Use code HALF for 50% off");
    }

    private static String badge(android.view.View v) {
        // BadgeView is tested first because it is a TextView, not a ViewGroup. The search is
        // depth-first, returns the first badge found, and returns null when there is none.
        if (v instanceof com.valtero.customer.widget.view.BadgeView) return ((android.widget.TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String b = badge(((android.view.ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void notificationPreferences() {
        profile();
        app.click(app.current.findViewById(R.id.layout_general_setting));
        app.follow(com.valtero.customer.activity.GeneralSettingActivity.class);
        android.widget.CompoundButton sms = app.current.findViewById(R.id.switch_sms_notification);
        // The method reference serves as the wait condition: the SMS switch must first show as on
        // from the loaded settings, and tapping the row must then save recipient_sms as 0.
        app.waitUntil("settings", sms::isChecked);
        app.click(app.current.findViewById(R.id.row_sms_notification));
        app.waitUntil("saved", () -> userHas("\"recipient_sms\":0"));
    }

    /** On the Settings screen: the language dialog's row (0 Thai, 1 English), after which the menu opens again. */
    private void chooseLanguage(int row) {
        app.click(app.current.findViewById(R.id.relative_language_set));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        app.follow(com.valtero.customer.activity.MenuActivity.class);
    }

    @Test
    public void language() {
        profile();
        chooseLanguage(0);
        // After row 0, the feedback row must carry the Thai label, proving the screen was rebuilt
        // in the new language.
        assertEquals("ส่งความคิดเห็น", ((android.widget.TextView) app.current.findViewById(R.id.layout_feedback_us)).getText().toString());
        app.drawer("ข่าวสารและโปรโมชั่น");
        app.text("เปิดให้บริการที่ชลบุรี");
        // The Thai drawer label leads back to settings so row 1 can switch to English again.
        app.drawer("ตั้งค่า");
        chooseLanguage(1);
        app.drawer("News and promotions");
        app.text("New service area: Chonburi");
    }

    @Test
    public void informationPages() {
        profile();
        app.click(app.current.findViewById(R.id.layout_price));
        app.follow(com.valtero.customer.activity.WebViewActivity.class);
        app.text("Delivery fee");
        // Besides the visible heading, the loaded URL must name the English fee page.
        assertTrue(shadowOf((android.webkit.WebView) app.current.findViewById(R.id.web_view)).getLastLoadedUrl().contains("delivery_fee_en"));
    }

    @Test
    public void changePassword() {
        profile();
        app.click(app.current.findViewById(R.id.layout_setting));
        app.follow(com.valtero.customer.activity.ProfileSettingActivity.class);
        app.click(app.current.findViewById(R.id.btn_change_password));
        android.app.Activity screen = app.follow(com.valtero.customer.activity.ChangePasswordJavaActivity.class);
        app.type(R.id.edt_current_password, "pass1234");
        app.type(R.id.edt_new_password, "newpass99");
        app.type(R.id.edt_confirm_password, "newpass99");
        app.click(app.current.findViewById(R.id.btn_save));
        // The screen finishes only after saving, and then the server must hold the new password.
        app.waitUntil("saved", screen::isFinishing);
        assertTrue(userHas("\"password\":\"newpass99\""));
    }

    @Test
    public void savedAddresses() {
        profile();
        app.click(app.current.findViewById(R.id.relative_location_history));
        android.app.Activity history = app.follow(com.valtero.customer.activity.LocationHistoryActivity.class);
        app.text("99 Sukhumvit 24");
        // A place searched on the map and named is saved and listed.
        app.click(history.findViewById(R.id.btn_add_new_location));
        app.pick("Central World", "Mall");
        app.back(history);
        // Found through the list's search box: the list is longer than the screen.
        app.type(R.id.search_history_address, "Mall");
        app.text("Central World");
        // Clearing the search brings back the full list so "1 Silom Road" can be found.
        app.type(R.id.search_history_address, "");
        // A saved row opens for editing; the new name reaches the server.
        app.click("1 Silom Road");
        app.type(R.id.etv_address_name, "Head office");
        app.click(app.current.getString(R.string.meet_at_car_park_lobby));
        // The positive button saves the edited name and the chosen meeting point.
        app.click(app.root().findViewById(R.id.txv_btn_pos));
        app.waitUntil("renamed", () -> userHas("\"addressName\":\"Head office\""));
        app.text("Head office");
        app.click(app.current.findViewById(R.id.iv_favorite));
        // The latest dialog closing after the favourite tap is taken to mean the reload has
        // finished.
        app.waitUntil("reload", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // [^}]* keeps the match inside address 1's object, so fav must be 0 for that address once
        // it is toggled.
        assertTrue(user().matches(".*\"addressId\":\"1\"[^}]*\"fav\":0.*"));
        app.click(app.current.findViewById(R.id.iv_delete));
        app.click(app.root().findViewById(R.id.btn_positive));
        // Deletion is confirmed only when the address text is gone from the server's user record.
        app.waitUntil("removed", () -> !userHas("99 Sukhumvit 24"));
    }

    @Test
    public void favouriteDrivers() {
        login().drawer(app.current.getString(R.string.favorite_driver));
        app.text("V1001");
        app.click(app.current.findViewById(R.id.switch_fix_driver));
        app.click(app.root().findViewById(R.id.btn_positive));
        // Turning on the fixed-driver switch needs the dialog's confirmation before the server
        // records fixDriver true.
        app.waitUntil("fixed driver", () -> userHas("\"fixDriver\":true"));
        app.click(app.current.findViewById(R.id.delete));
        app.waitUntil("removed", () -> userHas("\"favoriteDrivers\":[]"));
    }

    @Test
    public void editProfile() throws Exception {
        profile();
        app.click(app.current.findViewById(R.id.layout_setting));
        android.app.Activity screen = app.follow(com.valtero.customer.activity.ProfileSettingActivity.class);
        app.waitUntil("profile", () -> ((android.widget.TextView) screen.findViewById(R.id.profile_edt_tel)).getText().length() > 0);
        app.type(R.id.profile_edt_name, "Somsak");
        app.type(R.id.profile_edt_tel, "0899999999");
        app.click(screen.findViewById(R.id.profile_btn_save));
        android.app.Activity otp = app.follow(com.valtero.customer.activity.ForgetPasswordActivity.class);
        // A one-element array lets the lambda keep the server's last reply, so the OTP can be read
        // from it after the wait.
        String[] sent = new String[1];
        app.waitUntil("OTP", () -> (sent[0] = AppDriver.server("/__test/otp?userName=somchai@mail.example")).contains("0899999999"));
        app.type(R.id.otp_view, new org.json.JSONObject(sent[0]).getString("otp"));
        app.waitUntil("verified", otp::isFinishing);
        // The OTP screen's result is handed to the profile screen by hand through receiveResult,
        // and app.current is set back so the later steps act on the profile screen.
        shadowOf(screen).receiveResult(otp.getIntent(), shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        app.current = screen;
        app.waitUntil("saved", () -> userHas("\"firstName\":\"Somsak\"") && userHas("\"phoneNo\":\"0899999999\""));
        // Both fields must reach the server before the save-success toast is checked.
        app.waitUntil("the saved message", () -> screen.getString(R.string.save_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
