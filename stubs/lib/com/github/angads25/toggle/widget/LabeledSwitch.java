// Stand-in for the angads25 toggle library (com.github.angads25:toggle 1.1.0, not served by any registry):
// a switch drawn as a rounded bar with a thumb and the label of its state, in the colours the app sets.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private String labelOn = "ON";
    private String labelOff = "OFF";
    private int colorOn = Color.parseColor("#FF4081");
    private int colorOff = Color.WHITE;
    private int colorBorder = colorOn;
    private int colorDisabled = Color.LTGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Unlike the library's LabeledSwitch, this constructor reads no XML attributes such as on,
     * textOn or colorOn. Only the setters change its labels, colours and state.
     */
    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        RectF bar = new RectF(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(!isEnabled() ? colorDisabled : isOn ? colorOn : colorOff);
        canvas.drawRoundRect(bar, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorBorder);
        canvas.drawRoundRect(bar, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The thumb jumps straight to the other end, where the library's switch slides across with
        // an animation.
        canvas.drawCircle(isOn ? w - r : r, r, r * 0.8f, paint);
        paint.setColor(isOn ? Color.WHITE : Color.DKGRAY);
        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(isOn ? labelOn : labelOff, isOn ? (w - h) / 2 : (w + h) / 2, r - (paint.ascent() + paint.descent()) / 2, paint);
    }

    public String getLabelOn() {
        return labelOn;
    }

    public void setLabelOn(String labelOn) {
        this.labelOn = labelOn;
        invalidate();
    }

    public String getLabelOff() {
        return labelOff;
    }

    public void setLabelOff(String labelOff) {
        this.labelOff = labelOff;
        invalidate();
    }

    public int getColorOn() {
        return colorOn;
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        invalidate();
    }

    public int getColorOff() {
        return colorOff;
    }

    public void setColorOff(int colorOff) {
        this.colorOff = colorOff;
        invalidate();
    }

    public int getColorBorder() {
        return colorBorder;
    }

    public void setColorBorder(int colorBorder) {
        this.colorBorder = colorBorder;
        invalidate();
    }

    public int getColorDisabled() {
        return colorDisabled;
    }

    public void setColorDisabled(int colorDisabled) {
        this.colorDisabled = colorDisabled;
        invalidate();
    }
}
