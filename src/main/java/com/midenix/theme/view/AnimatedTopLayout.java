/*
 * Draws one inflated child, the view with id animated_top_layout, scaled about a fixed pivot so
 * that it can be stretched. Other children are drawn normally. Callers drive the stretch through
 * setAnimationParams. Each call stores new factors and forces a redraw, and drawChild applies
 * them.
 */
package com.midenix.theme.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elbelix.soyomob.original.wood.R;

public class AnimatedTopLayout extends FrameLayout {

    /**
     * Both factors start at 1.0, which draws the top layout at its natural size until
     * setAnimationParams is called.
     */
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    private int mHeight;
    private int mScreenWidth;
    private RelativeLayout mTopLayout;

    public AnimatedTopLayout(Context context) {
        super(context);
    }

    public AnimatedTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this view after XML inflation finishes, so mTopLayout can
        // only be found from this point on.
        inflate(getContext(), R.layout.animated_top_layout, this);

        mTopLayout = (RelativeLayout) findViewById(R.id.animated_top_layout);

        // The context must be an Activity, or this cast throws. The stored width is used only to
        // place the horizontal pivot.
        mScreenWidth = ((Activity) getContext()). getWindowManager().getDefaultDisplay().getWidth();
        mHeight = getResources().getDimensionPixelSize(R.dimen.resultpage_top_layout);
    }

    public void setAnimationParams(float scaleX, float scaleY) {
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        // invalidate triggers a new draw pass, where drawChild reads the updated factors.
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result;
        if (child == mTopLayout) {
            // The canvas is saved before scaling and restored after drawing, so the scale does not
            // carry over to children drawn later. The pivot uses integer division. For example, a
            // width of 1080 and mHeight of 300 give a pivot of (540, 200), and with a factor of
            // 1.2 a point at x=0 moves to x=-108.
            canvas.save();

            //拉伸
            canvas.scale(mScaleX, mScaleY, mScreenWidth / 2, mHeight * 2/3);
            result = super.drawChild(canvas, mTopLayout, drawingTime);

            canvas.restore();
        } else {
            canvas.save();
            result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        }
        return result;
    }

}
