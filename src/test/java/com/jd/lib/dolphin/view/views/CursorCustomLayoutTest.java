/*
 * Checks the page dots of CursorCustomLayout. dots renders each dot's layout width and puts *
 * after the one drawn with the white drawable, so a change of selection shows as a moved, widened
 * dot.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.dolphin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CursorCustomLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each dot's width, "*" marking the white (selected) dot. */
    private String dots(CursorCustomLayout cursor) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < cursor.getChildCount(); i++) {
            ImageView dot = (ImageView) cursor.getChildAt(i);
            // Drawables loaded from one resource share a constant state, so comparing states tells
            // the white dot from the others.
            boolean white = dot.getDrawable().getConstantState()
                    == context.getDrawable(R.drawable.dolphin_cursor_white).getConstantState();
            dots.append(dot.getLayoutParams().width).append(white ? "* " : " ");
        }
        return dots.toString().trim();
    }

    @Test
    public void showsADotPerPageWithTheSelectedOneWide() {
        CursorCustomLayout cursor = new CursorCustomLayout(context);
        cursor.createCursor(1);
        // A single page needs no indicator, so the layout hides itself.
        assertEquals(View.GONE, cursor.getVisibility());

        cursor.createCursor(4);
        assertEquals(View.VISIBLE, cursor.getVisibility());
        assertEquals("3 3 3 3", dots(cursor));
        cursor.selectCursor(2);
        // Selecting index 2 widens that dot from 3 to 12 and makes it white; the others keep a
        // width of 3.
        assertEquals("3 3 12* 3", dots(cursor));
        cursor.selectCursor(3);
        assertEquals("3 3 3 12*", dots(cursor));
    }
}
