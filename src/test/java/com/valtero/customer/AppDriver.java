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
        // Crashlytics passes uncaught background errors on to this handler instead of ending the JVM
        // (Firebase sessions fails to reach its service under Robolectric).
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.err.println("uncaught in " + t.getName() + ": " + e));
        startProviders();
        current = Robolectric.buildActivity(com.valtero.customer.activity.SplashActivity.class).setup().get();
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
        current = Robolectric.buildActivity(type, next[0]).setup().get();
        return (T) current;
    }

    public View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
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
        click(current.findViewById(R.id.home));
        settleDrawer();
        android.widget.AdapterView<?> list = current.findViewById(R.id.lv_menu);
        View row = find(list, title);
        for (int i = 0; row == null && i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            row = find(list, title);
        }
        if (row == null) throw new AssertionError("no drawer entry " + title + "; screen shows " + texts());
        while (row.getParent() != list) row = (View) row.getParent();
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        settleDrawer();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Runs the drawer's slide to its end: frames advance it only as the window draws. */
    private void settleDrawer() {
        View decor = current.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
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
        drawer(current.getString(R.string.register_or_login));
        Activity main = follow(com.valtero.customer.activity.LoginMainActivity.class);
        click(current.findViewById(R.id.btn_user_old));
        follow(com.valtero.customer.activity.LoginActivity.class);
        type(R.id.textEmail, email);
        type(R.id.textPassword, password);
        click(current.findViewById(R.id.btn_submit));
        back(main);
        back(menu);
        return this;
    }
}
