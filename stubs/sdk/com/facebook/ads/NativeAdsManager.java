/*
 * Stand-in for Facebook's Audience Network NativeAdsManager (the real SDK is not available here).
 * A load answers later on the main thread: the requested number of plain ads while the device has
 * an active network, onAdError when it has none.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final Context mContext;
    private final int mCount;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Listener mListener;
    final List<NativeAd> mAds = new ArrayList<NativeAd>();

    /**
     * placementId is ignored here, unlike the Audience Network SDK, which loads ads for that
     * placement.
     */
    public NativeAdsManager(Context context, String placementId, int count) {
        mContext = context;
        mCount = count;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void loadAds() {
        loadAds(NativeAd.MediaCacheFlag.ALL);
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAds.clear();
                if (!InterstitialAd.isOnline(mContext)) {
                    if (mListener != null) {
                        mListener.onAdError(AdError.NETWORK_ERROR);
                    }
                    return;
                }
                for (int i = 1; i <= mCount; i++) {
                    mAds.add(new NativeAd("Stand-in ad " + i));
                }
                if (mListener != null) {
                    mListener.onAdsLoaded();
                }
            }
        });
    }
}
