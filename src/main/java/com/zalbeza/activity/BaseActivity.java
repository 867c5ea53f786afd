/*
 * Base class for the app's screens: it registers each screen with MyApplication on create and
 * removes it on destroy, and gives each screen one reusable loading dialog.
 */
package com.zalbeza.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalbeza.MyApplication;

/** Every screen is kept on MyApplication's stack while it lives, so exitApp can finish it. */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading and reused after that.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is closed before the screen is torn down, so it does not outlive
        // its window.
        dismissLoading();
        MyApplication.removeActivity(this);
        super.onDestroy();
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
        }
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
