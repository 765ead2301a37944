package com.valtero.customer;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13-18: after booking (job list, detail and tracking, cancel, no driver yet, rating, tips and slips). */
@RunWith(RobolectricTestRunner.class)
public class AfterBookingTest {
    private AppDriver app;

    private void history() {
        app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        app.drawer(app.current.getString(R.string.history));
    }

    @Test
    public void jobListAndHistory() {
        history();
        app.text("1-00003");
        app.text("1-00002");
        app.click(app.current.getString(R.string.job_complete));
        app.text("1-00001");
    }
}
