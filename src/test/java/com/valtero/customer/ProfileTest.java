package com.valtero.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 30-38: news, profile and settings, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private AppDriver app;

    /** Firebase sessions binds its service; Robolectric hands a null binder (a background crash) unless given the service's own. */
    @Before
    public void bindSessionService() throws Exception {
        ComponentName c = new ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService");
        Service s = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class)).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(c, s.onBind(new Intent().setComponent(c)));
    }

    private AppDriver login() { return app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234"); }

    @org.junit.After
    public void stopKoin() { org.koin.core.context.GlobalContext.INSTANCE.stopKoin(); }

    private void profile() { login().menu(app.current.getString(R.string.profile)); }

    private static boolean userHas(String json) { return AppDriver.server("/__test/state?key=users").contains(json); }

    @Test
    public void newsList() {
        login().menu("News and promotions");
        app.text("New service area: Chonburi");
        app.text("50% off with HALF");
    }

    @Test
    public void newsDetail() {
        login().menu("News and promotions");
        android.app.Activity menu = app.current;
        app.text("3");
        app.click("New service area: Chonburi");
        app.follow(com.valtero.customer.activity.NewsDetailActivity.class);
        app.text("We now deliver in Chonburi.");
        assertTrue(userHas("\"seenNews\":[\"1\"]"));
        app.current = menu;
        app.text("2");
    }

    @Test
    public void notificationPreferences() {
        profile();
        app.click(app.current.findViewById(R.id.layout_general_setting));
        app.follow(com.valtero.customer.activity.GeneralSettingActivity.class);
        android.widget.CompoundButton sms = app.current.findViewById(R.id.switch_sms_notification);
        app.waitUntil("settings", sms::isChecked);
        app.click(app.current.findViewById(R.id.row_sms_notification));
        app.waitUntil("saved", () -> userHas("\"recipient_sms\":0"));
    }

    @Test
    public void language() {
        profile();
        app.click(app.current.findViewById(R.id.relative_language_set));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        app.follow(com.valtero.customer.activity.MenuActivity.class);
        app.menu(app.current.getString(R.string.news_and_promotion));
        app.text("เปิดให้บริการที่ชลบุรี");
    }

    @Test
    public void informationPages() {
        profile();
        app.click(app.current.findViewById(R.id.layout_price));
        app.follow(com.valtero.customer.activity.WebViewActivity.class);
        app.text("Delivery fee");
        assertTrue(shadowOf((android.webkit.WebView) app.current.findViewById(R.id.web_view)).getLastLoadedUrl().contains("delivery_fee_en"));
    }
}
