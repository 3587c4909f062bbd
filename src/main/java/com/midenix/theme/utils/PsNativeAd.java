/*
 * Requests one PingStart native ad when constructed and keeps it for later display. setPolymer
 * builds an AdManager from the Config ids and registers a listener that stores the delivered ad
 * and shows a short toast on click. It then starts loading, and getPolymer returns null until a
 * load succeeds.
 */
package com.midenix.theme.utils;

import android.content.Context;
import android.widget.Toast;

import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.NativeListener;
import com.pingstart.adsdk.model.Ad;
import com.elbelix.soyomob.original.wood.R;

public class PsNativeAd {
    private Context mContext;
    private Ad mPolymerAd;
    private AdManager mPolymerManager;

    public PsNativeAd(Context context) {
        mContext = context;
        setPolymer();
    }

    public void setPolymer() {
        // Integer.parseInt throws NumberFormatException unless both Config ids are plain decimal
        // numbers, so those constants must stay numeric.
        mPolymerManager = new AdManager(mContext, Integer.parseInt(Config.PS_APP_ID), Integer.parseInt(Config.PS_SLOT_ID), Config.AUDIENCE_RESULT_PAGE_MUTIL_ADS_ID, true);
        mPolymerManager.setListener(new NativeListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (mPolymerManager == null || ad == null) {
                    return;
                }
                mPolymerAd = ad;
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                Toast.makeText(mContext, mContext.getString(R.string.open_market), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdError() {

            }
        });
        mPolymerManager.loadAd();
    }

    public Ad getPolymer() {
        return mPolymerAd;
    }

    public AdManager getPolymerManager() {
        return mPolymerManager;
    }

}
