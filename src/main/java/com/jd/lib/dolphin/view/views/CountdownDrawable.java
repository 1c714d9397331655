package com.jd.lib.dolphin.view.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Draws hours, minutes and seconds as three rounded cells with a colon between each pair, e.g.
 * [05]:[30]:[09]. Sizes and colours are set first; build applies the colours and lays the cells
 * out. The day is not drawn, because the hour cell already counts every hour.
 */
final class CountdownDrawable extends Drawable {

    private Typeface numberTypeface;
    private Typeface colonTypeface;
    private Paint digitPaint;
    private Paint colonPaint;
    private Paint cellPaint;
    private RectF[] cellRects;
    private float[] colonCenters;
    private float digitBaseline;
    private float colonBaseline;

    private int cellWidth;
    private int cellHeight;
    private int shadowDx;
    private int shadowDy;
    private int shadowRadius;
    private int backgroundColor = Color.RED;
    private int textColor = Color.WHITE;
    private int colonColor = Color.RED;

    private String hourText = "00";
    private String minuteText = "00";
    private String secondText = "00";

    final void setNumberTypeface(Typeface typeface) {
        numberTypeface = typeface;
    }

    final void setColonTypeface(Typeface typeface) {
        colonTypeface = typeface;
    }

    /**
     * Makes the three cell rectangles and the two colon positions.
     */
    final void initLayout() {
        cellRects = new RectF[]{new RectF(), new RectF(), new RectF()};
        colonCenters = new float[2];
    }

    /**
     * Makes the paints with the typefaces set so far. Text is centred on its x position.
     */
    final void initPaint() {
        digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTypeface(numberTypeface);
        colonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colonPaint.setTextAlign(Paint.Align.CENTER);
        colonPaint.setTypeface(colonTypeface);
        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setStyle(Paint.Style.FILL);
    }

    final void setSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
    }

    final void setDigitSize(int size) {
        digitPaint.setTextSize(size);
    }

    final void setColonSize(int size) {
        colonPaint.setTextSize(size);
    }

    /**
     * The cells cast a shadow offset by dx and dy and blurred by radius. The drawable grows by
     * dy + radius so the shadow is not cut off.
     */
    final void setShadow(int dx, int dy, int radius) {
        shadowDx = dx;
        shadowDy = dy;
        shadowRadius = radius;
    }

    final void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    final void setTextColor(int color) {
        textColor = color;
    }

    final void setColonColor(int color) {
        colonColor = color;
    }

    /**
     * Applies the colours and the shadow, then lays the cells out.
     */
    final void build() {
        cellPaint.setColor(backgroundColor);
        if (shadowRadius > 0) {
            cellPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, 0x33000000);
        } else {
            cellPaint.clearShadowLayer();
        }
        digitPaint.setColor(textColor);
        colonPaint.setColor(colonColor);
        prepareDigits();
        prepareColons();
        invalidateSelf();
    }

    /**
     * Places the three cells from the left edge of the bounds, one colon width apart.
     */
    final void prepareDigits() {
        Rect bounds = getBounds();
        float left = bounds.left;
        float top = bounds.top;
        int colonWidth = getColonWidth();
        for (int i = 0; i < cellRects.length; i++) {
            cellRects[i].set(left, top, left + cellWidth, top + cellHeight);
            left += cellWidth + colonWidth;
        }
        digitBaseline = centredBaseline(digitPaint, top);
    }

    /**
     * Centres each colon in the gap after the first and the second cell.
     */
    final void prepareColons() {
        Rect bounds = getBounds();
        int colonWidth = getColonWidth();
        for (int i = 0; i < colonCenters.length; i++) {
            colonCenters[i] = bounds.left + (i + 1) * cellWidth + i * colonWidth + colonWidth / 2f;
        }
        colonBaseline = centredBaseline(colonPaint, bounds.top);
    }

    final void setDayText(String text) {
        // The hour cell counts every hour: the day is not drawn.
    }

    final void setHourText(String text) {
        hourText = text;
    }

    final void setMinuteText(String text) {
        minuteText = text;
    }

    final void setSecondText(String text) {
        secondText = text;
    }

    /**
     * The baseline that centres the paint's text in a cell starting at top.
     */
    private float centredBaseline(Paint paint, float top) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return top + cellHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    private int getColonWidth() {
        return (int) (colonPaint.measureText(":") + cellWidth / 4f);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        prepareDigits();
        prepareColons();
    }

    @Override
    public int getIntrinsicWidth() {
        return cellWidth * 3 + getColonWidth() * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return cellHeight + Math.max(shadowDy, 0) + shadowRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        String[] texts = {hourText, minuteText, secondText};
        float radius = cellHeight / 6f;
        for (int i = 0; i < cellRects.length; i++) {
            canvas.drawRoundRect(cellRects[i], radius, radius, cellPaint);
            canvas.drawText(texts[i], cellRects[i].centerX(), digitBaseline, digitPaint);
        }
        for (float center : colonCenters) {
            canvas.drawText(":", center, colonBaseline, colonPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        digitPaint.setAlpha(alpha);
        colonPaint.setAlpha(alpha);
        cellPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        digitPaint.setColorFilter(colorFilter);
        colonPaint.setColorFilter(colorFilter);
        cellPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
