// Stands in for the host app's tag icon config: tag ids become small text badges.
package com.jingdong.common.unification.uniconfig;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.List;

public final class UnIconConfigHelper {

    /** Badge colours; a tag tab id always picks the same one. */
    private static final int[] BADGE_COLORS = {0xFFE4393C, 0xFFFF8A00, 0xFF2E7D32, 0xFF1565C0};

    private UnIconConfigHelper() {
    }

    /**
     * The name led by one badge per tag id that the icon config knows. The config is the setting
     * "jd.icon.tags" ("id=label,id=label"); unknown ids and an unset config add nothing.
     */
    public static CharSequence getSpanableString(List<String> tagIds, String name, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String config = "," + System.getProperty("jd.icon.tags", "") + ",";
        for (String id : tagIds) {
            int at = id == null || id.isEmpty() ? -1 : config.indexOf("," + id + "=");
            if (at < 0) {
                continue;
            }
            String label = config.substring(at + id.length() + 2, config.indexOf(',', at + 1));
            int start = builder.length();
            builder.append(label).append(' ');
            builder.setSpan(new ImageSpan(getTextDrawable(id, label)), start, start + label.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder.append(name == null ? "" : name);
    }

    /** A rounded badge showing the tag name in white, coloured by the tag tab id. */
    public static Drawable getTextDrawable(String tagTabId, String tagName) {
        return new BadgeDrawable(BADGE_COLORS[Math.abs(tagTabId.hashCode() % BADGE_COLORS.length)], tagName);
    }

    static final class BadgeDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int color;
        final String text;
        final float density = Resources.getSystem().getDisplayMetrics().density;

        BadgeDrawable(int color, String text) {
            this.color = color;
            this.text = text;
            paint.setTextSize(10 * density);
            setBounds(0, 0, (int) (paint.measureText(text) + 8 * density), (int) (14 * density));
        }

        @Override
        public void draw(Canvas canvas) {
            RectF box = new RectF(getBounds());
            paint.setColor(color);
            canvas.drawRoundRect(box, 3 * density, 3 * density, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, box.left + 4 * density, box.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
