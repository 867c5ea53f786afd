/*
 * One-button login: the trimmed text of the account field is saved to the shared preferences,
 * where LoginUtils.needsLogin looks for it, and the screen closes.
 */
package com.zalbeza.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalbeza.R;
import com.zalbeza.utils.PrefsUtils;

/** Keeps the account (a phone number) as "user_id", which the orders screen sends as buyer. */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText account = findViewById(R.id.login_account);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = account.getText().toString().trim();
                // Input made only of spaces trims to empty, so it is refused with a toast and the
                // screen stays open.
                if (TextUtils.isEmpty(userId)) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                PrefsUtils.putString(LoginActivity.this, "user_id", userId);
                // Finishing returns to whichever screen started login.
                finish();
            }
        });
    }
}
