package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Alibaba cloud push, which no registry serves and which is not rebuilt: register
 * succeeds with a device id made here, and the push channel is a switch that starts on.
 */
public class CloudPushService {
    private String deviceId;
    private boolean channelOn = true;

    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        // The id is a random UUID without hyphens made on the device, and no push server is
        // contacted, unlike the SDK.
        deviceId = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void checkPushChannelStatus(CommonCallback callback) {
        callback.onSuccess(channelOn ? "on" : "off");
    }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        callback.onSuccess("on");
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        callback.onSuccess("off");
    }
}
