/*
 * Process-wide setup: keeps a static reference to the application object and, at startup,
 * configures Adjust analytics for the production environment with verbose logging, then
 * initializes SoloSearch with a fixed app ID.
 */
package com.elbelix.soyomob.original.wood;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.midenix.search.SoloSearch;
import com.midenix.theme.utils.AdjustConstants;

public  class ThemeApplication extends Application {

	private static ThemeApplication sInstance = null;
	private static final String SSEARCH_APPID="YOUR_SOLOSEARCH_APP_ID";

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;

		initializeAdjustSDK();

		//初始化Solosearch
		SoloSearch.initialize(this,SSEARCH_APPID);

	}

	/**
	 * Returns null until onCreate has run and set sInstance.
	 */
	public static synchronized ThemeApplication getInstance() {
		return sInstance;
	}


	/**
	 * 初始化Adjust.io的统计SDK
	 */
	private void initializeAdjustSDK() {
		String appToken = AdjustConstants.AppToken.SOLO_THEME_APP_TOKEN;
		String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
		AdjustConfig config = new AdjustConfig(this, appToken, environment);
		config.setLogLevel(LogLevel.VERBOSE);
		Adjust.onCreate(config);
	}

}
