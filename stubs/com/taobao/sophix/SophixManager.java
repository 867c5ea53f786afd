package com.taobao.sophix;

import android.os.Process;

/** Stand-in for the Sophix hotfix SDK, which no registry serves: it only ends the process. */
public class SophixManager {
    private static final SophixManager instance = new SophixManager();

    public static SophixManager getInstance() {
        return instance;
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
