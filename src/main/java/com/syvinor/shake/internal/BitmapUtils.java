/*
 * Static bitmap helpers for three jobs. They write a bitmap to a JPEG file, decode an image file
 * at a reduced sample size to fit a requested size, and fill a target-sized bitmap by repeating a
 * drawable resource as tiles.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

public abstract class BitmapUtils {

    /**
     * Deletes any existing file, then compresses into a new stream. Failures are logged, not
     * thrown. The finally block closes the stream and recycles the bitmap, so the caller must not
     * use the bitmap afterwards even when saving failed. quality goes straight to compress, which
     * takes 0 to 100.
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to save bitmap.", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static Bitmap decodeSampledBitmap(String filename, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only outWidth and outHeight without allocating pixels. The second
        // pass then decodes with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * Stays 1 unless the image exceeds the request in height or width. Otherwise it rounds each
     * dimension ratio and takes the smaller one. For example, a 4000x3000 image against a
     * 1000x1000 request gives round(3.0)=3 and round(4.0)=4, so the result is 3.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(halfHeight, halfWidth);
        }

        return inSampleSize;
    }

    public static Bitmap createTiledBitmap(Context context, int resId, int targetWidth, int targetHeight) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);

        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        // One extra tile per axis covers any remainder. For example, a 250-pixel target with
        // 100-pixel tiles gives 3 columns, and the part past the canvas edge is clipped. In the
        // loops, x counts rows and y counts columns.
        int widthCount = targetWidth / source.getWidth() + 1;
        int heightCount = targetHeight / source.getHeight() + 1;

        Canvas canvas = new Canvas(result);
        for(int x = 0; x < heightCount; x++){
            for(int y = 0; y < widthCount; y++){
                canvas.drawBitmap(source, y * source.getWidth(), x * source.getHeight(), new Paint());
            }
        }

        // Cuts the exact target region out of the canvas bitmap. source and result are then
        // recycled before the method returns.
        Bitmap tiledBitmap = Bitmap.createBitmap(result, 0, 0, targetWidth, targetHeight);

        source.recycle();
        result.recycle();

        return tiledBitmap;
    }

}
