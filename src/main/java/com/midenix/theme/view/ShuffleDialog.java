/*
 * A dialog that fetches one native ad and shows it. A loading view is displayed until the ad
 * arrives. The constructor sizes the ad view from the screen width, picks a top or bottom position
 * and starts the load. The ad listener either dismisses the dialog or calls reloadAdContainer.
 * That method fills the separately inflated ad view, registers it with the ad manager and attaches
 * it. isAdLoad and mPolymerAd are set in the listener and read during rendering. A caller can also
 * decide whether the back key may close the dialog.
 */
package com.midenix.theme.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.NativeListener;
import com.pingstart.adsdk.model.Ad;
import com.midenix.theme.utils.AdjustConstants;
import com.midenix.theme.utils.Config;
import com.midenix.theme.view.loading.LoadingView;
import com.elbelix.soyomob.original.wood.R;
import com.umeng.analytics.MobclickAgent;

public class ShuffleDialog extends Dialog {

    /**
     * Public so callers can check whether an ad has been delivered. It is set true in onAdLoaded
     * and false in onAdError.
     */
    public boolean isAdLoad = false;

    private Context mContext;
    private boolean mIsShuffDialogBack;

    private Ad mPolymerAd;
    private AdManager mPolymerManager;

    private LoadingView mLoadingView;
    private RelativeLayout mAdContainer;
    private TextView mAdContent;
    private TextView mAdButton;
    private ImageView mAdImage;
    private View mAdView;

    public ShuffleDialog(Activity context, boolean isShuffDialogAtTop, boolean isShuffDialogBackKeyVaild) {
        super(context, R.style.Dialog);

        mContext = context;

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // The ad view is inflated with no parent. It stays detached until reloadAdContainer adds
        // it to mAdContainer.
        mAdView = LayoutInflater.from(context).inflate(R.layout.shuffle_ad_layout, null);

        mAdImage = (ImageView) mAdView.findViewById(R.id.ad_image);
        ViewGroup.LayoutParams layoutParams = mAdImage.getLayoutParams();
        // The cover image is screen-wide at a 2:1 ratio. For example, 1080 px wide gives 540 px
        // tall.
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.widthPixels / 2;
        mAdImage.setLayoutParams(layoutParams);

        // The dialog height is the dimen named width plus the image height. On a 1080 px screen
        // that is width + 540.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels, (int) context.getResources().getDimension(R.dimen.width) + dm.widthPixels / 2);
        mIsShuffDialogBack = isShuffDialogBackKeyVaild;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_shuffle, null);
        // These text views belong to the detached ad view, not to dialogView, which is why they
        // are looked up on mAdView.
        mAdContent = (TextView) mAdView.findViewById(R.id.content);
        mAdButton = (TextView) mAdView.findViewById(R.id.button_apply);
        setContentView(dialogView, params);
        if (isShuffDialogAtTop) {
            getWindow().setWindowAnimations(R.style.shuffle_dialog_anim_top);
            getWindow().setGravity(Gravity.TOP);
        } else {
            getWindow().setWindowAnimations(R.style.shuffle_dialog_anim_bottom);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        mLoadingView = (LoadingView) findViewById(R.id.loadView);
        mAdContainer = (RelativeLayout) findViewById(R.id.ad_container);
        // Loading starts inside the constructor, so the listener can fire before show() is called.
        createAndLoadNativeAd(context);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // Only the first back press is swallowed, and only when back is disallowed. Repeated
            // key events fall through to the default handling.
            if (event.getRepeatCount() == 0) {
                if (!mIsShuffDialogBack) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keycode, event);
    }

    protected void createAndLoadNativeAd(Context context) {
        // Both Config ids must be numeric strings, or parseInt throws here, inside the
        // constructor.
        mPolymerManager = new AdManager(context, Integer.parseInt(Config.PS_APP_ID), Integer.parseInt(Config.PS_SLOT_ID));
        mPolymerManager.setListener(new NativeListener() {
            @Override
            public void onAdLoaded(Ad polymerAd) {
                if ((mPolymerManager == null) && (polymerAd == null)) {
                    dismiss();
                } else {
                    // reloadAdContainer dismisses the dialog on its own if the stored ad is null.
                    isAdLoad = true;
                    mPolymerAd = polymerAd;
                    reloadAdContainer();
                }
            }

            @Override
            public void onAdError() {
                isAdLoad = false;
                dismiss();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdOpened() {
                // The click metric is logged when the ad opens. onAdClicked does nothing.
                MobclickAgent.onEvent(mContext, AdjustConstants.EventToken.THEME_SHUFFLE_AD_CLICKS);
            }

        });
        mPolymerManager.loadAd();
    }

    private void reloadAdContainer() {
        mLoadingView.setVisibility(View.GONE);
        if (mPolymerAd != null) {
            // Existing children are cleared before the ad view is added. A second call therefore
            // does not add mAdView twice to the same parent.
            mAdContainer.removeAllViews();
            if (isAdLoad) {
                String titleForAdButton = mPolymerAd.getAdCallToAction();
                String textForAdBody = mPolymerAd.getDescription();
                mAdContent.setText(textForAdBody);
                mAdButton.setText(titleForAdButton);
                mAdImage.setVisibility(View.VISIBLE);
                mAdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mPolymerAd.displayCoverImage(mAdImage);
                // The view is registered before it is attached. This ties clicks on it to the
                // loaded ad, and then an impression is logged.
                mPolymerManager.registerNativeView(mAdView);
                mAdContainer.addView(mAdView);
                mAdContainer.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(mContext, AdjustConstants.EventToken.THEME_SHUFFLE_AD_IMPRESSIONS);
            }
        } else {
            dismiss();
        }
    }
}
