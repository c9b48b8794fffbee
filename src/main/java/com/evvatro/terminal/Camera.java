package com.evvatro.terminal;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a photo from the gallery or from the camera's file, scaled down so that its longer side is
 * at most MAX_IMAGE_SIZE pixels and turned upright, together with its JPEG bytes for upload.
 */
public class Camera {
    private static final String TAG = "Camera";
    private static final int MAX_IMAGE_SIZE = 1024;
    /**
     * JPEG quality on the 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * A scaled photo and the same photo compressed as JPEG.
     */
    public static class ReSizedBitmap {
        public Bitmap bitmap;
        public byte[] bytes;
    }

    /**
     * Reads a picked image through the ContentResolver. Never null: when the image cannot be read
     * the bitmap and the bytes are null.
     */
    public static ReSizedBitmap CreateResizedBitmapFromGallery(Uri uri, Context context) {
        ReSizedBitmap result = new ReSizedBitmap();
        if (uri == null || context == null) {
            return result;
        }
        ContentResolver contentResolver = context.getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This pass reads only the size and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, bounds);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A failed bounds decode leaves the sizes at -1, which gives a sample size of 1.
            options.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap decoded;
            // Opened again because the first stream has been read and closed.
            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(inputStream, null, options);
            }

            int orientation = ExifInterface.ORIENTATION_NORMAL;
            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                // openInputStream can return null. The orientation then stays normal.
                if (inputStream != null) {
                    orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
            } catch (IOException e) {
                // No EXIF data: the picture is taken as it is.
            }

            fill(result, decoded, orientation);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Reads the file the camera wrote to. Null when there is no readable picture in it, e.g. the
     * capture was abandoned and the file left empty.
     */
    public static ReSizedBitmap CreateResizedBitmapFromCamera(String filePath) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, bounds);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight);
            Bitmap decoded = BitmapFactory.decodeFile(filePath, options);

            int orientation = ExifInterface.ORIENTATION_NORMAL;
            try {
                orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                // No EXIF data: the picture is taken as it is.
            }

            ReSizedBitmap result = new ReSizedBitmap();
            fill(result, decoded, orientation);
            // Null unless both the picture and its JPEG bytes exist.
            return (result.bitmap != null && result.bytes != null) ? result : null;
        } catch (RuntimeException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * The largest power of two that keeps the decoded picture's longer side at or above
     * MAX_IMAGE_SIZE, e.g. 4000 x 3000 gives 2 (2000 x 1500). Unknown sizes give 1.
     */
    private static int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;
        int longerSide = Math.max(width, height);
        if (longerSide <= 0) {
            return inSampleSize;
        }
        // Example: 2048 / 2 = 1024 still meets MAX_IMAGE_SIZE, so 2048 gives 2 and decodes to
        // exactly 1024.
        while (longerSide / (inSampleSize * 2) >= MAX_IMAGE_SIZE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Scales the decoded picture down to MAX_IMAGE_SIZE, rotates it as EXIF says, and compresses
     * it. A null picture leaves the result empty.
     */
    private static void fill(ReSizedBitmap result, Bitmap decoded, int orientation) {
        if (decoded == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int longerSide = Math.max(width, height);
        // Sampling can leave the longer side up to twice MAX_IMAGE_SIZE; this scales the rest
        // down. Example: 2000 x 1500 at 0.512 gives 1024 x 768.
        if (longerSide > MAX_IMAGE_SIZE) {
            float scale = (float) MAX_IMAGE_SIZE / longerSide;
            matrix.postScale(scale, scale);
        }
        // Mirrored and transposed EXIF values are left unrotated.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                break;
        }

        // No new bitmap is made when neither scaling nor rotation is needed.
        Bitmap bitmap = matrix.isIdentity() ? decoded : Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true);
        // Only a replaced source is recycled, because the returned bitmap must stay usable.
        if (bitmap != decoded) {
            decoded.recycle();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The same bitmap that is returned is the one compressed, so bitmap and bytes show the
        // same picture.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        result.bitmap = bitmap;
        result.bytes = stream.toByteArray();
    }
}
