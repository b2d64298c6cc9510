/*
 * Adds an over-pull effect to a scroll view by moving its first child with translationY instead of
 * scrolling. A move made at the top or bottom edge shifts the child by half the finger's travel
 * and is kept from normal scrolling. Lifting the finger animates the child back to 0 over 200 ms.
 * lastY holds the previous finger position between move events.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content follows the finger by half the distance when pulled past the top or
 * the bottom, and springs back on release.
 */
public class SpringScrollView extends ScrollView {

    /**
     * -1 means no gesture is being tracked; it is set on down and cleared on up or cancel.
     */
    private float lastY = -1;

    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View inner = getChildCount() > 0 ? getChildAt(0) : null;
        if (inner != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Covers a move whose down event wasn't seen, so that first step counts as
                    // zero distance.
                    if (lastY < 0) {
                        lastY = ev.getY();
                    }
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    float offset = inner.getTranslationY();
                    boolean atTop = getScrollY() <= 0;
                    // Content shorter than the view makes atTop and atBottom both true.
                    boolean atBottom = getScrollY() >= inner.getHeight() - getHeight();
                    // The offset keeps being handled while an existing one is undone, e.g. an
                    // offset of 30 at the top with the finger now moving up.
                    if (atTop && (dy > 0 || offset > 0) || atBottom && (dy < 0 || offset < 0)) {
                        // For example, dragging down 40 px at the top moves the content 20 px.
                        offset += dy / 2;
                        // Clamping stops a top pull from going below zero, so pushing back ends at
                        // the rest position and normal scrolling takes over from there. When both
                        // edges apply, the offset is not clamped.
                        if (atTop && !atBottom) {
                            offset = Math.max(offset, 0);
                        } else if (atBottom && !atTop) {
                            offset = Math.min(offset, 0);
                        }
                        inner.setTranslationY(offset);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (inner.getTranslationY() != 0) {
                        inner.animate().translationY(0).setDuration(200).start();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
