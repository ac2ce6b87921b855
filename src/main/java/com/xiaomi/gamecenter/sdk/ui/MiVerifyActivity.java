/*
 * onCreate records the account's uid and session from MiCommplatform and the openId of MiAntiSDK's
 * current user, and the static getters expose these together with the typed ID. Submitting runs
 * VerifyIdTask on a new thread, judges success by whether MiAntiSDK's UserInfo object was
 * replaced, then finishes on the UI thread. onDestroy reports the verified flag to VerifyID, so
 * cancel, back or a failed task report false.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import app.program.R;

// The real-name screen: the player enters an ID number; closing the screen answers the real-name check.
public class MiVerifyActivity extends Activity implements View.OnClickListener {
    private EditText idField;
    private String userId;
    private String session;
    private String openId;
    /**
     * Written by the worker thread and read in onDestroy on the UI thread; volatile makes the
     * write visible there.
     */
    private volatile boolean verified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_verify);
        idField = (EditText) findViewById(R.id.gc_verify_id);
        idField.setOnFocusChangeListener(new VerifyFocusListener(this));
        findViewById(R.id.gc_verify_submit).setOnClickListener(this);
        findViewById(R.id.gc_verify_cancel).setOnClickListener(this);
        MiAccountInfo account = MiCommplatform.getInstance().getAccount();
        UserInfo user = MiAntiSDK.getUserInfo();
        // With no account, uid and session stay null, yet the screen still opens.
        userId = account == null ? null : account.getUid();
        session = account == null ? null : account.getSessionId();
        openId = user == null ? null : user.getOpenId();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gc_verify_cancel) {
            finish();
            return;
        }
        // An empty field shows an error and keeps the screen open without starting the task.
        if (TextUtils.isEmpty(idField.getText())) {
            idField.setError(getString(R.string.gc_verify_empty));
            return;
        }
        // Disabling the submit button stops a second tap from starting another task while one
        // runs.
        v.setEnabled(false);
        // Keeps the current UserInfo reference; success below is judged by identity, not by the
        // object's fields.
        final UserInfo before = MiAntiSDK.getUserInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new VerifyIdTask(MiVerifyActivity.this).run();
                // true only when getUserInfo now returns a different object than before; if the
                // task changed only fields of the same object, or failed, verified stays false.
                verified = MiAntiSDK.getUserInfo() != before;
                // finish must run on the UI thread, and it leads to onDestroy, which reports the
                // result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen closes; after cancel or back, verified is still false.
        VerifyID.onVerifyResult(verified);
    }

    public static String getAccount(MiVerifyActivity activity) {
        // Reads the field when called, so it returns whatever the player has typed at that moment.
        return activity.idField.getText().toString();
    }

    public static String getUserId(MiVerifyActivity activity) {
        return activity.userId;
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static String getOpenId(MiVerifyActivity activity) {
        return activity.openId;
    }
}
