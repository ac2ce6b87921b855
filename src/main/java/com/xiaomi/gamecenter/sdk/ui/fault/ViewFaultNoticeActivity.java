package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;

import app.program.R;

// Shows the platform's outage notice.
public class ViewFaultNoticeActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_notice);
        FaultInfo info = null;
        Bundle extras = getIntent().getExtras();
        for (String key : extras == null ? new java.util.HashSet<String>() : extras.keySet()) {
            if (extras.get(key) instanceof FaultInfo) {
                info = (FaultInfo) extras.get(key);
            }
        }
        ((TextView) findViewById(R.id.gc_notice_text)).setText(info == null ? null : info.getMessage());
        findViewById(R.id.gc_notice_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
