// Stand-in for firebase-storage's com.google.firebase.storage.UploadTask: the pending upload of
// StorageReference.putFile.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class UploadTask {
    final TaskCompletionSource<TaskSnapshot> result = new TaskCompletionSource<>();

    public static class TaskSnapshot {
    }

    UploadTask() {
    }

    /**
     * Returns a plain Task here; Firebase returns the UploadTask itself.
     */
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        return result.getTask().addOnFailureListener(listener);
    }
}
