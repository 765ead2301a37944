// Stand-in for firebase-database's com.google.firebase.database.FirebaseDatabase: a REST client of the
// database at the default FirebaseApp's database URL.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase(FirebaseApp.getInstance().getOptions().getDatabaseUrl());
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, "").child(path);
    }
}
