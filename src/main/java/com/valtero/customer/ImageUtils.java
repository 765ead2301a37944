/*
 * Shrinks an image file in place. It decodes the file at a reduced sample size, turns the pixels
 * upright from the EXIF orientation tag and scales the result to fit 800x600. It then writes the
 * result back over the same path as JPEG and returns the bitmap. resizeImage drives the flow and
 * calls rotateImageIfRequired, which reads the tag through a content URI and passes the work to
 * rotateImage.
 */
package com.valtero.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Compress image
 */
public class ImageUtils {
    public Bitmap resizeImage(Context context, String filePath) throws IOException{

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth and
        // outHeight.
        Bitmap thumbnail = BitmapFactory.decodeFile(filePath, options);

        int MAX_WIDTH = 1100;
        int MAX_HEIGHT = 1100;

        int width = options.outWidth;
        int height = options.outHeight;

        // Integer division takes the sample factor from the smaller side ratio. For example,
        // 3000x2400 gives 2 and 2, so the factor is 2. Any side under 1100 gives 0, which the
        // decoder treats as no subsampling.
        int requestWidth = width / MAX_WIDTH;
        int requestHeight = height / MAX_HEIGHT;
        int sampleSize = Math.min(requestWidth,requestHeight);

        options.inJustDecodeBounds = false;

        options.inSampleSize = sampleSize;
        options.inPurgeable = true;

        thumbnail = BitmapFactory.decodeFile(filePath, options);
        // Rotation runs before the 800x600 fit, so the bound applies to the upright shape; the
        // FileProvider URI only feeds the EXIF read.
        Bitmap scaledBitmap = rotateImageIfRequired(context,thumbnail, FileProvider.getUriForFile(context,"com.valtero.customer",new File(filePath)));

        int scaledWidth = scaledBitmap.getWidth();
        int scaledHeight = scaledBitmap.getHeight();

        // Both sides take the smaller factor, so the result fits in 800x600 and keeps its shape.
        // For example, 2000x1500 uses 0.4 and gives 800x600, and 1500x2000 uses 0.3 and gives
        // 450x600.
        if (scaledWidth > 800 || scaledHeight > 600) {
            float scaleWidth = ((float) 800) / scaledWidth;
            float scaleHeight = ((float) 600) / scaledHeight;
            float scale = Math.min(scaleWidth, scaleHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledWidth, scaledHeight, matrix, false);
        }

        FileOutputStream out = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // The whole JPEG is encoded into memory at quality 100, and the file is only opened once
        // the encoded bytes exist.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        // Overwrite the original file with the processed JPEG
        try {
            out = new FileOutputStream(filePath);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            out.write(byteArray);
            out.close();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return scaledBitmap;
    }

    private Bitmap rotateImageIfRequired(Context context,Bitmap img, Uri fileUri) throws IOException {

        InputStream input = context.getContentResolver().openInputStream(fileUri);
        ExifInterface ei;
        try {
            if (input != null && Build.VERSION.SDK_INT >= 24)
                ei = new ExifInterface(input);
            else
                ei = null;
        } finally {
            if (input != null) {
                input.close();
            }
        }

        // Below API 24, or when no stream could be opened, no EXIF is read and the bitmap is
        // returned unrotated.
        if (ei == null) {
            return img;
        }

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            // Normal, undefined and mirrored orientations all land here and keep the bitmap as it
            // is.
            default:
                return img;
        }
    }

    /**
     * Builds a rotated copy with filtering on and recycles the input, so callers must use only the
     * returned bitmap; a turn of 90 or 270 swaps width and height.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }
}
