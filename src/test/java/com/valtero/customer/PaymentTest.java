package com.valtero.customer;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 19-23: invoices, paying one, payment method and cards. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static AppDriver company() {
        AppDriver app = new AppDriver().launch().loginAs("buyer@company.example", "corp1234");
        app.drawer(app.current.getString(R.string.payment));
        return app;
    }

    @Test
    public void invoices() {
        AppDriver app = company();
        app.text("5001");
        app.text("Paid on");
        assertTrue(app.texts().containsAll(List.of("20,000", "19,144", "5001", "5000")));
    }
}
