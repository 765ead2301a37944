// Stand-in for firebase-database's com.google.firebase.database.DatabaseReference over the REST protocol
// of the stand-in backend: GET <base>/<path>.json reads a value, PUT writes one. A value listener
// polls every second and is called on the main thread at first and whenever the value changes.
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.internal.RestClient;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DatabaseReference {
    private static final Map<List<Object>, ScheduledFuture<?>> listeners = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String base;
    private final String path;

    DatabaseReference(String base, String path) {
        this.base = base;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(base, RestClient.childPath(path, pathString));
    }

    private String url() {
        StringBuilder u = new StringBuilder(base);
        for (String segment : path.split("/")) u.append('/').append(Uri.encode(segment));
        return u.append(".json").toString();
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        List<Object> key = Arrays.asList(path, listener);
        String name = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        String[] last = new String[1];
        Runnable poll = () -> {
            String json;
            try {
                json = RestClient.call("GET", url(), null, null);
            } catch (IOException e) {
                return; // unreachable for now: the next poll tries again
            }
            if (json.equals(last[0])) return;
            last[0] = json;
            DataSnapshot snapshot = new DataSnapshot(name, JsonParser.parseString(json));
            mainHandler.post(() -> {
                synchronized (listeners) {
                    if (listeners.get(key) != self[0]) return;
                }
                listener.onDataChange(snapshot);
            });
        };
        synchronized (listeners) {
            ScheduledFuture<?> old = listeners.remove(key);
            if (old != null) old.cancel(false);
            self[0] = RestClient.EXECUTOR.scheduleWithFixedDelay(poll, 0, 1, TimeUnit.SECONDS);
            listeners.put(key, self[0]);
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (listeners) {
            ScheduledFuture<?> f = listeners.remove(Arrays.asList(path, listener));
            if (f != null) f.cancel(false);
        }
    }

    /**
     * Returns nothing and only logs a failed write, where the Firebase SDK's setValue returns a
     * Task<Void> that fails with the error; objects become JSON from their fields through Gson
     * rather than through public getters.
     */
    public void setValue(Object value) {
        byte[] body = new Gson().toJson(value).getBytes(StandardCharsets.UTF_8);
        RestClient.EXECUTOR.execute(() -> {
            try {
                RestClient.call("PUT", url(), "application/json", body);
            } catch (IOException e) {
                Log.w("DatabaseReference", "setValue " + path + " failed", e);
            }
        });
    }
}
