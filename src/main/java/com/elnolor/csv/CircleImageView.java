/*
 * Replaces ImageView drawing with a circle filled by a bitmap shader. onDraw finds the largest
 * circle that fits inside the padding, scales the bitmap so its shorter side spans that diameter,
 * centres it on the circle and paints the circle. Drawables that are not bitmaps fall back to
 * normal ImageView drawing.
 */
package com.elnolor.csv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that draws its bitmap centre-cropped into a circle (the salesman's photo on the profile). */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws; setScale resets it on every pass.
     */
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Non-bitmap drawables and a zero or negative padded area fall back to ImageView's own
        // drawing.
        if (!(drawable instanceof BitmapDrawable) || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        float diameter = Math.min(width, height);
        // Scaling by the shorter bitmap side makes the image cover the circle: a 200x100 bitmap in
        // a 100 px circle gets scale 1.0, and its extra width is cropped.
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f, cy = getPaddingTop() + height / 2f;
        shaderMatrix.setScale(scale, scale);
        // Moves the scaled bitmap's centre onto the circle's centre so the crop is even on both
        // sides.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP only affects areas outside the bitmap, which the covering scale keeps out of the
        // circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }
}
