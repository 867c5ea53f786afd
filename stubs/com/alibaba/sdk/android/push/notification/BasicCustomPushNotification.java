package com.alibaba.sdk.android.push.notification;

/** Stand-in for the Alibaba cloud push notification style (see CloudPushService). */
public class BasicCustomPushNotification {
    private int statusBarDrawable;

    public void setStatusBarDrawable(int statusBarDrawable) {
        // Only stored here, while the SDK applies it to notifications.
        this.statusBarDrawable = statusBarDrawable;
    }
}
