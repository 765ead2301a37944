package com.valtero.customer;

import static org.junit.Assert.assertTrue;

import com.valtero.customer.activity.BoardingActivity;
import com.valtero.customer.activity.JobDetailActivityV2;
import com.valtero.customer.activity.LoginMainActivity;
import com.valtero.customer.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class BookingTest {

    /** A new process (the promotion not yet seen, or already seen) reaching the menu past onboarding. */
    private static AppDriver menu(boolean sawPromotion) {
        ValteroApp.sawPromotion = sawPromotion;
        AppDriver app = new AppDriver().launch();
        app.follow(BoardingActivity.class);
        app.click(app.current.findViewById(R.id.txtSkip));
        app.follow(MenuActivity.class);
        return app;
    }

    @org.junit.After
    public void endProcess() { org.koin.core.context.GlobalContext.INSTANCE.stopKoin(); }

    @Test
    public void rebook() {
        AppDriver app = menu(true).loginAs("somchai@mail.example", "pass1234");
        MenuActivity menu = (MenuActivity) app.current;
        // Rebooks the Motorcycle job as a Car; once a driver delivers it, rebooks that Car job unchanged.
        for (String vehicle : new String[]{"Car", null}) {
            app.drawer("Job history");
            app.click("Completed");
            app.click(vehicle != null ? "1-00001" : "1-00004");
            JobDetailActivityV2 detail = app.follow(JobDetailActivityV2.class);
            app.waitUntil("clone", () -> detail.findViewById(R.id.btn_clone_job).hasOnClickListeners());
            app.click(detail.findViewById(R.id.btn_clone_job));
            app.current = menu;
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            app.waitUntil("estimate", () -> menu.findViewById(R.id.net_price) != null && menu.<android.widget.TextView>findViewById(R.id.net_price).length() > 0);
            if (vehicle != null) app.click(vehicle);
            app.waitUntil("estimate", () -> menu.<android.widget.TextView>findViewById(R.id.net_price).length() > 0);
            app.click(menu.findViewById(R.id.home_order_now));
            app.waitUntil("summary", () -> app.root().findViewById(R.id.or_sum_btn_submit) != null);
            // The summary submits once its details have been scrolled through.
            androidx.recyclerview.widget.RecyclerView details = app.root().findViewById(R.id.or_sum_list_review);
            details.smoothScrollToPosition(details.getAdapter().getItemCount() - 1);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            app.click(app.root().findViewById(R.id.or_sum_btn_submit));
            String id = vehicle != null ? "100004" : "100005";
            app.waitUntil("job " + id, () -> AppDriver.server("/__test/state?key=jobs").contains(id));
            AppDriver.server("/__test/job?jobId=" + id + "&status=9&valteroId=V1002");
        }
        String jobs = AppDriver.server("/__test/state?key=jobs");
        assertTrue(jobs, jobs.matches(".*\\{\"jobId\":\"100005\"[^{]*\"vehicleType\":\"2\".*"));
    }

    @Test
    public void promotionPopup() {
        AppDriver app = menu(false);
        app.text("Free credit for new users");
        app.click("OK");
        app.follow(LoginMainActivity.class);
    }
}
