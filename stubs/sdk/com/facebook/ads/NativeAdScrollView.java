/*
 * Stand-in for Facebook's Audience Network NativeAdScrollView (the real SDK is not available
 * here): a horizontal row of the manager's loaded ads, each at the Type's height.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdScrollView extends HorizontalScrollView {

    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        int height = (int) (type.mHeight * context.getResources().getDisplayMetrics().density);
        for (NativeAd ad : manager.mAds) {
            TextView view = new TextView(context);
            view.setText(ad.mTitle);
            view.setBackgroundColor(Color.LTGRAY);
            row.addView(view, new LinearLayout.LayoutParams(height, height));
        }
        addView(row);
    }
}
