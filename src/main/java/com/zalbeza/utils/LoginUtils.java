/*
 * Login check: true when no account is stored, and also when an empty string was stored.
 */
package com.zalbeza.utils;

import android.content.Context;
import android.text.TextUtils;

public class LoginUtils {
    /** LoginActivity stores the account as "user_id"; without it the user must log in. */
    public static boolean needsLogin(Context context) {
        return TextUtils.isEmpty(PrefsUtils.getString(context, "user_id", ""));
    }
}
