/*
 * Handles taps on clickable spans without installing a movement method on the TextView. The touch
 * point is mapped through the layout to a text offset, and the ClickableSpans at that offset are
 * looked up. Both the down and the up events over a span are consumed, and the span's onClick runs
 * once, on the up.
 */
package com.gartelin.pictorial.ninetwo.views;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener for a TextView with clickable spans: a tap on a span calls its onClick, any other
 * touch is left to the TextView, so its own click listener still works.
 */
public class LinkMovementMethodOverride implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            // Move and cancel events return false, so the TextView handles them itself.
            return false;
        }
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // Converts view coordinates into layout coordinates. Total padding, which includes
        // compound drawables, is removed and the scroll offset is added.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this check, a tap in the blank space after a short line would map to the line's
        // last character and could trigger a span there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // When spans overlap, only the first span found at the offset is clicked.
            links[0].onClick(widget);
        }
        return true;
    }
}
