/*
 * Hosts three fragments in one container and switches among them from the bottom radio buttons and
 * from EventBus String events, and exits the app on a second back press. onCreate binds the views,
 * fills the parallel fragments and tabButtons lists, then shows position 0. Every later switch
 * goes through showFragment, which shows or adds the chosen fragment, hides the others and checks
 * the matching tab button. The wallet tab checks login first and opens LoginActivity instead when
 * needed. onResume may end the process when a hotfix preference is set.
 */
package com.zalbeza;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeza.activity.BaseActivity;
import com.zalbeza.activity.LoginActivity;
import com.zalbeza.fragment.MyFragment;
import com.zalbeza.fragment.NewHomeFragment;
import com.zalbeza.fragment.WalletFragment;
import com.zalbeza.utils.ActivityLifecycleTracker;
import com.zalbeza.utils.LoginUtils;
import com.zalbeza.utils.PrefsUtils;
import com.zalbeza.utils.StatusBarUtils;
import com.taobao.sophix.SophixManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends BaseActivity {

    @BindView(R.id.center_body)
    FrameLayout centerBody;
    @BindView(R.id.home_home)
    RadioButton homeHome;
    @BindView(R.id.home_superback)
    RadioButton homeSuperback;
    @BindView(R.id.home_wallet)
    RadioButton homeWallet;
    @BindView(R.id.home_my)
    RadioButton homeMy;
    @BindView(R.id.home_find)
    RadioButton homeFind;

    /**
     * Parallel to tabButtons: index 0 is the home fragment, 1 the wallet fragment and 2 the my
     * fragment, and showFragment uses the same index for both lists.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds homeHome, homeFind and homeMy, so position 1 checks homeFind even when the wallet or
     * superback tab led there.
     */
    private ArrayList<RadioButton> tabButtons = new ArrayList<>();
    private NewHomeFragment homeFragment;
    private WalletFragment walletFragment;
    private MyFragment myFragment;

    /**
     * Set to 1 by the wallet click and to 0 by the other tabs; only onCreate reads it, to choose
     * the fullscreen flag.
     */
    private int pageMode = 0;
    /**
     * Time of the last back press that showed the exit prompt; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pageMode == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setContentView must come before ButterKnife.bind, which looks the views up, and bind
        // must come before initFragments, which stores the bound buttons.
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initFragments();
        showFragment(0);
        requestPermissions();
        homeHome.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default 11 differs from ok, so a missing preference never triggers this. When the
        // tracker reports the app is not in the foreground, the value is reset to no before the
        // process is killed, so this check stays off until something writes ok again.
        if (PrefsUtils.getString(this,"hotfix", "11").equals("ok")) {
            if (!ActivityLifecycleTracker.isForeground() ) {
                PrefsUtils.putString(this, "hotfix", "no");
                SophixManager.getInstance().killProcessSafely();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so that EventBus stops delivering events to,
        // and referencing, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both branches are empty, so startup continues the same way whether the four permissions are
     * granted or denied.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调
        }
    };

    // 申请权限的统一方法
    private void requestPermissions() {
        AndPermission.with(this).requestCode(100)
                .permission(CAMERA, CALL_PHONE, WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE)
                .callback(permissionCallback)
                .start();
    }

    /**
     * 显示指定位置的fragment
     *
     * @param position 指定显示的位置
     */
    public void showFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment;
        // Example: showFragment(2) hides fragments 0 and 1 if they were added, and adds fragment 2
        // to center_body on first use or shows it afterwards; fragments that were never added are
        // left alone.
        for (int i = 0; i < fragments.size(); i++) {
            fragment = fragments.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.center_body, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // Allows the commit even after the state was saved, where commit() would throw; the change
        // may then be missing after a restore.
        transaction.commitAllowingStateLoss();
        // Positions outside 0 to 2 throw here, since tabButtons has three entries.
        tabButtons.get(position).setChecked(true);
    }

    private void initFragments() {
        tabButtons.add(homeHome);
        tabButtons.add(homeFind);
        tabButtons.add(homeMy);
        homeFragment = new NewHomeFragment();
        walletFragment = new WalletFragment();
        myFragment = new MyFragment();

        fragments.add(homeFragment);
        fragments.add(walletFragment);
        fragments.add(myFragment);
    }


    @OnClick({R.id.home_home, R.id.home_superback, R.id.home_wallet, R.id.home_my, R.id.home_find})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_home:
                pageMode = 0;
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.zhudiaocolor));
                showFragment(0);
                break;
            case R.id.home_superback:
                pageMode = 0;
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.zhudiaocolor));
                // Superback and find both show position 1, and showFragment then checks homeFind.
                showFragment(1);
                break;
            case R.id.home_wallet:
                pageMode = 1;
                // On this path no fragment is switched and the wallet button is unchecked, so the
                // visible page stays as it was while LoginActivity opens.
                if (LoginUtils.needsLogin(this)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    // 重置按钮选中状态
                    homeWallet.setChecked(false);
                } else {
                    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_shouyiqianbao));
                    showFragment(1);
                }

                break;
            case R.id.home_my:
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.zhudiaocolor));
                pageMode = 0;
                showFragment(2);
                break;
            case R.id.home_find:
                pageMode = 0;
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.zhudiaocolor));
                showFragment(1);
                break;
            default:
                break;
        }
    }

    /**
     * Receives String events on the main thread. The named checks are independent ifs, and the
     * numeric codes map 1, 2 and 6 to position 1. Other numbers, and strings that are not numbers,
     * do nothing in the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changerecyclerview(String position) {

        // Each named branch calls showFragment, which checks that position's tab button, and then
        // checks its own button too, for example homeSuperback for superback.
        if (position.equals("find")) {
            showFragment(1);
            homeFind.setChecked(true);
        }
        if (position.equals("superback")) {
            showFragment(1);
            homeSuperback.setChecked(true);
        }

        if (position.equals("superquan")) {
            showFragment(1);
            homeWallet.setChecked(true);
        }


        if (position.equals("myfragment")) {
            showFragment(2);
            homeMy.setChecked(true);
        }


        // A digit string beyond int range, such as ten nines, matches the pattern but makes
        // parseInt throw NumberFormatException. Example: 2 shows position 1 and checks homeWallet
        // after showFragment has checked homeFind.
        switch (position.matches("\\d+") ? Integer.parseInt(position) : 0) {
            case 1:
                showFragment(1);
                homeSuperback.setChecked(true);
                break;
            case 2:
                showFragment(1);
                homeWallet.setChecked(true);
                break;
            case 6:
                showFragment(1);
                homeFind.setChecked(true);
                break;
            default:
                break;

        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDownHandled;
        long currentTime = System.currentTimeMillis();
        // Example: with lastBackPressTime at 0, the first press gives a huge duration and shows
        // the prompt at time t. A press at t plus 1500 ms exits, while one at t plus 2500 ms
        // prompts again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long duration = currentTime - lastBackPressTime;
            if (duration < 2 * 1000) {
                // exitApp works on the static activity stack, so a new instance reaches the same
                // activities.
                new MyApplication().exitApp();
                isKeyDownHandled = true;
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                isKeyDownHandled = true;
            }
        } else {
            isKeyDownHandled = super.onKeyDown(keyCode, event);
        }
        // The back key is always reported as handled, so the default back behaviour never finishes
        // this activity.
        return isKeyDownHandled;
    }


}
