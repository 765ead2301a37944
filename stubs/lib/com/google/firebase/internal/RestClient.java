// Part of the stand-ins for Firebase Realtime Database and Storage: HTTPS calls to the project's
// stand-in backend, and the background threads they run on.
package com.google.firebase.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.HttpsURLConnection;

public final class RestClient {
    public static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "firebase-rest");
        t.setDaemon(true);
        return t;
    });

    private RestClient() {
    }

    /** The slash-separated path of child pathString under path, without empty segments. */
    public static String childPath(String path, String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) p.append(p.length() == 0 ? "" : "/").append(segment);
        }
        return p.toString();
    }

    /** Sends the request and returns the response body; an HTTP status of 300 or more throws. */
    public static String call(String method, String url, String contentType, byte[] body) throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                if (contentType != null) c.setRequestProperty("Content-Type", contentType);
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            if (code >= 300) throw new IOException("HTTP " + code + " for " + method + " " + url);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }
}
