/*
 * Robolectric tests that log in as the seed user and check where each support entry point leads,
 * mostly by reading the last URL loaded into the current screen's web_view. The drawer's chat item
 * is also driven through a photo upload, the camera being faked with the package manager and
 * content resolver shadows. For push alerts, notifications are delivered to the menu screen, and
 * app.current is set back to that screen before each new alert. The global Koin context is stopped
 * after every test.
 */
package com.valtero.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.onesignal.OneSignal;
import com.valtero.customer.activity.JobDetailActivityV2;
import com.valtero.customer.activity.WebViewActivity;
import com.valtero.customer.fragment.InvoiceFragment;
import com.valtero.customer.fragment.WebViewDlgFragment;

import org.json.JSONObject;

import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Section H: chat, the feedback form and push alerts. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Runs after every test so that the next test's launch does not find the previous test's Koin
     * context still started.
     */
    @After
    public void stopKoin() { org.koin.core.context.GlobalContext.INSTANCE.stopKoin(); }

    /**
     * Reads the URL through Robolectric's WebView shadow, so it only works while app.current is a
     * screen with a web_view.
     */
    private static String loaded(AppDriver app) {
        WebView w = app.current.findViewById(R.id.web_view);
        return shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void chat() throws Exception {
        AppDriver app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        ListView menu = app.current.findViewById(R.id.lv_menu);
        // Scrolls the drawer list to its last row first, so that rows near its end are laid out
        // when drawer looks for the chat text.
        menu.setSelection(menu.getCount() - 1);
        app.drawer(app.current.getString(R.string.chat));
        WebViewActivity web = app.follow(WebViewActivity.class);
        assertEquals(WebViewActivity.WebType.CHAT, ValteroApp.getApp().getCurrentWebView());
        // The URL itself is the assertion message, so a failure shows what was actually loaded.
        assertTrue(loaded(app), loaded(app).startsWith("https://chat.") && loaded(app).contains("join?role=user&user=somchai@mail.example"));
        // The chat asks for a photo and the camera, allowed, writes it through the uri it is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // A fake camera app is registered for ACTION_IMAGE_CAPTURE; with the CAMERA permission
        // granted above, the capture intent now resolves and the photo button can start it.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "Camera";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        WebView w = web.findViewById(R.id.web_view);
        android.net.Uri[][] chosen = new android.net.Uri[1][];
        // Opens the file chooser as the page would; the one-element array lets the lambda store
        // the uris it is given.
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, uris -> chosen[0] = uris, null);
        app.click(app.root().findViewById(R.id.photo));
        Intent shot = shadowOf(web).getNextStartedActivity();
        // Acts as the camera: writes three bytes to the EXTRA_OUTPUT uri the app put in the
        // capture intent, then returns RESULT_OK with no data intent.
        try (java.io.OutputStream out = web.getContentResolver().openOutputStream(shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(web).receiveResult(shot, Activity.RESULT_OK, null);
        // A length of 3 proves that the uri handed back to the chooser is the file the camera
        // wrote.
        assertEquals(3, new java.io.File(chosen[0][0].getPath()).length());
    }

    @Test
    public void feedbackForm() {
        AppDriver app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        app.click(app.current.findViewById(R.id.layout_feedback_us));
        // Runs one second of posted and delayed main-thread work, so the fragment change started
        // by the click has taken place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((com.valtero.customer.activity.MenuActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WebViewDlgFragment);
        assertTrue(loaded(app), loaded(app).contains("jotform") && loaded(app).contains("&email=somchai@mail.example&user_id=1"));
    }

    @Test
    public void pushAlerts() throws Exception {
        AppDriver app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        Activity menu = app.current;
        // Sets job 100001 on the test server to status 5 with V1001 before the accepted-job alert
        // for that job arrives.
        AppDriver.server("/__test/job?jobId=100001&status=5&valteroId=V1001");
        OneSignal.click(OneSignal.deliver(menu, "Chat", "Hi", new JSONObject().put("data", "chat").put("roomId", "somchai@mail.example")));
        app.follow(WebViewActivity.class);
        assertTrue(loaded(app), loaded(app).contains("room=somchai@mail.example"));
        // follow moved current to the chat screen; it is set back to the menu, where the next
        // alert is delivered and its texts are looked for.
        app.current = menu;
        OneSignal.deliver(menu, "Job", "accepted", new JSONObject().put("data", "accepted_job:100001"));
        app.text(menu.getString(R.string.noti_msg_accepted_job));
        app.click(menu.getString(R.string.btn_detail));
        app.follow(JobDetailActivityV2.class);
        app.text("Anan");
        app.click(app.current.findViewById(R.id.btn_chat));
        app.follow(WebViewActivity.class);
        assertTrue(loaded(app), loaded(app).contains("join?room=100001&role=user&user=somchai@mail.example"));
        app.current = menu;
        OneSignal.deliver(menu, "Invoice", "new", new JSONObject().put("data", "new_invoice_personal:5002"));
        app.text(menu.getString(R.string.alert_new_invoice));
        app.click(menu.getString(R.string.btn_pay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pay button is checked on the menu's own fragments: its content frame must come to
        // hold an InvoiceFragment.
        app.waitUntil("the payment screen", () -> ((com.valtero.customer.activity.MenuActivity) menu).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof InvoiceFragment);
        OneSignal.deliver(menu, "Invoice", "Invoice 5001 is due on 31 Dec", new JSONObject().put("data", "pending_invoice:5001"));
        // The pending-invoice alert must show its message body as it was sent.
        app.text("Invoice 5001 is due on 31 Dec");
    }
}
