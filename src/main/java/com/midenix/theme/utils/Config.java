package com.midenix.theme.utils;

/**
 * 配置信息
 */
public class Config {
    /**
     * A string rather than a boolean, so callers must compare text.
     */
    public final static String HAS_ADS = "true";

    /**
     * adJust 相关
     */
    //ADJUST Token
    public static final String ADJUST_TOKEN = "YOUR_ADJUST_TOKEN";
    //ADJUST跳转的Url
    public static final String ADJUST_URL = "https://app.adjust.com/p5mdqj";

    /**
     * PINGSTART广告
     */
    //ps key
    public final static String PS_APP_ID = "0";
    //ps 广告位 id
    public final static String PS_SLOT_ID = "0";

    /**
     * Audience 广告 id
     */
    public final static String AUDIENCE_RESULT_PAGE_MUTIL_ADS_ID = "YOUR_PLACEMENT_ID";
}
