// Stand-in for firebase-storage's com.google.firebase.storage.FirebaseStorage: the default FirebaseApp's
// bucket, served by the stand-in backend at https://<bucket>/o/<path>.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(FirebaseApp.getInstance().getOptions().getStorageBucket());
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
