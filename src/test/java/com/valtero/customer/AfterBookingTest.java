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
public class AfterBookingTest {
    @org.junit.After
    public void close() {
        if (app != null) app.close();
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    private AppDriver app;

    private void history() {
        app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        if (app.texts().contains("Free credit for new users")) app.click("OK"); // the promotion popup, once per process
        app.drawer(app.current.getString(R.string.history));
    }

    private void detail(String row) {
        history();
        app.click(row);
        app.follow(JobDetailActivityV2.class);
    }

    /** A field of a job as the server holds it. */
    private static String job(String id, String field) {
        for (JsonElement j : JsonParser.parseString(AppDriver.server("/__test/state?key=jobs")).getAsJsonArray())
            if (j.getAsJsonObject().get("jobId").getAsString().equals(id)) return j.getAsJsonObject().get(field).getAsString();
        return null;
    }

    @Test
    public void jobListAndHistory() {
        history();
        app.text("1-00003");
        app.text("1-00002");
        app.click(app.current.getString(R.string.job_complete));
        app.text("1-00001");
    }

    @Test
    public void jobDetailAndTracking() {
        detail("1-00003");
        app.text("Waiting for a driver");
        app.text("Home - Office");
        AppDriver.server("/__test/job?jobId=100003&status=6");
        app.text("Driver on the way to pickup");
        app.text("V1001 Anan Rakdee");
        app.waitUntil("the driver on the map", () -> app.current.findViewById(R.id.layout_map).isShown());
    }

    @Test
    public void cancelJob() {
        detail("1-00003");
        app.text("Waiting for a driver");
        app.click(app.current.findViewById(R.id.btn_cancel_job));
        app.click(app.current.getString(R.string.btn_ok));
        app.waitUntil("the detail to close", app.current::isFinishing);
        assertEquals("0", job("100003", "jobStatus"));
    }

    @Test
    public void noDriverYet() {
        detail("1-00002");
        app.click(app.current.getString(R.string.assign_another_driver));
        app.text(app.current.getString(R.string.auto_assign_another_driver));
        assertEquals("false", job("100002", "fix"));
    }
}
