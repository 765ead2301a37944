// Stand-in for firebase-storage's com.google.firebase.storage.StorageReference: an object in the bucket,
// uploaded with PUT and checked with GET at https://<bucket>/o/<path> (the path encoded as one segment).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.RestClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(bucket, RestClient.childPath(path, pathString));
    }

    private String url() {
        return "https://" + bucket + "/o/" + Uri.encode(path);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        RestClient.EXECUTOR.execute(() -> {
            try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
                RestClient.call("PUT", url(), metadata.getContentType(), in.readAllBytes());
                task.result.setResult(new UploadTask.TaskSnapshot());
            } catch (IOException e) {
                task.result.setException(e);
            }
        });
        return task;
    }

    /**
     * Answers with the bare object URL once a GET finds the object, while a Firebase SDK download
     * URL also carries alt=media and an access token.
     */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> result = new TaskCompletionSource<>();
        RestClient.EXECUTOR.execute(() -> {
            try {
                RestClient.call("GET", url(), null, null);
                result.setResult(Uri.parse(url()));
            } catch (IOException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }
}
