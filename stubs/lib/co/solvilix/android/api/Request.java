// Stand-in for the payment gateway SDK's co.solvilix.android.api.Request: a request whose answer is a T.
package co.solvilix.android.api;

public class Request<T> {
}
