/*
 * ScrollView that forwards three kinds of events to one optional listener: each scroll position
 * change after the base class has handled it, each touch event and each intercept check. The
 * listener only observes. Scrolling and touch results come from ScrollView unchanged, and with no
 * listener set the view behaves as a plain ScrollView.
 */
package com.midenix.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that hands its scroll changes, touch events and intercepted touches to a listener.
 */
public class MyScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollTouchEvent(MotionEvent ev);

        void onInterceptTouchEvent(MotionEvent ev);
    }

    /**
     * Null until set; every forward checks for null first.
     */
    private ScrollViewListener mScrollViewListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            // Passes this view so one listener can tell several scroll views apart.
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollViewListener != null) {
            // The listener sees the touch before ScrollView handles it.
            mScrollViewListener.onScrollTouchEvent(ev);
        }
        // The return value is ScrollView's own, so the listener cannot consume the event.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollViewListener != null) {
            // Called before ScrollView decides whether to take the gesture from a child.
            mScrollViewListener.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
