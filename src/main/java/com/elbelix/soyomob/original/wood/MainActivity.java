/*
 * Shows a two-page swipeable theme preview with share, shuffle, search and apply buttons, plus a
 * banner ad and an interstitial ad. onCreate builds the views and the adapter. It then sends a
 * Volley request for a remote JSON config whose four boolean flags are read later by the click
 * handlers, and starts both ad loads. Applying the theme starts the launcher that
 * installedSoloLauncher checks for, if it is not running, and broadcasts the theme through
 * ThemeUtils. It then replaces this screen with ApplySuccessActivity after a short delay. A banner
 * arriving makes the adapter rebuild its pages at a smaller size.
 */
package com.elbelix.soyomob.original.wood;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adjust.sdk.Adjust;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.BannerListener;
import com.pingstart.adsdk.InterstitialListener;
import com.pingstart.adsdk.model.Ad;
import com.midenix.search.SoloSearch;
import com.midenix.theme.utils.AdjustConstants;
import com.midenix.theme.utils.AudienceAd;
import com.midenix.theme.utils.CharsetJsonRequest;
import com.midenix.theme.utils.Config;
import com.midenix.theme.utils.PsNativeAd;
import com.midenix.theme.utils.ThemeUtils;
import com.midenix.theme.view.DownloadDialog;
import com.midenix.theme.view.MultiViewPager;
import com.midenix.theme.view.ShareDialog;
import com.midenix.theme.view.ShuffleDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener{

	private MultiViewPager mViewPager;
	private Button mApplyBtn;
	private PreviewAdapter mPreviewAdapter;
	private LinearLayout mApplyingLayout;
	private ImageView mIndicator1View,mIndicator2View;
	private boolean isSoloRunning;
	private View mBannerView;
	/**
	 * Set true only once a banner view is attached; PreviewAdapter reads it to shrink pages by the
	 * banner height.
	 */
	private boolean isBannerShow;
	/**
	 * Remote config flags, false until a response arrives; both are passed to ShuffleDialog when
	 * it opens.
	 */
	private boolean mShuffDialogAtTop,mShuffDialogBackKeyVaild;
	/**
	 * Remote config flag: when true and ads are enabled, tapping share loads and shows a new
	 * interstitial.
	 */
	private boolean mShareInterstAd;
	/**
	 * Remote config flag, forwarded unchanged to ApplySuccessActivity as an intent extra.
	 */
	private boolean mBackShowInterstAd;
	/**
	 * Marks an interstitial load as started by share, so its open and impression events use the
	 * share tokens; cleared when that ad closes.
	 */
	private boolean mIsShareLoadAd;
	private ImageView mShuffleBtn,mSearchBtn;
	private LinearLayout mShareLayout;

	/**
	 * Both managers use the same app and slot IDs; the interstitial manager is replaced on each
	 * share-triggered reload.
	 */
	private AdManager mInterstitialAdManager,mBannerAdManager;

	public static String THEMEURL="http://api1.theme-config.example/v0/theme/configuration?version_code=";

	private RequestQueue  mRequestQueue;

	/**
	 * Static, so they outlive this activity instance; initData overwrites them on every onCreate.
	 */
	public static AudienceAd mInterstitialAd;
	public static PsNativeAd mPsNativeAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		initData();
		// Must run after initView, because the banner's onAdLoaded calls notifyDataSetChanged on
		// mPreviewAdapter.
		loadBannerAd();
		loadInterstitialAd();
		MobclickAgent.onEvent(MainActivity.this, AdjustConstants.EventToken.THEME_LAUNCH_TIMES);

	}

	@Override
	protected void onResume() {
		super.onResume();
        Adjust.onResume();
		MobclickAgent.onResume(MainActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the progress overlay shown by applyTheme once the activity leaves the foreground,
		// for example when the launcher comes up.
		if(mApplyingLayout.getVisibility()==View.VISIBLE){
			mApplyingLayout.setVisibility(View.GONE);
		}
        Adjust.onPause();
		MobclickAgent.onPause(MainActivity.this);
	}

	@Override
	protected void onDestroy() {
		if (mBannerAdManager != null) {
			mBannerAdManager.destroy();
		}
		if (mInterstitialAdManager != null) {
			mInterstitialAdManager.destroy();
		}
		super.onDestroy();
	}

	private void initView(){

		mShareLayout =(LinearLayout)findViewById(R.id.theme_share_layout);
		mViewPager =(MultiViewPager) findViewById(R.id.preview_pager);
		mApplyBtn= (Button) findViewById(R.id.theme_apply_btn);
		mApplyingLayout=(LinearLayout) findViewById(R.id.applying_progress_layout);
		mIndicator1View =(ImageView) findViewById(R.id.indicator_first);
		mIndicator2View =(ImageView) findViewById(R.id.indicator_second);
		mShuffleBtn=(ImageView)findViewById(R.id.shuffle_button);
		mSearchBtn = (ImageView)findViewById(R.id.home_search);

		// Both sides are equal literals, so isSearchOpen is true and the hide branch does not run.
		boolean isSearchOpen="true".equals("true");
		if(!isSearchOpen){
			mShuffleBtn.setVisibility(View.INVISIBLE);
			mSearchBtn.setVisibility(View.INVISIBLE);
		}

		mPreviewAdapter=new PreviewAdapter();
		mViewPager.setAdapter(mPreviewAdapter);


		mShareLayout.setOnClickListener(this);
		mApplyBtn.setOnClickListener(this);
		mShuffleBtn.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		ThemeUtils.animateShuffleView(this,mShuffleBtn,"shuffle_button");
		ThemeUtils.animateShuffleView(this,mSearchBtn,"home_search_button");
		// Page 0 lights the first indicator and any other page lights the second; both are reset
		// first, so only one stays selected.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				mIndicator1View.setImageResource(R.drawable.theme_indicator_unselected);
				mIndicator2View.setImageResource(R.drawable.theme_indicator_unselected);

				if(position==0){
					mIndicator1View.setImageResource(R.drawable.theme_indicator_selected);
				}else{
					mIndicator2View.setImageResource(R.drawable.theme_indicator_selected);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initData(){

		mInterstitialAd = new AudienceAd(this);
		mPsNativeAd = new PsNativeAd(this);

		//分享图片还不在sd卡时把它存到sd卡
		if(!ThemeUtils.isShareImagePath(MainActivity.this)){
			ThemeUtils.saveShareImageToSDCard(MainActivity.this);
		}

		mRequestQueue = Volley.newRequestQueue(this);
		// Appends this package's version code as the value of the version_code query parameter at
		// the end of THEMEURL.
		String themeUrl = THEMEURL+ThemeUtils.getVersionCode(this,getPackageName());
		CharsetJsonRequest jsonObjectRequest = new CharsetJsonRequest(themeUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// A missing key throws before the following
							// flags are set. Flags set before the missing key keep their values,
							// and the rest keep their defaults (false).
							mBackShowInterstAd=response.getBoolean("back_show_interstitial_ad");
							mShareInterstAd=response.getBoolean("share_show_interstitial_ad");
							mShuffDialogAtTop=response.getBoolean("shuffle_dialog_at_top");
							mShuffDialogBackKeyVaild=response.getBoolean("shuffle_dialog_back_key_valid");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		// The request runs asynchronously, so taps before the response arrives see every flag as
		// false.
		mRequestQueue.add(jsonObjectRequest);
	}

	private void loadBannerAd(){
		// The IDs are strings parsed to int; a non-numeric value throws NumberFormatException here
		// and aborts onCreate.
		mBannerAdManager = new AdManager(this,Integer.parseInt(Config.PS_APP_ID), Integer.parseInt(Config.PS_SLOT_ID));
		mBannerAdManager.setListener(new BannerListener() {
			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdOpened() {
				MobclickAgent.onEvent(MainActivity.this, AdjustConstants.EventToken.THEME_BANNER_AD_CLICKS);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				LinearLayout topBannerLayout =(LinearLayout)findViewById(R.id.theme_top_banner);
				mBannerView = mBannerAdManager.getBannerView();
				// isBannerShow is set before notifyDataSetChanged, so the rebuilt pages take the
				// height that allows for the banner.
				if(mBannerView!=null){
					topBannerLayout.addView(mBannerView);
					topBannerLayout.setVisibility(View.VISIBLE);
					isBannerShow=true;
					mPreviewAdapter.notifyDataSetChanged();
					MobclickAgent.onEvent(MainActivity.this, AdjustConstants.EventToken.THEME_BANNER_AD_IMPRESSIONS);
				}
			}

			@Override
			public void onAdError() {
				isBannerShow=false;
			}
		});

		mBannerAdManager.loadAd();
	}

	private void loadInterstitialAd(){
		// Creates a fresh manager on every call; the share path destroys the previous one first.
		mInterstitialAdManager = new AdManager(this,Integer.parseInt(Config.PS_APP_ID), Integer.parseInt(Config.PS_SLOT_ID));

		mInterstitialAdManager.setListener(new InterstitialListener() {
			@Override
			public void onAdClosed() {
				if(mIsShareLoadAd){
					mIsShareLoadAd=false;
				}

			}

			@Override
			public void onAdClicked() {

			}

			@Override
			public void onAdOpened() {
				if(mIsShareLoadAd){
					MobclickAgent.onEvent(MainActivity.this,AdjustConstants.EventToken.THEME_SHARE_AD_CLICKS);
				}else{
					MobclickAgent.onEvent(MainActivity.this,AdjustConstants.EventToken.THEME_INTERSTITIAL_AD_CLICKS_BEGINNING);
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The ad is shown as soon as it loads, both at launch and after a share tap.
				mInterstitialAdManager.showInterstitial();
				if(mIsShareLoadAd){
					MobclickAgent.onEvent(MainActivity.this,AdjustConstants.EventToken.THEME_SHARE_AD_IMPRESSIONS);
				}else{
					MobclickAgent.onEvent(MainActivity.this,AdjustConstants.EventToken.THEME_INTERSTITIAL_AD_IMPRESSIONS_BEGINNING);
				}
			}

			@Override
			public void onAdError() {

			}
		});
		mInterstitialAdManager.loadAd();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_share_layout://分享
			// HAS_ADS is compared as the string "true"; unless both conditions hold, the share
			// dialog opens without any ad.
			if(mShareInterstAd&&Config.HAS_ADS.equals("true")){
				mIsShareLoadAd=true;
				// The old manager is destroyed before loadInterstitialAd replaces it, since onDestroy
				// only destroys the most recent one.
				mInterstitialAdManager.destroy();
				loadInterstitialAd();
			}
			// The share dialog opens whether or not an ad reload was started.
			MobclickAgent.onEvent(MainActivity.this, AdjustConstants.EventToken.THEME_SHARE_CLICKS);
			ShareDialog shareDialog = new ShareDialog(MainActivity.this);
			shareDialog.show();
			break;
		case R.id.shuffle_button://摇一摇
			MobclickAgent.onEvent(MainActivity.this,AdjustConstants.EventToken.THEME_SHUFFLE_ICON_CLICKS);
			ShuffleDialog dialog=new ShuffleDialog(MainActivity.this,mShuffDialogAtTop,mShuffDialogBackKeyVaild);
			dialog.show();
			break;
		case R.id.home_search://搜索
			SoloSearch.launchNewsFeed(this);
			break;
			case R.id.theme_apply_btn:
				//应用
				MobclickAgent.onEvent(MainActivity.this, AdjustConstants.EventToken.THEME_APPLY_CLICKS);
				// Without the launcher, a download dialog is shown in place of applying.
				if(installedSoloLauncher()){
					applyTheme();
				}else{
					MobclickAgent.onEvent(MainActivity.this, AdjustConstants.EventToken.THEME_LAUNCHER_INSTALL_IMPRESSIONS);
					DownloadDialog downloadDialog = new DownloadDialog(MainActivity.this);
					downloadDialog.show();
				}

			break;
		}
	}

	/**
	 * 应用主题
	 */
	private void applyTheme(){
		mApplyingLayout.setVisibility(View.VISIBLE);
		// The ThemeUtils flag is cleared before the launcher is checked and the broadcast is
		// scheduled.
		ThemeUtils.inactiveApplyThemeFlag(MainActivity.this);
		isSoloRunning=ThemeUtils.isSoloLauncherRunning(MainActivity.this);
		// The launcher is started only when it is not already running; either way the same delayed
		// steps follow.
		if(!isSoloRunning){
			ThemeUtils.startSoloLauncher(MainActivity.this);
		}

		// Both runnables share this main-thread handler: the broadcast fires at 500 ms and the
		// success screen opens at 1000 ms, so the broadcast always goes out first.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ThemeUtils.sendApplyThemeBroadcast(MainActivity.this, getPackageName(),getResources().getString(R.string.app_name));
			}
		}, 500);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(MainActivity.this, ApplySuccessActivity.class);
				intent.putExtra("mBackShowInterstAd", mBackShowInterstAd);
				startActivity(intent);
				// Finishing removes this screen, so back from ApplySuccessActivity does not return
				// here.
				finish();
			}
		}, 1000);
	}

	private boolean installedSoloLauncher(){
		// An explicit component intent resolves to a non-empty list only when that exact launcher
		// activity is installed.
		Intent intent = new Intent();
		PackageManager pm = getPackageManager();
		intent.setClassName("home.solo.launcher.free", "home.solo.launcher.free.Launcher");
		List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
		return resolveInfoList.size()>0;
	}

	/**
	 * Supplies two fixed preview images whose page size depends on screen height and on whether
	 * the banner is showing.
	 */
	private class PreviewAdapter extends PagerAdapter{
		private final int[] PREVIEWS = new int[] {R.drawable.theme_preview1, R.drawable.theme_preview2};
		/**
		 * Full display height in pixels, read once when the adapter is built.
		 */
		private int mHeight;
		public PreviewAdapter() {
			DisplayMetrics dm=getResources().getDisplayMetrics();
			mHeight = dm.heightPixels;
		}
		@Override
		public int getCount() {
			return PREVIEWS.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position){
			// Inflated without a parent and attached to the pager at the end of this method.
			View rootView=LayoutInflater.from(MainActivity.this).inflate(R.layout.theme_preview_item, null);
			ImageView image=(ImageView)rootView.findViewById(R.id.page_item_img);
			FrameLayout pageLayout=(FrameLayout)rootView.findViewById(R.id.page_layout);
			image.setImageResource(PREVIEWS[position]);
			ViewGroup.LayoutParams layoutParams=pageLayout.getLayoutParams();
			if(isBannerShow&&mBannerView!=null){
				// The page takes 75% of the height left after the banner, with width at 9/16 of
				// that. For example, 1920 px with a 150 px banner gives a height of 1327 and a
				// width of 746; with no banner it is 1440 by 810.
				layoutParams.height=(int)((mHeight-getResources().getDimension(R.dimen.banner_height))*0.75);
				layoutParams.width=(int)((mHeight-getResources().getDimension(R.dimen.banner_height))*0.75*0.5625);
			}else{
				layoutParams.height=(int)(mHeight*0.75);
				layoutParams.width=(int)(mHeight*0.75*0.5625);
			}
			pageLayout.setLayoutParams(layoutParams);

			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, ThemePreviewActivity.class);
					// The page position is passed so the preview screen can open at the same
					// image.
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
			container.addView(rootView);
			return  rootView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return  view==object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which is
			// how the banner-adjusted size takes effect.
			return POSITION_NONE;
		}
	}
}
