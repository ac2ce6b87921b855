/*
 * The notice arrives as a serializable SdkInitResult.CrashNotice in the launching intent under
 * EXTRA_NOTICE. onCreate shows its message in the layout's text view, and the OK button finishes
 * the activity.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import app.program.R;

// Shows a notice about a known fault of the game on top of it.
public class ForceInterceptActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_NOTICE = "notice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_notice);
        ((TextView) findViewById(R.id.gc_notice_text)).setText(getNoticeText());
        findViewById(R.id.gc_notice_ok).setOnClickListener(this);
    }

    /**
     * Returns null when the extra is missing, and setText(null) leaves the view empty; because it
     * is protected, a subclass can override it to supply other text.
     */
    protected String getNoticeText() {
        SdkInitResult.CrashNotice notice = (SdkInitResult.CrashNotice) getIntent().getSerializableExtra(EXTRA_NOTICE);
        return notice == null ? null : notice.getMessage();
    }

    @Override
    public void onClick(View v) {
        // The notice's type is not read here; every tap on OK just closes the screen.
        finish();
    }
}
