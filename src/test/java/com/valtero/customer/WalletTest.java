/*
 * Robolectric tests of the wallet, referral and tier screens on a fixed 411×891 dp screen, each
 * logged in as the seed user. Most start through wallet(), which fails at once unless the 500 baht
 * seed balance shows. Money paths are checked on screen by their confirmation text, then on the
 * test server through its /__test/state dump of users, whose wallet must equal 500 plus the amount
 * added.
 */
package com.valtero.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtero.customer.activity.PaymentQRCodeActivity;
import com.valtero.customer.activity.TierActivity;
import com.valtero.customer.activity.WalletTopUpActivity;
import com.valtero.customer.activity.WalletTransactionActivity;
import com.valtero.customer.payment.PaymentFlowSelectPayChannelMoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 24-29: the wallet, its top-ups and history, free credit and tiers, as the seed user Somchai (500 THB wallet, 40 free credit, silver). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WalletTest {

    @After
    public void stopKoin() { org.koin.core.context.GlobalContext.INSTANCE.stopKoin(); }

    /**
     * Opens the drawer's Wallet item and waits for ฿500, the seed balance, so that every caller
     * starts on a shown wallet.
     */
    private static AppDriver wallet() {
        AppDriver app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        app.drawer("Wallet");
        app.text("฿500");
        return app;
    }

    @Test
    public void walletOverview() {
        AppDriver app = wallet();
        app.text("฿40");
        app.text("Top up");
    }

    @Test
    public void topUpWithPackage() {
        AppDriver app = wallet();
        app.click("Wallet top up");
        app.follow(WalletTopUpActivity.class);
        app.text("Top up 500 baht");
        app.click(app.current.findViewById(R.id.btn_top_up));
        app.click("Pay for package");
        app.follow(PaymentFlowSelectPayChannelMoreActivity.class);
        app.click("QR code payment");
        app.follow(PaymentQRCodeActivity.class);
        // The view's text is "QR ID: " followed by the invoice id; substring(7) drops those seven
        // characters, so "QR ID: 42" gives "42".
        String id = ((TextView) app.text("QR ID: ")).getText().toString().substring(7);
        // Marks that invoice paid on the test server, as the payment channel would, and the open
        // screen must then report the money received.
        AppDriver.server("/__test/pay?invoiceId=" + id);
        app.text("You received 525 baht");
        // 500 seed balance plus the 500 baht package gives 1000.
        assertTrue(AppDriver.server("/__test/state?key=users").contains("\"wallet\":1000"));
    }

    @Test
    public void redeemCode() {
        AppDriver app = wallet();
        app.click("Wallet top up");
        app.follow(WalletTopUpActivity.class);
        app.type(R.id.et_wallet_code, "GIFT00100");
        app.click(app.current.findViewById(R.id.btn_save));
        app.text("You received 100 baht");
        // 500 seed balance plus the 100 baht from the code gives 600.
        assertTrue(AppDriver.server("/__test/state?key=users").contains("\"wallet\":600"));
    }

    @Test
    public void transactions() throws InterruptedException {
        AppDriver app = wallet();
        app.click("View wallet history");
        app.follow(WalletTransactionActivity.class);
        app.text("+500");
        // The screen's first layout loads the default filter a second time; its answer is let in before the filter changes.
        Thread.sleep(1000);
        app.waitUntil("the default list", () -> !((SwipeRefreshLayout) app.current.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        ((Spinner) app.current.findViewById(R.id.spn_filter)).setSelection(0);
        app.waitUntil("an empty list for today", () -> app.current.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void freeCredit() {
        AppDriver app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        app.drawer("Free credit");
        app.text("REF1");
        app.click(app.current.findViewById(R.id.btn_share));
        // The share button starts a chooser; the intent wrapped in its EXTRA_INTENT carries the
        // message, with the referral code on the second line.
        Intent share = shadowOf(app.current).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Use my code to get free credit\nREF1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tierBenefits() {
        AppDriver app = new AppDriver().launch().loginAs("somchai@mail.example", "pass1234");
        // The seed user's silver tier is shown in upper case.
        assertEquals("SILVER", ((TextView) app.current.findViewById(R.id.tv_user_tier)).getText().toString());
        app.click(app.current.findViewById(R.id.layout_tier));
        app.follow(TierActivity.class);
        app.text("Current tier");
        app.text("5% off every job");
    }
}
