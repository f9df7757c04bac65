/*
 * Passes taps on a text's links to a UrlHandler before the usual link handling runs. On a finger
 * lift it finds the link under the touch point and offers its URL to the handler. A true answer
 * ends the event there; a false answer, or a tap on no link, leaves the event to
 * LinkMovementMethod.
 */
package com.mirotra.customer.core.common.helpers;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands taps on links of a text to a handler; a handler that returns false lets the link open
 * as usual.
 */
public class UrlMovementMethod extends LinkMovementMethod {
    public interface UrlHandler {
        boolean onUrlClicked(String url);
    }

    private final UrlHandler handler;

    public UrlMovementMethod(UrlHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the finger lift is offered to the handler, so press events still reach
        // LinkMovementMethod unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch coordinates are view-relative: subtracting the padding and adding the scroll
            // gives a point in the text layout's own coordinates.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            // A zero-width range at the tapped offset returns the spans covering that character;
            // only the first one is used.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0 && handler.onUrlClicked(links[0].getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
