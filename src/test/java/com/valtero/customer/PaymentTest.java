/*
 * Checks the invoice and payment screens for a company user and the payment settings for a
 * personal user. company() logs in and opens the payment entry in the drawer. channels() builds on
 * it: it walks from unpaid invoice 5001 through the no-deduction choice to the channel list, and
 * stores the menu and invoice activities in fields so payInvoice can step back through them.
 * paymentSetting() logs in the personal user, sets the personal payment flags in the app config,
 * and opens the profile's payment setting. Outcomes are read from the screen and from the server's
 * state JSON.
 */
package com.valtero.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 19-23: invoices, paying one, payment method and cards. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @After
    public void stopKoin() { org.koin.core.context.DefaultContextExtKt.stopKoin(); }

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
        // containsAll ignores order, so this only proves that both amounts and both invoice
        // numbers appear somewhere on the list.
        assertTrue(app.texts().containsAll(List.of("20,000", "19,144", "5001", "5000")));
        app.click("5000");
        app.follow(com.valtero.customer.activity.PaymentDetailListItem.class);
        android.widget.TextView status = app.current.findViewById(R.id.text_invoice_status);
        // The status text is polled, not read once, because it is filled in after the invoice
        // detail loads.
        app.waitUntil("the paid status", () -> app.current.getString(R.string.paid).equals(status.getText().toString()));
        assertFalse(app.current.findViewById(R.id.payment_button).isShown());
        // A link to invoice 5001 opens that invoice.
        app.openLink("https://www.app.example/invoice?invoiceId=5001");
        app.follow(com.valtero.customer.activity.MenuActivity.class);
        app.follow(com.valtero.customer.activity.PaymentDetailListItem.class);
        app.text("856");
    }

    /** The screens that channels() passes: the menu and the invoice. */
    private android.app.Activity menu, invoice;

    /** From the unpaid invoice 5001 to the channel list, not deducting withholding tax. */
    private AppDriver channels() {
        AppDriver app = company();
        menu = app.current;
        app.click("5001");
        invoice = app.follow(com.valtero.customer.activity.PaymentDetailListItem.class);
        app.text("856");
        app.click(app.current.findViewById(R.id.payment_button));
        app.click(app.root().findViewById(R.id.rdb_no_deduct));
        app.click(app.root().findViewById(R.id.button_ok));
        app.follow(com.valtero.customer.payment.PaymentFlowSelectPayChannelMoreActivity.class);
        return app;
    }

    @Test
    public void payInvoice() {
        AppDriver app = channels();
        android.app.Activity channel = app.current;
        app.click(app.current.getString(R.string.qrcode_payment_title));
        app.follow(com.valtero.customer.activity.PaymentQRCodeActivity.class);
        app.text(app.current.getString(R.string.qr_code_desc));
        // Paying on the server side while the QR screen is open means the success text must appear
        // without any tap from the user.
        AppDriver.server("/__test/pay?invoiceId=5001");
        app.text(app.current.getString(R.string.invoice_paid_success));
        // The exact substring ties invoice 5001 to user 2 and invoiceStatus 2, in the server's key
        // order.
        assertTrue(AppDriver.server("/__test/state?key=invoices").contains("\"invoiceId\":\"5001\",\"userId\":2,\"invoiceStatus\":2"));
        // Back on the list, with 5001 paid, the unpaid tab says there is no unpaid invoice.
        app.click(app.current.getString(R.string.btn_ok));
        // Each back() names the activity expected on top, so this unwinds the stack in order:
        // channel list, invoice, then menu.
        app.back(channel);
        app.back(invoice);
        app.back(menu);
        app.text("You have no unpaid invoice.");
    }

    @Test
    public void counterPayment() {
        AppDriver app = channels();
        app.click(app.current.getString(R.string.kbank_payment_title));
        app.follow(com.valtero.customer.activity.PaymentBillPaymentActivity.class);
        app.text("5001");
        app.text(app.current.getString(R.string.kbank_payment_detail));
    }

    private static AppDriver paymentSetting(boolean cards) {
        AppDriver app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        // Personal cash, prepaid and PromptPay open, cards as given.
        ValteroApp.getAppConfig().setPaymentPersonal(true, true, cards, true);
        app.drawer(app.current.getString(R.string.profile));
        app.click(app.current.findViewById(R.id.relative_payment_set));
        return app;
    }

    @Test
    public void paymentMethod() {
        AppDriver app = paymentSetting(false);
        app.text(app.current.getString(R.string.payment_type_cash));
        String card = app.current.getString(R.string.payment_type_creditcard);
        // anyMatch with contains also catches a row whose label only includes the card text, so no
        // card option may show when cards are off.
        assertFalse(app.texts().stream().anyMatch(t -> t.contains(card)));
        app.click(app.current.getString(R.string.payment_type_promptpay));
        app.click(app.root().findViewById(R.id.pay_flow_confirm_btn));
        // The choice is confirmed only once the server's user record holds paymentType
        // "promptpay".
        app.waitUntil("paymentType saved", () -> AppDriver.server("/__test/state?key=users").contains("\"paymentType\":\"promptpay\""));
    }

    /** Adding a card: the gateway's page answers with its redirect to /payment-response.html, which the web view hands to its client as a WebView does. */
    @Test
    public void cardChallenge() throws Exception {
        AppDriver app = paymentSetting(true);
        android.app.Activity menu = app.current;
        app.click(app.current.getString(R.string.payment_type_creditcard));
        app.text("***4242");
        app.click(app.root().findViewById(R.id.btn_add_card));
        android.app.Activity web = app.follow(com.valtero.customer.activity.WebViewActivity.class);
        android.webkit.WebView w = web.findViewById(R.id.web_view);
        // Robolectric's WebView loads nothing, so the test fetches the last loaded URL itself and
        // turns off redirects to read the gateway's Location header.
        java.net.URL page = new java.net.URL(shadowOf(w).getLastLoadedUrl());
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) page.openConnection();
        c.setInstanceFollowRedirects(false);
        // Resolving Location against the page URL turns a relative redirect into an absolute one
        // before it is parsed as a Uri.
        android.net.Uri to = android.net.Uri.parse(new java.net.URL(page, c.getHeaderField("Location")).toString());
        // A dynamic proxy stands in for WebResourceRequest: getUrl returns the redirect target,
        // getMethod returns "GET", and every other method answers false.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{android.webkit.WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? to : m.getName().equals("getMethod") ? "GET" : false));
        // The client's handling of the redirect leaves its result intent on the web activity, with
        // the bank's refusal text under ARG_R_MSG.
        assertEquals("The card was refused by the bank", shadowOf(web).getResultIntent().getStringExtra(com.valtero.customer.activity.WebViewActivity.ARG_R_MSG));
        app.back(menu);
        // After going back, the saved card ***4242 is still listed.
        app.text("***4242");
    }
}
