package com.elnolor.vatNumber;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

// Decodes and scales photos to fit within a size, keeping their aspect ratio.
public class ScalingUtilities {

    public enum ScalingLogic {
        FIT
    }

    // Decodes the file subsampled by a power of two so that it stays at least dstWidth x dstHeight
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and outHeight, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles while the next halving still covers both target sides; e.g. 4000x3000 for
        // 800x600 gives 4, a 1000x750 bitmap.
        while (options.outWidth / (options.inSampleSize * 2) >= dstWidth && options.outHeight / (options.inSampleSize * 2) >= dstHeight)
            options.inSampleSize *= 2;
        return BitmapFactory.decodeFile(path, options);
    }

    // Scales the bitmap to fit inside dstWidth x dstHeight
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        float srcAspect = (float) unscaledBitmap.getWidth() / unscaledBitmap.getHeight();
        float dstAspect = (float) dstWidth / dstHeight;
        // An image wider than the box fills its width, otherwise its height; e.g. 1000x750 into
        // 800x800 gives 800x600.
        Rect dstRect = srcAspect > dstAspect
                ? new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect))
                : new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, new Rect(0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight()),
                dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
