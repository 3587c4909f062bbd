/*
 * ProgressBar with only the XML inflation constructor, so it can be declared in layouts.
 */
package com.midenix.theme.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner shown while an ad loads.
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
