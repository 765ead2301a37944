/*
 * Lists the image files kept in a "JobImage" folder under the app's cache directory, sorted by
 * name, and decodes one such file into a downsampled Bitmap. decodeFile opens the file twice:
 * first it reads only the image bounds, then it decodes the pixels using a power-of-two sample
 * size picked from those bounds. Each stream is closed in a finally block through closeQuietly, so
 * a failed close is logged and does not replace the method's result.
 */
package com.valtero.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valtero.customer.utils.ValteroLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class FileDirectory {
    private static final String TAG = "FileDirectory";

    public FileDirectory() {
    }

    /**
     * File.listFiles returns null when the folder does not exist or cannot be read, so both that
     * case and an empty folder yield a zero-length array rather than null. The sort is a plain
     * string order, so "img10.jpg" comes before "img2.jpg".
     */
    public File[] loadImageList(Context context) {
        File file = new File(this.getDir(context));
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            Arrays.sort(files, new SortFileName());
            return files;
        } else {
            return new File[0];
        }
    }

    public String getDir(Context context) {
        return context.getCacheDir() + File.separator + "JobImage";
    }

    /**
     * Worked example: a 4000x3000 file with a required size of 1000x750. Scale goes from 1 to 2
     * (2000>=1000 and 1500>=750), then to 4 (1000>=1000 and 750>=750), and stops at 4 because
     * 500<1000, which gives roughly 1000x750. Returns null when the file cannot be opened.
     */
    public Bitmap decodeFile(File f, int REQUIRED_WIDTH, int REQUIRED_HEIGHT) {
        int scale = 1;

        try {
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, and it
            // consumes the stream, which is why a second stream is opened for the real decode.
            o2.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(boundsStream, null, o2);
            } finally {
                closeQuietly(boundsStream);
            }
            // Largest power-of-two sample size that keeps the image at least the requested size
            while (o2.outWidth / scale / 2 >= REQUIRED_WIDTH && o2.outHeight / scale / 2 >= REQUIRED_HEIGHT) {
                scale *= 2;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = scale;
            FileInputStream decodeStream = new FileInputStream(f);
            try {
                return BitmapFactory.decodeStream(decodeStream, null, o);
            } finally {
                closeQuietly(decodeStream);
            }
        } catch (FileNotFoundException e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }

        return null;
    }

    private static void closeQuietly(FileInputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            ValteroLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Uses String.compareTo on file names, so the order is case-sensitive and uppercase names sort
     * before lowercase ones.
     */
    public static class SortFileName implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            return f1.getName().compareTo(f2.getName());
        }
    }

}
