package com.alibaba.baichuan.android.trade.callback;

/** Stand-in for the Alibaba trade SDK's init callback (see AlibcTradeSDK). */
public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
