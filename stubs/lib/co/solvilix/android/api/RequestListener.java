// Stand-in for the payment gateway SDK's co.solvilix.android.api.RequestListener.
package co.solvilix.android.api;

public interface RequestListener<T> {
    void onRequestSucceed(T model);

    void onRequestFailed(Throwable throwable);
}
