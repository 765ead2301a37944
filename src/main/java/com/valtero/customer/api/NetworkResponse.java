/*
 * Wraps the outcome of a network operation as a status code, an optional payload and an optional
 * message, with one static factory per status so callers compare status against the constants.
 */
package com.valtero.customer.api;

public class NetworkResponse<T> {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;
    public static final int DATA_ERROR = 2;
    public static final int NO_INTERNET = 3;
    /**
     * All fields are final, so a response never changes once built; data and errorMessage are null
     * unless a factory sets them.
     */
    public final int status;
    public final T data;
    public final String errorMessage;

    public NetworkResponse(int status, T data, String errorMessage) {
        this.status = status;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public static <T> NetworkResponse<T> success(T data) {
        return new NetworkResponse<>(SUCCESS, data, null);
    }

    /**
     * error keeps a payload next to the message, while dataError and noInternet carry neither.
     */
    public static <T> NetworkResponse<T> error(T data, String message) {
        return new NetworkResponse<>(FAILURE, data, message);
    }

    public static <T> NetworkResponse<T> dataError() {
        return new NetworkResponse<>(DATA_ERROR, null, null);
    }

    public static <T> NetworkResponse<T> noInternet() {
        return new NetworkResponse<>(NO_INTERNET, null, null);
    }
}
