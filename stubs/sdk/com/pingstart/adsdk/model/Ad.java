/*
 * Stand-in for the PingStart ad SDK (not available here): one plain ad with a text, a call to
 * action and a solid cover.
 */
package com.pingstart.adsdk.model;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class Ad {
    public String getAdCallToAction() {
        return "Open";
    }

    public String getDescription() {
        return "Stand-in ad";
    }

    public void displayCoverImage(ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(0xFF3F51B5));
    }
}
