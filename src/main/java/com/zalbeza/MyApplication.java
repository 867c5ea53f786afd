/*
 * Sets up process-wide services when the app starts and keeps static handles to them for other
 * code. onCreate stores the instance and the application context first, because the base URL
 * loader and the push setup read appContext. It then loads the base URL from an asset properties
 * file, turns logging off, starts the trade SDK asynchronously, installs a shared HTTP client,
 * registers the WeChat API, registers push with its notification channel and attaches a lifecycle
 * tracker. Static helpers toggle push, test the top activity and read properties, and an activity
 * stack filled by addActivity lets exitApp finish every tracked activity.
 */
package com.zalbeza;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalbeza.utils.ActivityLifecycleTracker;
import com.zalbeza.utils.AppConfig;
import com.zalbeza.utils.LogUtils;
import com.zalbeza.utils.PrefsUtils;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Written from the channel-check callback. It stays null until that check succeeds.
     */
    private static String pushCheckResult;
    /**
     * Receives taokeAppkey only when the trade SDK init succeeds, and is assigned, not copied,
     * into the taoke params.
     */
    public Map<String, String> extraParams = new HashMap<>();
    public static String baseUrl;

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    public static MyApplication instance;

    /**
     * Assigned in initPush; turnOnPush and turnOffPush dereference it, so they require initPush to
     * have run.
     */
    private static CloudPushService cloudPushService;
    private static Context appContext;

    private IWXAPI wxApi;
    /**
     * Created lazily by the first addActivity; removeActivity and finishAllActivities assume it
     * exists.
     */
    private static Stack<Activity> activityStack;

    static {
        ClassicsFooter.a = "";
        ClassicsFooter.e = "";
        ClassicsFooter.b_3 = "";
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        initBaseUrl();
        disableLogging();
        initTradeSdk();
        initHttpClient();
        initWeChat();
        initPush(appContext);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        ViewTarget.setTagId(R.id.glide_tag);
    }

    private void initBaseUrl() {
        // The base URL is null when the asset or the key is missing.
        setBaseUrl(loadProperty(appContext, "appUrl"));
    }

    private void disableLogging() {
        LogUtils.enabled = false;
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initHttpClient() {
        // Connect and read each time out after 5000 ms, and OkHttpUtils then uses this client for
        // its requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initTradeSdk() {
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {

            @Override
            public void onSuccess() {
                // Runs in the SDK's callback after async init. Until then no taoke params are set,
                // and if init fails they are never set, since onFailure is empty.
                AlibcTradeSDK.setShouldUseAlipay(true);
                AlibcTradeSDK.setSyncForTaoke(true);
                AlibcTaokeParams params = new AlibcTaokeParams();
                extraParams.put("taokeAppkey", AppConfig.taokeAppkey);
                params.extraParams = extraParams;
                params.setAdzoneid(AppConfig.adzoneId);
                params.setPid(AppConfig.pid);
                AlibcTradeSDK.setTaokeParams(params);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private void initPush(Context context) {
        // The channel is created before push is initialised so that, on API 26 and above, a
        // channel exists for incoming notifications.
        createNotificationChannel();//创建通知渠道
        PushServiceFactory.init(context);
        cloudPushService = PushServiceFactory.getCloudPushService();
        // Registration reports back asynchronously; only on success is the channel status checked
        // and the device id logged and saved.
        cloudPushService.register(context, AppConfig.pushAppKey, AppConfig.pushAppSecret,
                new CommonCallback() {

                    @Override
                    public void onSuccess(String s) {
                        LogUtils.log("这是初始化阿里云推送", "init cloudchannel success");
                        new BasicCustomPushNotification().setStatusBarDrawable(R.mipmap.icon_app);
                        if (cloudPushService != null) {
                            // 检查通道是否打开
                            cloudPushService.checkPushChannelStatus(new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    pushCheckResult = s;
                                    LogUtils.log("这检查阿里云推送返回的是什么啊。。。", s);
                                }

                                @Override
                                public void onFailed(String s, String s1) {

                                }
                            });

                            // Concatenating an empty string turns a null id into the text null for
                            // the log, while the preference receives the raw value.
                            LogUtils.log("设备唯一信息", cloudPushService.getDeviceId() + "");

                            // Stored under ALI_PUSH_DEVICEID for other code to read through
                            // PrefsUtils.
                            PrefsUtils.putString(context, "ALI_PUSH_DEVICEID", cloudPushService.getDeviceId());
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        LogUtils.log("这是初始化阿里云推送", "init cloudchannel failed -- errorcode:"
                                + errorCode + " -- errorMessage:" + errorMessage);
                    }
                });
    }

    private void createNotificationChannel() {
        // 只有在api levai>=26时才能创建NotificationChannel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel id 1 with high importance; the name and the description both come from
        // AppConfig.pushChannelName.
        String channelId = "1";
        String channelName = AppConfig.pushChannelName;
        String description = AppConfig.pushChannelName;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new
                NotificationChannel(channelId, channelName, importance);
        // 配置通知渠道的属性
        mChannel.setDescription(description);
        // 设置通知出现时的闪灯（如果 android 设备支持的话）
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        // 设置通知出现时的震动（如果 android 设备支持的话）
        mChannel.enableVibration(true);
        // Values are milliseconds: the first is the wait before vibrating, and then on and off
        // durations alternate. So this waits 100, vibrates 200, pauses 300, vibrates 400, and so
        // on.
        mChannel.setVibrationPattern(new
                long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        //最后在notificationmanager中创建该通知渠道
        mNotificationManager.createNotificationChannel(mChannel);
    }

    public static String getPushCheckResult() {
        return pushCheckResult;
    }

    /*
     * 打开阿里云推送
     * */
    public static void turnOnPush() {
        cloudPushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.log("这是打开阿里云吗。。。", s);
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    /*
     * 关闭阿里云推送
     * */
    public static void turnOffPush() {
        cloudPushService.turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.log("这是关闭阿里云吗。。。", s);
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    public static boolean isTopActivity(Class cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is read, and its top activity is compared by full class
        // name. An empty task list makes get(0) throw, and newer Android versions return only this
        // app's own tasks.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        //完整名称
        String nameFromActivityManager = cn.getClassName();
        String nameFromClass = cls.getName();
        if (nameFromActivityManager.equals(nameFromClass)) {
            return true;
        }
        return false;
    }

    /*
     * 加载阿里的一些配置信息 。*/
    static String property;

    public static String loadProperty(Context context, String key) {
        Properties properties = new Properties();
        // The asset is opened and parsed on every call. If it is missing or unreadable, the stack
        // trace is printed and the empty Properties yields null for every key.
        try (InputStream inputStream = context.getAssets().open("albc.properties")) {
            properties.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Also kept in the static property field, which always holds the last value looked up.
        property = properties.getProperty(key);
        return property;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        MyApplication.baseUrl = baseUrl;
    }

    /*
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);

    }

    /*
     * 移除Activity出栈管理
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            // Removes the activity from the stack and finishes it, and a null activity is ignored.
            // Example: an activity that was never added is still finished, because Stack.remove
            // just returns false.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /*
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // The size is read once before the loop, null entries are skipped, and the stack is
        // emptied afterwards so that finished activities are not held.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /*
     * 关闭应用
     */
    public void exitApp() {
        // Any exception from finishAllActivities is swallowed, including the NullPointerException
        // raised when addActivity was never called and the stack does not exist.
        try {
            finishAllActivities();
        } catch (Exception ignored) {
        }
    }
}
