// Stand-in for the payment gateway SDK's co.solvilix.android.api.Client. Billing is not rebuilt:
// every request is refused on the main thread; nothing is charged or tokenised.
package co.solvilix.android.api;

import android.os.Handler;
import android.os.Looper;

public class Client {
    public Client(String publicKey) {
    }

    public <T> void send(Request<T> request, RequestListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFailed(
                new UnsupportedOperationException("Payment gateway unavailable: request refused, nothing was charged")));
    }
}
