/*
 * Static constants for SDK setup and server endpoints.
 */
package com.zalbeza.utils;

import com.zalbeza.MyApplication;

/**
 * Keys and server addresses. No real keys exist here: the key values are placeholders. The
 * addresses are built on the base URL that MyApplication reads from assets/albc.properties.
 */
public class AppConfig {
    public static final String taokeAppkey = "TAOKE_APP_KEY";
    public static final String adzoneId = "ADZONE_ID";
    public static final String pid = "PID";
    public static final String pushAppKey = "PUSH_APP_KEY";
    public static final String pushAppSecret = "PUSH_APP_SECRET";
    public static final String pushChannelName = "订单通知";

    /**
     * Read once, when AppConfig is first loaded, so the derived URLs keep whatever getBaseUrl
     * returned then; a base B gives B + "/order/list".
     */
    public static final String H5_BASE_URL = MyApplication.getBaseUrl();
    public static final String ORDER_STATUS_URL = H5_BASE_URL + "/order/status";
    public static final String ORDER_LIST_URL = H5_BASE_URL + "/order/list";
}
