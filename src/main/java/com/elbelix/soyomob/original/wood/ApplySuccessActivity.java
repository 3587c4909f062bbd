/*
 * Shows the page that follows a theme being applied, with a header that shrinks and fades as the
 * page scrolls, one single native ad and a row of Audience Network ads. onCreate runs initView
 * before initData because initData resizes the ad image that initView inflates. initData also
 * creates the multi-ad manager that loadAudienceMutilAds reloads. The single ad comes from
 * MainActivity's static PsNativeAd when that already holds one, and is otherwise requested here;
 * both paths end in setNativeAdLayout. MyScrollView callbacks drive the header fade and, when the
 * finger lifts, a short animated snap of the scroll position.
 */
package com.elbelix.soyomob.original.wood;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.NativeListener;
import com.pingstart.adsdk.model.Ad;
import com.midenix.theme.utils.AdjustConstants;
import com.midenix.theme.utils.AudienceAd;
import com.midenix.theme.utils.Config;
import com.midenix.theme.utils.PsNativeAd;
import com.midenix.theme.utils.ThemeUtils;
import com.midenix.theme.view.AnimatedTopLayout;
import com.midenix.theme.view.MyScrollView;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity is its own click listener, scroll listener and multi-ad listener, so callbacks from
 * all three sources arrive on this one object and share its fields.
 */
public class ApplySuccessActivity extends FragmentActivity implements
		View.OnClickListener, MyScrollView.ScrollViewListener, NativeAdsManager.Listener {

	/**
	 * Set true once a polymer ad is in hand and false on a load error; setNativeAdLayout fills the
	 * ad view only while it is true.
	 */
	private boolean isAdLoad;
	private LinearLayout mNativeAdContainer;
	private LinearLayout mMutilAdsContainer;

	private AdManager mPolymerManager;
	private Ad mPolymerAd;

	/**
	 * Created in initData only when Config.HAS_ADS is "true", and asked for at most 5 ads.
	 */
	private NativeAdsManager mNativeManager;// ad manager for mutiple native ad
											// on scrollview
	private NativeAdScrollView mAdScrollView;// mutil ads scrollview

	/**
	 * Inflated once in initView and reused on every render, so setNativeAdLayout must detach it
	 * before adding it again.
	 */
	private View nativeAdView;

	private TextView mResultView;
	private ImageView mSuccessImg;
	private ImageView mAdImage;// add ad image
	private AnimatedTopLayout mResultTopLayout;
	private MyScrollView mHomePageScrollView;

	/**
	 * Header height in pixels: scroll offsets below it drive the fade, and it is the far target of
	 * the snap animation.
	 */
	private int mMinHeaderTranslation;

	/**
	 * Last scroll offset, kept so autoAnimate, which runs on finger release and has no offset of
	 * its own, knows where scrolling stopped.
	 */
	private int mTempScrollY;
	private PsNativeAd mPsNativeAd;
	private boolean mBackShowInterstAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_success);
		initView();
		initData();

		MobclickAgent.onEvent(ApplySuccessActivity.this, AdjustConstants.EventToken.THEME_RESULT_PAGE_IMPRESSIONS);

		// ps
		if (Config.HAS_ADS.equals("true")) {
			// When the preloaded ad is reused, mPolymerManager stays null, which is how
			// setNativeAdLayout later knows to register the view with the preloaded ad's own
			// manager.
			mPsNativeAd=MainActivity.mPsNativeAd;
			if(mPsNativeAd!=null&&mPsNativeAd.getPolymer()!=null){
			 isAdLoad=true;
			 mPolymerAd=mPsNativeAd.getPolymer();
			 setNativeAdLayout();
			}else{
				loadPSNativeAd();
			}
		}

		// audience network
		loadAudienceMutilAds();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home key brings the launcher forward when ThemeUtils reports it running; the key is
		// still passed to super below.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (ThemeUtils.isSoloLauncherRunning(this)) {
				ThemeUtils.startSoloLauncher(this);
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			AudienceAd interstitialAd = MainActivity.mInterstitialAd;
			// On back, the interstitial held by MainActivity is shown if present and the server
			// flag allows it. The back press is still passed to super, so the activity finishes
			// as usual.
			if (mBackShowInterstAd && interstitialAd != null && interstitialAd.getPolymer() != null) {
				interstitialAd.getPolymer().show();
				MobclickAgent.onEvent(ApplySuccessActivity.this, AdjustConstants.EventToken.THEME_INTERSTITIAL_AD_IMPRESSIONS_END);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Adjust.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Adjust.onResume();

		MobclickAgent.onResume(this);
	}

	private void initView() {
		mResultTopLayout = (AnimatedTopLayout) findViewById(R.id.resultpage_top_diy_layout);
		mSuccessImg = (ImageView) findViewById(R.id.animated_logo);
		mHomePageScrollView = (MyScrollView) findViewById(R.id.homepage_scrollView);
		mResultView = (TextView) mResultTopLayout
				.findViewById(R.id.animated_text);
		mHomePageScrollView.setScrollViewListener(this);
		mNativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		mMutilAdsContainer = (LinearLayout) findViewById(R.id.mutil_native_ads_container);

		nativeAdView = LayoutInflater.from(ApplySuccessActivity.this).inflate(
				R.layout.shuffle_ad_layout, null);

		mAdImage = (ImageView) nativeAdView.findViewById(R.id.ad_image);


		findViewById(R.id.stars).setOnClickListener(this);
	}

	private void initData() {
		mMinHeaderTranslation = getResources().getDimensionPixelSize(
				R.dimen.animated_top_layout_height);

		// A caller can pass false under this extra to skip the interstitial on back; a missing
		// extra counts as true.
		mBackShowInterstAd = getIntent().getBooleanExtra("mBackShowInterstAd", true);
		
		//load mutiple ad
		if (Config.HAS_ADS.equals("true")) {
			mNativeManager = new NativeAdsManager(this,
					Config.AUDIENCE_RESULT_PAGE_MUTIL_ADS_ID, 5);
			mNativeManager.setListener(this);
			// This first request uses MediaCacheFlag.ALL; onCreate then asks again through
			// loadAudienceMutilAds, and each completed load re-enters onAdsLoaded.
			mNativeManager.loadAds(NativeAd.MediaCacheFlag.ALL);
			
			
			//get diaplay's width & height  
	        Display currentDisplay = getWindow().getWindowManager().getDefaultDisplay();          
	        DisplayMetrics dm = new DisplayMetrics();  
            currentDisplay.getMetrics(dm);              
               
            // Sizes the ad image to the full screen width at a 2:1 ratio, so a 1080 px wide screen
            // gives a 1080 by 540 image.
            ViewGroup.LayoutParams para = mAdImage.getLayoutParams();  
               
            para.width = dm.widthPixels;  
            para.height = (dm.widthPixels)/2;    
           
            mAdImage.setLayoutParams(para);
		}
	
	}
	

	
	//load polymer ad
	protected void loadPSNativeAd() {
		  // The ids are parsed from Config strings, so a non-numeric value throws
		  // NumberFormatException here, before any listener is set.
		  mPolymerManager=new AdManager(ApplySuccessActivity.this,
					Integer.parseInt(Config.PS_APP_ID),
					Integer.parseInt(Config.PS_SLOT_ID), Config.AUDIENCE_RESULT_PAGE_MUTIL_ADS_ID, true);
			mPolymerManager.setListener(new NativeListener() {

				@Override
				public void onAdOpened() {
					MobclickAgent.onEvent(ApplySuccessActivity.this, AdjustConstants.EventToken.THEME_RESULT_PAGE_AD_CLICKS_FIRST);
				}

				@Override
				public void onAdLoaded(Ad polymerAd) {
					if (mPolymerManager == null && polymerAd == null)
						return;
					isAdLoad = true;
					// The ad is stored before rendering because setNativeAdLayout reads it from
					// the field, not from a parameter.
					mPolymerAd = polymerAd;
					setNativeAdLayout();
				}

				@Override
				public void onAdError() {
					// Only the flag is cleared; the container and any ad shown earlier are left as
					// they are.
					isAdLoad = false;
				}

				@Override
				public void onAdClicked() {
					
				}
			});

			mPolymerManager.loadAd();
	}

	private void setNativeAdLayout() {
		if (mPolymerAd != null) {
			// Clearing the container first detaches the reused nativeAdView, since adding a view
			// that still has a parent throws.
			mNativeAdContainer.removeAllViews();
			TextView adContent = (TextView) nativeAdView
					.findViewById(R.id.content);
			TextView adButton = (TextView) nativeAdView
					.findViewById(R.id.button_apply);

			if (isAdLoad) {

				String titleForAdButton = mPolymerAd.getAdCallToAction();
				String textForAdBody = mPolymerAd.getDescription();

				adContent.setText(textForAdBody);
				adButton.setText(titleForAdButton);

				mAdImage.setVisibility(View.VISIBLE);
				mAdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mPolymerAd.displayCoverImage(mAdImage);

				// Click tracking is registered with whichever manager supplied the ad: the local
				// one when the ad was loaded here, otherwise the one that MainActivity's
				// PsNativeAd holds.
				if (mPolymerManager != null) {
					mPolymerManager.registerNativeView(nativeAdView);
				} else {
					mPsNativeAd.getPolymerManager().registerNativeView(nativeAdView);
				}

				mNativeAdContainer.addView(nativeAdView);
				mNativeAdContainer.setVisibility(View.VISIBLE);
			
				MobclickAgent.onEvent(ApplySuccessActivity.this, AdjustConstants.EventToken.THEME_RESULT_PAGE_AD_IMPRESSIONS_FIRST);
			}

		}

	}

	// load audience ads
	private void loadAudienceMutilAds() {
		mNativeManager.loadAds();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stars:
			try {
				// Opens the store listing through a market URI; when no installed app can handle
				// it, a short toast is shown instead.
				final String appPackageName = "home.solo.launcher.free";
				Uri u = Uri.parse("market://details?id=" +
						appPackageName);
				Intent market = new Intent(Intent.ACTION_VIEW, u);
				startActivity(market);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mPolymerManager!=null) {
			mPolymerManager.destroy();
		}
		// Ads that finish loading after this point no longer reach the closed page.
		mNativeManager.setListener(null);
		super.onDestroy();
	}

	@Override
	public void onInterceptTouchEvent(MotionEvent ev) {
		// Every touch that MyScrollView reports here is logged as a second-ad click event,
		// whatever part of the page was touched.
		MobclickAgent.onEvent(ApplySuccessActivity.this, AdjustConstants.EventToken.THEME_RESULT_PAGE_AD_CLICKS_SEC);
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		mTempScrollY = y;
		// Fade factor falls linearly with scroll: with a 300 px header and y of 75, ratio is
		// 225/300 = 0.75. At y of 300 or more nothing updates, so the header keeps its last
		// values.
		if (y < mMinHeaderTranslation) {
			float ratio = ((float) (mMinHeaderTranslation - y))
					/ mMinHeaderTranslation;
			mResultTopLayout.setAnimationParams(ratio, ratio);
			mSuccessImg.setAlpha(ratio);
			mResultView.setAlpha(ratio);
		}
		
	}

	@Override
	public void onScrollTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			autoAnimate();
			break;
		}
	}

	private void autoAnimate() {
		// The snap runs only while the header is still partly on screen, over 200 ms.
		if (mTempScrollY <= mMinHeaderTranslation) {
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
			valueAnimator.setDuration(200);
			valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			valueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						private void onAnimationUpdate(float ratio, float value) {
							float tempY = 0;
							// Snaps to the nearer end: with a 300 px header, a stop at 100 is
							// under half, so y moves from 100 to 0 and the header opens; a stop at
							// 200 moves from 200 to 300 and the header collapses.
							if (mTempScrollY < mMinHeaderTranslation / 2) {
								tempY = mTempScrollY - mTempScrollY * value;
							} else {
								tempY = mTempScrollY
										+ (mMinHeaderTranslation - mTempScrollY)
										* value;
							}

							mHomePageScrollView.smoothScrollTo(0, (int) tempY);
						}

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float value = (Float) animation.getAnimatedValue();
							// The animator value runs from 0 to 1 and is passed on with its
							// complement to the overload above.
							float ratio = 1 - value;
							onAnimationUpdate(ratio, value);
							
						}
					});
			valueAnimator.start();
		}

	}

	//  audience ads listeners
	@Override
	public void onAdError(AdError adError) {
		
	}

	@Override
	public void onAdsLoaded() {
		// Each completed load builds a new scroll view, so the previous one is removed first to
		// keep only one in the container.
		if (mAdScrollView != null) {

			mMutilAdsContainer.removeView(mAdScrollView);

		}
		
		// The scroll view pages through the ads the manager loaded, each shown as a native view of
		// type HEIGHT_300.
		mAdScrollView = new NativeAdScrollView(this, mNativeManager, NativeAdView.Type.HEIGHT_300);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) getResources().getDimension(R.dimen.card_marginTop);
		params.bottomMargin = (int) getResources().getDimension(R.dimen.card_marginBottom);
		mAdScrollView.setLayoutParams(params);

		mMutilAdsContainer.addView(mAdScrollView);

		mMutilAdsContainer.setVisibility(View.VISIBLE);
	
		MobclickAgent.onEvent(ApplySuccessActivity.this, AdjustConstants.EventToken.THEME_RESULT_PAGE_AD_IMPRESSIONS_SEC);


		}
	
}
