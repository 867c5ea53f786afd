/*
 * Drives MainActivity and LoginActivity in Robolectric and checks startup, the bottom tabs, the
 * login gate on the wallet tab, EventBus tab switching, the double-back exit, the hotfix flag and
 * the My page shortcuts. shownFragment finds the visible tab as the first fragment that is not
 * hidden. Several tests first take the permission request off the started-activity queue, so the
 * next started intent is the one they check.
 */
package com.zalbeza;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zalbeza.activity.DingDanActivity;
import com.zalbeza.activity.LoginActivity;
import com.zalbeza.fragment.MyFragment;
import com.zalbeza.fragment.NewHomeFragment;
import com.zalbeza.fragment.WalletFragment;
import com.zalbeza.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * The application Robolectric made for this test; it shares its preferences with the code
     * under test.
     */
    private final MyApplication app = MyApplication.getInstance();

    /**
     * Returns null when every fragment is hidden; it relies on MainActivity hiding all tabs but
     * one.
     */
    private static Class<?> shownFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    @Test
    public void opensOnHomeAndAsksForPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(NewHomeFragment.class, shownFragment(activity));
        assertTrue(activity.homeHome.isChecked());
        // The first intent started at startup is the permission library's request, carrying the
        // four permissions in this order.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yanzhenjie.permission.PermissionActivity", request.getComponent().getClassName());
        assertArrayEquals(new String[]{CAMERA, CALL_PHONE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                request.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));
    }

    @Test
    public void tabClicksShowTheirFragmentsAndStatusBarColour() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // homeSuperback and homeFind both show WalletFragment, so the class check tells tabs apart
        // only where the fragment differs.
        click(activity.homeSuperback);
        assertEquals(WalletFragment.class, shownFragment(activity));
        assertEquals(color(R.color.zhudiaocolor), activity.getWindow().getStatusBarColor());
        click(activity.homeMy);
        assertEquals(MyFragment.class, shownFragment(activity));
        click(activity.homeFind);
        assertEquals(WalletFragment.class, shownFragment(activity));
        click(activity.homeHome);
        assertEquals(NewHomeFragment.class, shownFragment(activity));
    }

    @Test
    public void walletTabAsksForLoginThenShowsTheWallet() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Drains the startup permission request.
        shadowOf(activity).getNextStartedActivity();
        // With no user_id stored, the click shows a toast and starts LoginActivity; it neither
        // checks the wallet tab nor leaves home.
        click(activity.homeWallet);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.homeWallet.isChecked());
        assertEquals(NewHomeFragment.class, shownFragment(activity));

        // Storing the account the way LoginActivity does lets the same click through, with the
        // wallet's own status bar colour.
        PrefsUtils.putString(app, "user_id", "13800000001");
        click(activity.homeWallet);
        assertEquals(WalletFragment.class, shownFragment(activity));
        assertEquals(color(R.color.color_shouyiqianbao), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void loginStoresTheAccountAsUserId() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // An empty account: nothing is stored and the screen stays open.
        click(login.findViewById(R.id.login_button));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtils.getString(app, "user_id", ""));
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
        click(login.findViewById(R.id.login_button));
        assertEquals("13800000001", PrefsUtils.getString(app, "user_id", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void eventsSwitchTabsWhileRegistered() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Each event string is paired by index with the fragment expected to show and the radio
        // button expected to be checked; for example, "2" selects the wallet tab.
        String[] events = {"superquan", "find", "myfragment", "2"};
        Class<?>[] shown = {WalletFragment.class, WalletFragment.class, MyFragment.class, WalletFragment.class};
        RadioButton[] checked = {activity.homeWallet, activity.homeFind, activity.homeMy, activity.homeWallet};
        for (int i = 0; i < events.length; i++) {
            EventBus.getDefault().post(events[i]);
            // Idles so any main-thread delivery or fragment change has run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(events[i], shown[i], shownFragment(activity));
            assertTrue(events[i], checked[i].isChecked());
        }
        // EventBus logs under this tag when an event finds no subscriber or a subscriber throws,
        // so no lines means every event was handled.
        assertEquals(0, ShadowLog.getLogsForTag("EventBus").size());
        // Destroying the screen must unregister it from the bus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void secondBackWithinTwoSecondsFinishesEveryScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A second screen on MyApplication's stack shows that the exit finishes more than the
        // screen that got the key.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press follows the first directly, inside the two-second window.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void hotfixFlagEndsTheProcessWhenNoScreenIsInFront() {
        // With the flag at "ok", starting MainActivity alone sets the flag to "no" and kills the
        // process; alone, no other screen counts as resumed while it resumes.
        PrefsUtils.putString(app, "hotfix", "ok");
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("no", PrefsUtils.getString(app, "hotfix", ""));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void myPageEntriesOpenTheOrdersOnTheirTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).getNextStartedActivity();
        click(activity.homeMy);
        int[] ids = {R.id.my_quanbu, R.id.my_yfk, R.id.my_ywc, R.id.my_wx};
        String[] keys = {"quanbu", "yfk", "ywc", "wx"};
        for (int i = 0; i < ids.length; i++) {
            // Each click must start DingDanActivity with the matching tab key as its "string"
            // extra.
            click(activity.findViewById(ids[i]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DingDanActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(keys[i], intent.getStringExtra("string"));
        }
    }
}
