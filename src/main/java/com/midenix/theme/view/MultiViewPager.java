package com.midenix.theme.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The preview pager of the main screen.
 */
public class MultiViewPager extends ViewPager {

    /**
     * Only the XML inflation constructor is declared.
     */
    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
