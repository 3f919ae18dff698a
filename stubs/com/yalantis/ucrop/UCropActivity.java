/*
 * Stand-in for com.yalantis.ucrop.UCropActivity, the crop screen of the uCrop library, which the
 * package registry does not serve. It shows no editor: it crops the source image to the middle
 * of the requested aspect ratio, scales it down to the maximum size, writes it to the
 * destination Uri and returns at once.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image named by the launching Intent (see UCrop) and finishes with RESULT_OK and the
 * output Uri, or with UCrop.RESULT_ERROR and the failure.
 */
public class UCropActivity extends Activity {

    /** Longest side decoded when no maximum size is asked, to bound memory. */
    private static final int DEFAULT_MAX_SIDE = 4096;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        try {
            if (extras == null) throw new IllegalArgumentException("No crop request");
            final Uri input = extras.getParcelable(UCrop.EXTRA_INPUT_URI);
            final Uri output = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be given");
            }
            final float ratioX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            final float ratioY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            final int maxWidth = extras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
            final int maxHeight = extras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);

            Bitmap bitmap = decode(input, maxWidth, maxHeight);
            bitmap = applyOrientation(bitmap, readOrientation(input));
            bitmap = cropToRatio(bitmap, ratioX, ratioY);
            bitmap = scaleToFit(bitmap, maxWidth, maxHeight);
            write(bitmap, output);
            setResult(RESULT_OK, UCrop.resultIntent(output, bitmap.getWidth(), bitmap.getHeight()));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, UCrop.errorIntent(e));
        }
        finish();
    }

    /** Decodes the image, sampled down while it stays at least as large as the asked size. */
    private Bitmap decode(Uri uri, int maxWidth, int maxHeight) throws IOException {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        final int targetWidth = maxWidth > 0 ? maxWidth : DEFAULT_MAX_SIDE;
        final int targetHeight = maxHeight > 0 ? maxHeight : DEFAULT_MAX_SIDE;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= targetWidth && bounds.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        final Bitmap bitmap;
        try (InputStream in = open(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("Could not decode " + uri);
        return bitmap;
    }

    private int readOrientation(Uri uri) {
        try (InputStream in = open(uri)) {
            return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /** Turns the pixels upright as the EXIF orientation says. */
    private static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        final Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(270); break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.postScale(1, -1); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.postRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.postRotate(270); matrix.postScale(-1, 1); break;
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Keeps the largest centred part with the proportions ratioX:ratioY; 0 keeps the whole image. */
    static Bitmap cropToRatio(Bitmap bitmap, float ratioX, float ratioY) {
        if (ratioX <= 0f || ratioY <= 0f) return bitmap;
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final float ratio = ratioX / ratioY;
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        cropWidth = Math.max(1, Math.min(cropWidth, width));
        cropHeight = Math.max(1, Math.min(cropHeight, height));
        if (cropWidth == width && cropHeight == height) return bitmap;
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /** Scales down, keeping proportions, until it fits maxWidth by maxHeight; 0 means no limit. */
    static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) scale = Math.min(scale, (float) maxWidth / width);
        if (maxHeight > 0 && height > maxHeight) scale = Math.min(scale, (float) maxHeight / height);
        if (scale >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /** Writes PNG when the destination ends in .png, JPEG otherwise. */
    private void write(Bitmap bitmap, Uri output) throws IOException {
        final String path = output.getLastPathSegment();
        final boolean png = path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".png");
        try (OutputStream out = openOutput(output)) {
            if (out == null) throw new IOException("Cannot write " + output);
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Could not encode the cropped image");
            }
        }
    }

    /** A file Uri is written directly; any other goes through the content resolver. */
    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new FileOutputStream(uri.getPath());
        }
        return getContentResolver().openOutputStream(uri);
    }

    private InputStream open(Uri uri) throws IOException {
        final InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot read " + uri);
        return in;
    }
}
