/*
 * Replaces TextView's text drawing while keeping the line breaks that TextView's own layout
 * computed. Each line is cut out of the text by its layout offsets, trimmed and drawn one code
 * point at a time, with an equal gap after every character but the last. While no layout exists
 * yet, drawing falls back to the normal TextView path.
 */
package com.wellano.RubikCube.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose lines fill the full width: the space left on each wrapped line is spread
 * evenly between its characters. The last line of each paragraph stays left-aligned.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        // The width available for text inside the compound paddings; every justified line is
        // stretched to this width.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        canvas.save();
        // Moves the origin to the text area's top-left so the layout's line baselines can be used
        // as they are.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            // Checked before trimming, because trimming removes the trailing newline that marks a
            // paragraph end.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            // Trailing whitespace is dropped so it is neither counted in the measured width nor
            // stretched.
            line = line.replaceAll("\\s+$", "");
            float baseline = layout.getLineBaseline(i);
            int chars = line.codePointCount(0, line.length());
            // Spreading needs at least two characters; with only one, chars - 1 would be zero.
            if (paragraphEnd || chars < 2) {
                canvas.drawText(line, 0, baseline, paint);
                continue;
            }
            // For example, width 300 px, a line measuring 240 px and 7 characters give a gap of 60
            // / 6 = 10 px, so the last character ends exactly at the right edge.
            float gap = (width - paint.measureText(line)) / (chars - 1);
            float x = 0;
            // Steps by code point rather than by char, so a surrogate pair is drawn and counted as
            // a single character.
            for (int c = 0; c < line.length(); ) {
                int next = line.offsetByCodePoints(c, 1);
                canvas.drawText(line, c, next, x, baseline, paint);
                x += paint.measureText(line, c, next) + gap;
                c = next;
            }
        }
        canvas.restore();
    }
}
