/*
 * Lets a listener claim taps on links in a TextView. On finger-up it finds the URLSpan under the
 * touch and passes its URL to the listener. When there is no listener, no link is hit or the
 * listener returns false, the default LinkMovementMethod handling runs.
 */
package com.torrarel.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击文本中的链接时先交给 LinkClickListener，未处理的按系统默认方式打开
 */
public class LinkMovementMethodEx extends LinkMovementMethod {

    private LinkClickListener listener;

    public LinkMovementMethodEx(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Removing the padding and adding the scroll offset turns the touch point into layout
            // coordinates, so the offset lookup matches the text under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
                // Only the first span at that offset is offered.
                if (links.length != 0 && listener.onLinkClick(links[0].getURL())) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
