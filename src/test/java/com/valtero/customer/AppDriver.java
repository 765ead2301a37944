package com.valtero.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does: starts the launcher, follows started activities, taps and types on real views. */
public final class AppDriver {
    public Activity current;

    public AppDriver launch() {
        server("/__test/reset");
        // Job 12's once-per-process promotion popup counts as seen (BookingTest.promotionPopup asks for it after the launch).
        com.valtero.customer.ValteroApp.sawPromotion = true;
        // Crashlytics passes uncaught background errors on to this handler instead of ending the JVM.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.err.println("uncaught in " + t.getName() + ": " + e));
        bindSessionService();
        startProviders();
        return start();
    }

    /** Opens the launcher, as tapping the app's icon does. */
    public AppDriver start() {
        current = open(Robolectric.buildActivity(com.valtero.customer.activity.SplashActivity.class).setup());
        return this;
    }

    /** What Android does at process start and Robolectric leaves out: creates the manifest's content providers (Firebase, androidx.startup). */
    private static void startProviders() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA);
            java.util.List<android.content.pm.ProviderInfo> providers = new ArrayList<>(java.util.Arrays.asList(info.providers));
            providers.sort((a, b) -> b.initOrder - a.initOrder);
            for (android.content.pm.ProviderInfo p : providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until {@code done} holds, while background calls to the stand-in server finish. */
    public void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; screen shows " + texts());
            try { Thread.sleep(40); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits for the app to start an activity of {@code type} and brings it up as the current screen. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(current).getNextStartedActivity()) != null
                    || (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) { next[0] = i; return true; }
            }
            return false;
        });
        current = open(Robolectric.buildActivity(type, next[0]).setup());
        return (T) current;
    }

    /** A link tapped in another app: Android resolves the VIEW intent through the manifest's filters and starts the activity found. */
    public void openLink(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.ComponentName found = link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (found == null) throw new AssertionError("no activity takes " + url);
        RuntimeEnvironment.getApplication().startActivity(link.setComponent(found).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public View root() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == current) return shown.get(i).getWindow().getDecorView();
        return current.getWindow().getDecorView();
    }

    private static Activity owner(android.content.Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    public View text(String text) {
        View[] found = new View[1];
        waitUntil("\"" + text + "\"", () -> (found[0] = find(root(), text)) != null);
        return found[0];
    }

    public void click(String text) { click(text(text)); }

    public void click(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void type(int id, String value) {
        EditText e = root().findViewById(id);
        if (e == null) e = current.findViewById(id);
        e.setText(value);
    }

    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current != null) collect(root(), out);
        return out;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A GET on the stand-in server's test-only paths (the driver's and payment side's writes, the last OTP sent). */
    public static String server(String path) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new URL("https://www.courier.example" + path).openStream()))) {
            StringBuilder b = new StringBuilder();
            for (String l; (l = r.readLine()) != null; ) b.append(l);
            return b.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** Opens the drawer with the toolbar's menu button and taps its entry {@code title}. */
    public void drawer(String title) {
        click(((androidx.appcompat.app.AppCompatActivity) current).getSupportActionBar().getCustomView().findViewById(R.id.home));
        android.widget.AdapterView<?> list = current.findViewById(R.id.lv_menu);
        waitUntil("menu entry " + title, () -> {
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (find(row, title) != null) return list.performItemClick(row, i, list.getItemIdAtPosition(i)) || true;
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Waits for the current screen to finish and returns to {@code to}, handing it the result as Android does. */
    public void back(Activity to) {
        Activity done = current;
        waitUntil(done.getClass().getSimpleName() + " to finish", done::isFinishing);
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        current = to;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** From onboarding (skipped) or the menu: logs in through the drawer's "Register or log in" and the login screens. */
    public AppDriver loginAs(String email, String password) {
        if (!(current instanceof com.valtero.customer.activity.MenuActivity)) {
            follow(com.valtero.customer.activity.BoardingActivity.class);
            click(current.findViewById(R.id.txtSkip));
            follow(com.valtero.customer.activity.MenuActivity.class);
        }
        Activity menu = current;
        Activity main = loginForm();
        type(R.id.textEmail, email);
        type(R.id.textPassword, password);
        click(current.findViewById(R.id.btn_submit));
        back(main);
        back(menu);
        return this;
    }

    /** From the menu's drawer to the log-in form of an existing user; returns the log-in choice screen below it. */
    public Activity loginForm() {
        drawer(current.getString(R.string.register_or_login));
        Activity main = follow(com.valtero.customer.activity.LoginMainActivity.class);
        click(current.findViewById(R.id.btn_user_old));
        follow(com.valtero.customer.activity.LoginActivity.class);
        return main;
    }

    /** Android binds the service Firebase sessions declares; Robolectric hands bindService a null binder (a crash on a background thread) unless told the service's own. */
    private static void bindSessionService() {
        try {
            android.content.ComponentName c = new android.content.ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService");
            android.app.Service s = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(android.app.Service.class)).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(c, s.onBind(new Intent().setComponent(c)));
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    /** In the open job list: the job's clone fills the menu's booking form, the vehicle (when given) is chosen, the order is made now and its summary confirmed. */
    public void rebook(String jobNo, String vehicle) {
        Activity menu = current;
        click(jobNo);
        Activity detail = follow(com.valtero.customer.activity.JobDetailActivityV2.class);
        waitUntil("clone", () -> detail.findViewById(R.id.btn_clone_job).hasOnClickListeners());
        click(detail.findViewById(R.id.btn_clone_job));
        current = menu;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitUntil("estimate", () -> menu.findViewById(R.id.net_price) != null && menu.<TextView>findViewById(R.id.net_price).length() > 0);
        if (vehicle != null) click(vehicle);
        waitUntil("estimate", () -> menu.<TextView>findViewById(R.id.net_price).length() > 0);
        click(menu.findViewById(R.id.home_order_now));
        waitUntil("summary", () -> root().findViewById(R.id.or_sum_btn_submit) != null);
        confirmSummary();
    }

    /** The order summary submits once its details have been scrolled through. */
    public void confirmSummary() {
        androidx.recyclerview.widget.RecyclerView details = root().findViewById(R.id.or_sum_list_review);
        details.smoothScrollToPosition(details.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tapAgain(root().findViewById(R.id.or_sum_btn_submit));
    }

    /** Taps a button that ignores a tap within a second of its last one (OnSingleClickListener). */
    public void tapAgain(View button) {
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new RuntimeException(e); }
        click(button);
    }

    /** Answers the gallery that host has just opened with a width x height photo. */
    public void pickPhoto(Activity host, int width, int height) throws java.io.IOException {
        java.io.File photo = new java.io.File(host.getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.shadows.ShadowActivity s = shadowOf(host);
        s.receiveResult(s.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
    }

    /** On the map screen: searches the place, takes the first result and confirms it with a contact met at the lobby, under the address name when given. */
    public void pick(String place, String addressName) {
        Activity map = follow(com.valtero.customer.remaster.activities.ChooseContactFromMapActivity.class);
        // With the map ready and no location fix, the screen settles on the default position's address and focuses the search box.
        waitUntil("default position", () -> map.findViewById(R.id.iv_map_type).isShown() && map.findViewById(R.id.btn_confirm).isShown()
                && map.findViewById(R.id.etv_search_box).isFocused());
        type(R.id.etv_search_box, place);
        ViewGroup results = map.findViewById(R.id.rcv_search_result);
        waitUntil("results", () -> results.getChildCount() > 1);
        click(results.getChildAt(0));
        click(map.findViewById(R.id.btn_confirm));
        if (addressName != null) type(R.id.etv_address_name, addressName);
        type(R.id.etv_name, "Somchai");
        type(R.id.etv_phone, "0812345671");
        click(current.getString(R.string.meet_at_car_park_lobby));
        click(root().findViewById(R.id.txv_btn_pos));
    }

    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    private Activity open(org.robolectric.android.controller.ActivityController<?> c) {
        opened.add(c);
        return c.get();
    }

    /** Destroys the screens still open, as leaving the app does, so their listeners on the stand-in server stop before the next test. */
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
    }
}
