/*
 * Lazily builds a single OkHttpClient with 45-second connect, write and read timeouts on the first
 * getClient call, and returns that stored instance on later calls while the field is non-null.
 */
package com.valtero.customer.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpService {

    private static OkHttpClient client;

    private OkHttpService() {
        throw new IllegalStateException("Utility class");
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(45, TimeUnit.SECONDS);
            builder.writeTimeout(45, TimeUnit.SECONDS);
            builder.readTimeout(45, TimeUnit.SECONDS);
            client = builder.build();
        }

        return client;
    }
}
