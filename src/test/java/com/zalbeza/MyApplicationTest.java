/*
 * Checks what MyApplication sets up at start: the base URL from assets, logging, the trade, HTTP,
 * WeChat, notification and push SDKs, Glide's tag id, the resumed-screen tracker and the screen
 * stack. Most tests only read the state left by the application Robolectric created for them.
 */
package com.zalbeza;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalbeza.activity.DIngDanFindActivity;
import com.zalbeza.activity.LoginActivity;
import com.zalbeza.utils.ActivityLifecycleTracker;
import com.zalbeza.utils.AppConfig;
import com.zalbeza.utils.LogUtils;
import com.zalbeza.utils.PrefsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyApplicationTest extends AppTest {
    private final MyApplication app = MyApplication.getInstance();

    @Test
    public void baseUrlAndServerAddressesComeFromAlbcProperties() {
        // The base is the appUrl property; unknown keys give null, and both order addresses are
        // that base plus a fixed path.
        assertEquals("http://127.0.0.1:18890", MyApplication.getBaseUrl());
        assertEquals(MyApplication.getBaseUrl(), MyApplication.loadProperty(app, "appUrl"));
        assertNull(MyApplication.loadProperty(app, "missing"));
        assertEquals(MyApplication.getBaseUrl() + "/order/list", AppConfig.ORDER_LIST_URL);
        assertEquals(MyApplication.getBaseUrl() + "/order/status", AppConfig.ORDER_STATUS_URL);
    }

    @Test
    public void loggingIsOffAfterStart() {
        ShadowLog.clear();
        // Logging is off after start, so this line must not appear; enabling it for one call and
        // then switching back leaves exactly the "shown" entry.
        LogUtils.log("tag", "hidden");
        LogUtils.enabled = true;
        LogUtils.log("tag", "shown");
        LogUtils.enabled = false;
        assertEquals(1, ShadowLog.getLogsForTag("tag").size());
        assertEquals("shown", ShadowLog.getLogsForTag("tag").get(0).msg);
    }

    @Test
    public void tradeSdkGetsTheTaokeParams() {
        assertEquals(AppConfig.taokeAppkey, app.extraParams.get("taokeAppkey"));
        assertEquals(AppConfig.adzoneId, AlibcTradeSDK.taokeParams.adzoneid);
        assertEquals(AppConfig.pid, AlibcTradeSDK.taokeParams.pid);
        // The trade SDK's extra params must equal the application's map, which holds the taoke app
        // key.
        assertEquals(app.extraParams, AlibcTradeSDK.taokeParams.extraParams);
    }

    @Test
    public void httpClientTimesOutAfter5000ms() {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        assertEquals(5000, client.connectTimeoutMillis());
        assertEquals(5000, client.readTimeoutMillis());
    }

    @Test
    public void weChatRegistersAndFindsNoWeChatApp() {
        boolean reported = false;
        // Robolectric has no WeChat app installed, so registration is expected to log a failure
        // under the SDK's tag; one such line is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            reported |= item.msg.startsWith("register app failed");
        }
        assertTrue(reported);
    }

    @Test
    public void notificationChannelIsCreated() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channel with id "1" must exist and carry the push channel name.
        assertEquals(AppConfig.pushChannelName, manager.getNotificationChannel("1").getName());
    }

    @Test
    public void pushRegistersAndSwitchesTheChannel() {
        // Registration stores the push device id under this key; it must be non-empty and match
        // what the push service reports.
        String deviceId = PrefsUtils.getString(app, "ALI_PUSH_DEVICEID", "");
        assertFalse(deviceId.isEmpty());
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), deviceId);
        assertEquals("on", MyApplication.getPushCheckResult());
        // Each switch, off and then on, must show in the channel status.
        MyApplication.turnOffPush();
        assertEquals("off", channelStatus());
        MyApplication.turnOnPush();
        assertEquals("on", channelStatus());
    }

    /**
     * Reads status[0] right after the call returns, so it gets an answer only if the callback runs
     * synchronously; otherwise, or on failure, it returns null.
     */
    private static String channelStatus() {
        final String[] status = new String[1];
        PushServiceFactory.getCloudPushService().checkPushChannelStatus(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                status[0] = response;
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        return status[0];
    }

    @Test
    public void trackerTellsWhetherAScreenIsResumed() {
        // setup takes the screen through resume, so the count is positive, and the pause brings it
        // back to zero.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(ActivityLifecycleTracker.isForeground());
        login.pause();
        assertFalse(ActivityLifecycleTracker.isForeground());
    }

    @Test
    public void glideUsesTheGlideTagId() {
        // Read by reflection; the application sets it at start, and AppTest clears it after each
        // test.
        assertEquals(R.id.glide_tag, (int) ReflectionHelpers.<Integer>getStaticField(ViewTarget.class, "tagId"));
    }

    @Test
    public void isTopActivityComparesTheTopTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LoginActivity.class);
        // A single fake task with LoginActivity on top; isTopActivity must match that class and
        // reject any other.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        assertTrue(MyApplication.isTopActivity(LoginActivity.class, app));
        assertFalse(MyApplication.isTopActivity(MainActivity.class, app));
    }

    @Test
    public void finishAllActivitiesFinishesTheScreensOnTheStack() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        DIngDanFindActivity find = Robolectric.setupActivity(DIngDanFindActivity.class);
        // BaseActivity.onDestroy has taken the destroyed screen off the stack, so
        // finishAllActivities meets only the live one.
        login.destroy();
        app.finishAllActivities();
        assertTrue(find.isFinishing());
    }

    @Test
    public void appIconIsThePlaceholder() {
        // The manifest's icon must be icon_app, and that drawable must load.
        assertEquals(R.mipmap.icon_app, app.getApplicationInfo().icon);
        assertNotNull(app.getDrawable(R.mipmap.icon_app));
    }
}
