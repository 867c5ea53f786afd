package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/** Stand-in for the Alibaba trade SDK's taoke params (see AlibcTradeSDK). */
public class AlibcTaokeParams {
    public Map<String, String> extraParams;
    public String adzoneid;
    public String pid;

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
