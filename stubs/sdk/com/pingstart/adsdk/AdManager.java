/*
 * Stand-in for the PingStart ad SDK's AdManager (the real SDK is not available here). A load
 * answers later on the main thread: with one plain ad while the device has an active network,
 * with onAdError when it has none. A tap on a registered view reports the ad opened and clicked.
 */
package com.pingstart.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pingstart.adsdk.model.Ad;

public class AdManager {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;
    private Ad mAd;

    public AdManager(Context context, int appId, int slotId) {
        mContext = context;
    }

    public AdManager(Context context, int appId, int slotId, String placementId, boolean nativeAd) {
        this(context, appId, slotId);
    }

    public void setListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    mAd = new Ad();
                    mListener.onAdLoaded(mAd);
                } else {
                    mListener.onAdError();
                }
            }
        });
    }

    public View getBannerView() {
        if (mAd == null) {
            return null;
        }
        return adView();
    }

    public void showInterstitial() {
        if (mAd == null) {
            return;
        }
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(adView());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mListener instanceof InterstitialListener) {
                    ((InterstitialListener) mListener).onAdClosed();
                }
            }
        });
        dialog.show();
    }

    public void registerNativeView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdOpened();
                    mListener.onAdClicked();
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
        mAd = null;
    }

    private View adView() {
        TextView view = new TextView(mContext);
        view.setText(mAd.getDescription());
        registerNativeView(view);
        return view;
    }
}
