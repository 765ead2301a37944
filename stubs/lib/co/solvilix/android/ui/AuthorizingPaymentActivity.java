// Stand-in for the payment gateway SDK's co.solvilix.android.ui.AuthorizingPaymentActivity. Billing is
// not rebuilt: the authorization is never done, the activity returns RESULT_CANCELED at once.
package co.solvilix.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class AuthorizingPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
