package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

/**
 * Stand-in for the Alibaba trade SDK, which no registry serves: init reports success and the
 * taoke params handed to it are kept in taokeParams.
 */
public class AlibcTradeSDK {
    public static AlibcTaokeParams taokeParams;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        // Calls onSuccess at once, on the caller's thread, and never onFailure; the SDK
        // initialises asynchronously.
        callback.onSuccess();
    }

    public static void setShouldUseAlipay(boolean useAlipay) {
    }

    public static void setSyncForTaoke(boolean syncForTaoke) {
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }
}
