/*
 * Robolectric tests that drive the app through AppDriver: each test logs in or relaunches, moves
 * through the job screens, and checks what the screen shows or the job's fields as read from the
 * server's test state. job looks a job up by its server id (100003), while screens show it as
 * 1-00003.
 */
package com.valtero.customer;

import static org.junit.Assert.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valtero.customer.activity.JobDetailActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13-18: after booking (job list, detail and tracking, cancel, no driver yet, rating, tips and slips). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real image decoding for the slip photo
public class AfterBookingTest {
    @org.junit.After
    public void close() {
        if (app != null) app.close();
        // Stopped so Koin's global context does not carry over into the next test's launch.
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private AppDriver app;

    private void history() {
        app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        app.drawer(app.current.getString(R.string.history));
    }

    /** Opens the row's job detail from the history; returns the menu below it. */
    private android.app.Activity detail(String row) {
        history();
        // Kept before the click, since follow replaces app.current with the detail.
        android.app.Activity menu = app.current;
        app.click(row);
        app.follow(JobDetailActivityV2.class);
        return menu;
    }

    /** A field of a job as the server holds it. */
    private static String job(String id, String field) {
        // Fetches the whole jobs array on each call and scans it for the matching jobId; returns
        // null when none matches.
        for (JsonElement j : JsonParser.parseString(AppDriver.server("/__test/state?key=jobs")).getAsJsonArray())
            if (j.getAsJsonObject().get("jobId").getAsString().equals(id)) {
                JsonElement v = j.getAsJsonObject().get(field);
                // Primitives come back as plain strings, and objects and arrays as JSON text,
                // which is why slips is checked with contains.
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        return null;
    }

    @Test
    public void jobListAndHistory() {
        history();
        app.text("1-00003");
        app.text("1-00002");
        // 1-00001 is looked for only after switching to the completed jobs.
        app.click(app.current.getString(R.string.job_complete));
        app.text("1-00001");
    }

    @Test
    public void jobDetailAndTracking() {
        detail("1-00003");
        app.text("Waiting for a driver");
        app.text("Home - Office");
        app.text(app.current.getString(R.string.vehicle_type) + " : Motorcycle");
        // Moves the job to status 6 on the server; the open detail must pick this up and show the
        // driver.
        AppDriver.server("/__test/job?jobId=100003&status=6");
        app.text("Driver on the way to pickup");
        app.text("V1001 Anan Rakdee");
        app.waitUntil("the driver on the map", () -> app.current.findViewById(R.id.layout_map).isShown());
    }

    @Test
    public void cancelJob() {
        android.app.Activity menu = detail("1-00003");
        app.text("Waiting for a driver");
        app.click(app.current.findViewById(R.id.btn_cancel_job));
        app.click(app.current.getString(R.string.btn_ok));
        app.waitUntil("the detail to close", app.current::isFinishing);
        assertEquals("0", job("100003", "jobStatus"));
        // A job just booked (1-00001 rebooked) can be cancelled only 30 s after it was created.
        app.current = menu;
        app.click(menu.getString(R.string.job_complete));
        app.rebook("1-00001", null);
        android.app.Activity booked = app.follow(JobDetailActivityV2.class);
        app.text("Waiting for a driver");
        assertFalse("cancel offered at once", booked.findViewById(R.id.btn_cancel_job).isEnabled());
        // Advances the main looper's clock by 31 s, one second past the window, without real
        // waiting.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(booked.findViewById(R.id.btn_cancel_job).isEnabled());
    }

    @Test
    public void noDriverYet() {
        detail("1-00002");
        app.click(app.current.getString(R.string.assign_another_driver));
        app.text(app.current.getString(R.string.auto_assign_another_driver));
        // The server's fix field reads false once auto-assign has been chosen.
        assertEquals("false", job("100002", "fix"));
    }

    @Test
    public void rateDriver() {
        app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        // The second launch calls no loginAs; the menu is followed directly after job 100002 is
        // set to status 9.
        app.close();
        app = new AppDriver().launch();
        AppDriver.server("/__test/job?jobId=100002&status=9");
        app.follow(com.valtero.customer.activity.MenuActivity.class);
        app.text("Home - Office");
        ((android.widget.RatingBar) app.root().findViewById(R.id.rtb_driver_rate)).setRating(4);
        app.type(R.id.edt_comment, "Polite");
        app.click(app.root().findViewById(R.id.btn_ok));
        // raiting is the field name as the server stores it; the wait covers the background
        // upload.
        app.waitUntil("the rating on the server", () -> "4".equals(job("100002", "raiting")));
        // Only the part after the $$$ separator is checked.
        assertTrue(job("100002", "raitingComment").endsWith("$$$Polite"));
    }

    @Test
    public void tipDriverAndAttachSlip() throws Exception {
        history();
        app.click(app.current.getString(R.string.job_complete));
        app.click("1-00001");
        android.app.Activity detail = app.follow(JobDetailActivityV2.class);
        // Awaited because the button is shown after the detail has loaded.
        app.waitUntil("the tips button", () -> detail.findViewById(R.id.btn_tips).isShown());
        app.click(detail.findViewById(R.id.btn_tips));
        app.follow(com.valtero.customer.activity.DriverRatingActivity.class);
        app.type(R.id.edt_tips, "40");
        app.click(app.current.findViewById(R.id.btn_tips));
        app.follow(com.valtero.customer.activity.DriverTipsQRCodeActivity.class);
        app.text("40 " + app.current.getString(R.string.baht));
        // The QR screen was opened above the detail; pointing current back lets the next clicks
        // and follow work from the detail.
        app.current = detail;
        app.click(detail.findViewById(R.id.btn_edit_slip));
        android.app.Activity manager = app.follow(com.valtero.customer.activity.SlipImageManagerActivity.class);
        app.click(app.current.findViewById(R.id.btn_add_photo));
        android.app.Activity attach = app.follow(com.valtero.customer.activity.TipsAttachSlipActivity.class);
        app.click(app.root().findViewById(R.id.photograph));
        // A 40 x 60 JPEG answers the gallery intent that TipsAttachSlipActivity started.
        app.pickPhoto(attach, 40, 60);
        app.click(attach.findViewById(R.id.btn_confirm));
        // The _2 name and the later count of two show that the job already holds one slip.
        app.waitUntil("the slip on the server", () -> job("100001", "slips").contains("slip_100001_2.jpg"));
        // Back on the detail, the refetched slips replace its list instead of adding to it.
        app.current = manager;
        // The manager is finished by hand so that back can hand its result to the detail.
        manager.finish();
        app.back(detail);
        app.waitUntil("the two slips", () -> ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rcv_slip)).getAdapter().getItemCount() == 2);
    }
}
