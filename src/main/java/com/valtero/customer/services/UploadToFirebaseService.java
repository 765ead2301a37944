/*
 * Uploads a set of image files to Firebase Storage under each of a list of job ids, one upload at
 * a time, and records the uploaded names in the Realtime Database. initUpload sets the storage and
 * database roots from the app's database name and starts with file 0 and job 0. Each finished or
 * abandoned upload calls onSuccessUploadFile, which picks the next pair until every file has gone
 * to every job. The handled files still in the local image list are then deleted and the listener,
 * if any, is called. One instance runs one batch, with its fields holding the batch state between
 * callbacks.
 */
package com.valtero.customer.services;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.utils.FileDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UploadToFirebaseService {
    public interface OnUploadSuccessListener{
        void onSuccess();
    }

    private Context context;
    private StorageReference mStorageRef;
    private DatabaseReference ref;

    UploadTask uploadTask;
    StorageMetadata metadata = new StorageMetadata.Builder()
            .setContentType("image/jpeg")
            .build();

    private List<String> jobIds = new ArrayList<>();
    private List<File> files;
    private OnUploadSuccessListener listener;
    private static final int MAX_RETRIES = 3;
    /**
     * Failures in a row for the current upload; set back to 0 whenever the next pair starts.
     */
    private int retries;


    /**
     * Wraps a single job id and an array of files into lists; files must not be null.
     */
    public void initUpload(Context context,String jobId, File[] files,OnUploadSuccessListener listener){
        List<String> jobIds = new ArrayList<>(1);
        jobIds.add(jobId);
        List<File> files_list = new ArrayList<>(files.length);
        files_list.addAll(Arrays.asList(files));
        this.initUpload(context,jobIds,files_list,listener);
    }
    /**
     * Needs at least one job id and one file, since the first upload reads index 0 of both lists.
     */
    public void initUpload(Context context, List<String> jobIds, List<File> files,OnUploadSuccessListener listener){
        this.context = context;
        String postfix = ValteroApp.getApp().getRealTimeDBName(context);
        mStorageRef = FirebaseStorage.getInstance().getReference().child(postfix+"/JobImage");
        ref = FirebaseDatabase.getInstance().getReference(postfix+"/JobImage");
        this.jobIds = jobIds;
        this.files = files;
        this.listener = listener;
        startUpload(0,0);
    }

    private void startUpload(int indexFile,int indexJob){
        String jobid = jobIds.get(indexJob);
        File file = files.get(indexFile);
        // The storage name is the file name with every "c" removed, and the database entry below
        // is written only for names that contain no "c".
        uploadTask = mStorageRef.child(jobid).child("Images").child(file.getName().replace("c","")).putFile(Uri.fromFile(file),metadata);
        uploadTask.addOnFailureListener(e -> {
            // A failure retries the same file and job a second later, up to MAX_RETRIES times in a
            // row, and then goes on with the next one, so the listener is still called.
            if (retries++ < MAX_RETRIES) new Handler(Looper.getMainLooper()).postDelayed(() -> startUpload(indexFile,indexJob), 1000);
            else onSuccessUploadFile(indexFile,indexJob);
        }).addOnSuccessListener(taskSnapshot -> {
            if(!file.getName().contains("c")){
                // Entries are keyed by the file's position in the list, so the same name lands at
                // the same index under each job.
                ref.child(jobid).child("Images").child(String.valueOf(indexFile)).setValue(file.getName());
            }
            onSuccessUploadFile(indexFile,indexJob);
        });
    }

    private void onSuccessUploadFile(int indexFile,int indexJob){
        retries = 0;
        // Jobs change fastest: with two jobs and two files the order is (file 0, job 0), (file 0,
        // job 1), (file 1, job 0), (file 1, job 1).
        if(jobIds.size()>indexJob+1)
        {
            startUpload(indexFile,indexJob+1);
        }
        else if(files.size()>indexFile+1)
        {
            startUpload(indexFile+1,0);
        }
        else
        {
            // The files deleted are the handled ones, uploaded or given up on, that loadImageListV2
            // still returns at this point.
            List<File> uploadedFiles = files;
            files = FileDirectory.loadImageListV2(context);
            // Delete every handled image that is in the local image list.
            for (File file : files) {
                if (uploadedFiles.contains(file)) {
                    file.delete();
                }
            }
            // Called once all pairs are done, even if some uploads were abandoned after their
            // retries.
            if(listener != null){
                listener.onSuccess();
            }
        }
    }



}
