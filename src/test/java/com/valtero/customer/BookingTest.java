/*
 * Drives the customer app through its booking flows: rebooking completed jobs, the first-run
 * promotion dialog, an express order with two points and a photo, and a full-day booking. Every
 * test starts from menu(), which launches a fresh AppDriver, sets ValteroApp.sawPromotion before
 * the boarding screen is skipped, and returns once MenuActivity is reached. All tests but
 * promotionPopup then log in as the same seed user. Results are checked on screen and in the
 * server's job list, read as JSON text from AppDriver.server("/__test/state?key=jobs"). Koin is
 * stopped after each test, and tests run in name order.
 */
package com.valtero.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtero.customer.activity.BoardingActivity;
import com.valtero.customer.activity.FullDaySummaryActivity;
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
        AppDriver app = new AppDriver().launch();
        // The flag is set after launch but before the boarding screen is followed, so this value
        // decides whether the promotion appears on the way to the menu; promotionPopup passes
        // false to see it.
        ValteroApp.sawPromotion = sawPromotion;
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
        // Rebooks the Motorcycle job as a Car; once a driver delivers it, rebooks that Car job unchanged.
        for (String vehicle : new String[]{"Car", null}) {
            app.drawer("Job history");
            app.click("Completed");
            // The first pass ("Car") rebooks 1-00001 and waits for job 100004; the second pass
            // (null) rebooks 1-00004 and waits for 100005. The server call then gives that job
            // status 9 and driver V1002 before the next pass looks under Completed.
            app.rebook(vehicle != null ? "1-00001" : "1-00004", vehicle);
            String id = vehicle != null ? "100004" : "100005";
            app.waitUntil("job " + id, () -> AppDriver.server("/__test/state?key=jobs").contains(id));
            AppDriver.server("/__test/job?jobId=" + id + "&status=9&valteroId=V1002");
        }
        String jobs = AppDriver.server("/__test/state?key=jobs");
        // [^{]* keeps the match inside job 100005's own object, so "vehicle":"Car" must belong to
        // that job and not to a later one.
        assertTrue(jobs, jobs.matches(".*\\{\"jobId\":\"100005\"[^{]*\"vehicle\":\"Car\".*"));
    }

    @Test
    public void promotionPopup() {
        AppDriver app = menu(false);
        app.text("Free credit for new users");
        app.click("OK");
        // With sawPromotion false, the promotion dialog shows on the way to the menu, and OK leads
        // on to LoginMainActivity.
        app.follow(LoginMainActivity.class);
    }

    /** Express: each point searched on the map screen, the order confirmed with a pay point and a photo. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real image decoding for the photo
    public void expressBooking() throws Exception {
        AppDriver app = menu(true).loginAs("somchai@mail.example", "pass1234");
        MenuActivity menu = (MenuActivity) app.current;
        androidx.recyclerview.widget.RecyclerView points = menu.findViewById(R.id.rcv_list_location);
        String[] places = {"Siam Paragon", "Chatuchak Market"};
        for (int i = 0; i < places.length; i++) {
            int row = i;
            // row copies i because the lambda needs an effectively final value. Waiting for the
            // child count keeps getChildAt from returning null before the RecyclerView has laid
            // out that row.
            app.waitUntil("point " + i, () -> points.getChildCount() > row);
            app.click(points.getChildAt(i));
            app.pick(places[i], null);
            app.back(menu);
        }
        // Ordering waits until the net price text is non-empty, so the estimate for both points
        // has arrived.
        app.waitUntil("estimate", () -> menu.<android.widget.TextView>findViewById(R.id.net_price).length() > 0);
        app.click(menu.findViewById(R.id.home_order_now));
        app.waitUntil("summary", () -> app.root().findViewById(R.id.or_sum_btn_submit) != null);
        app.type(R.id.edt_contact_phone, "0812345671");
        // A portrait photo from the gallery is shrunk to fit 800x600 and keeps its shape.
        app.click(app.root().findViewById(R.id.btn_add_photo));
        app.click(app.root().findViewById(R.id.photograph));
        app.pickPhoto(menu, 1500, 2000);
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without loading pixels. Traced:
        // fitting 1500x2000 into 800x600 scales by 600/2000 = 0.3, giving 450x600.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(com.valtero.customer.utils.FileDirectory.loadImageList(menu)[0].getPath(), size);
        assertEquals("450x600", size.outWidth + "x" + size.outHeight);
        // The first confirmSummary leads to the pay point choice, which is answered with places[0]
        // and Confirm; the second one submits the order.
        app.confirmSummary();
        app.click(places[0]);
        app.click(app.current.getString(R.string.confirm));
        app.confirmSummary();
        app.follow(JobDetailActivityV2.class);
        app.text(places[1]);
        String jobs = AppDriver.server("/__test/state?key=jobs");
        // The pattern needs 13.7462 and then 13.7999 somewhere after job 100004's id, so both
        // searched points reached the server in that order.
        assertTrue(jobs, jobs.matches(".*\\{\"jobId\":\"100004\".*13\\.7462.*13\\.7999.*"));
        app.close();
    }

    @Test
    public void fullDay() {
        AppDriver app = menu(true).loginAs("somchai@mail.example", "pass1234");
        MenuActivity menu = (MenuActivity) app.current;
        app.click(menu.getString(R.string.daily));
        android.widget.AutoCompleteTextView start = menu.findViewById(R.id.atv_start_time);
        app.waitUntil("start times", () -> start.getAdapter() != null && start.getAdapter().getCount() > 0);
        // Picks the first start time from the drop-down.
        String time = start.getAdapter().getItem(0).toString();
        start.setText(time, false);
        // setText with filter false fills the field without reopening the drop-down. Calling the
        // item listener by hand with position 0 lets the screen record the choice, because setText
        // alone does not fire a click.
        start.getOnItemClickListener().onItemClick(null, null, 0, 0);
        app.click(menu.findViewById(R.id.layout_address));
        app.pick("Central World", null);
        app.back(menu);
        app.click(menu.findViewById(R.id.btn_create_job));
        FullDaySummaryActivity summary = app.follow(FullDaySummaryActivity.class);
        app.type(R.id.edt_contact_phone, "0812345671");
        // The first tap scrolls to the end of the summary, the next one books.
        app.tapAgain(summary.findViewById(R.id.btn_confirm));
        app.tapAgain(summary.findViewById(R.id.btn_confirm));
        app.follow(JobDetailActivityV2.class);
        // Booked for a chosen time, not "as soon as possible".
        android.widget.TextView when = (android.widget.TextView) app.text(menu.getString(R.string.start_time) + ": " + time + " ");
        // finish_job_fastest must be absent from the start time line, so the job was not booked
        // for the earliest time.
        assertFalse(when.getText().toString().contains(menu.getString(R.string.finish_job_fastest)));
        String jobs = AppDriver.server("/__test/state?key=jobs");
        // The pattern needs 13.7466 and then "pkgId":21 after job 100004's id, tying the chosen
        // address and package to the new job.
        assertTrue(jobs, jobs.matches(".*\\{\"jobId\":\"100004\".*13\\.7466.*\"pkgId\":21.*"));
        app.close();
    }
}
