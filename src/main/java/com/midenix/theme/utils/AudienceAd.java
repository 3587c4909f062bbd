/*
 * Creates an Audience Network interstitial for the Config placement and starts loading it from the
 * constructor. Its listener stores the loaded ad and reports clicks to Umeng as
 * THEME_INTERSTITIAL_AD_CLICKS_END. Callers get the ad from getPolymer and choose when to show it.
 */
package com.midenix.theme.utils;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.umeng.analytics.MobclickAgent;

public class AudienceAd {
    private Context mContext;
    private InterstitialAd mInterstitialAd;

    public AudienceAd(Context context) {
        mContext = context;
        setPolymer();
    }

    public void setPolymer() {
        mInterstitialAd = new InterstitialAd(mContext, Config.AUDIENCE_RESULT_PAGE_MUTIL_ADS_ID);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                mInterstitialAd = (InterstitialAd) ad;
            }

            @Override
            public void onAdClicked(Ad ad) {
                MobclickAgent.onEvent(mContext, AdjustConstants.EventToken.THEME_INTERSTITIAL_AD_CLICKS_END);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * The ad exists as soon as it is created, before onAdLoaded fires, so the returned object may
     * not be loaded yet.
     */
    public InterstitialAd getPolymer() {
        return mInterstitialAd;
    }
}
