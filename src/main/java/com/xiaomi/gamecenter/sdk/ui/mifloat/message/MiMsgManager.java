/*
 * One process-wide instance remembers the current screen and draws a single marquee on it. attach
 * stores the Activity; showMarquee then builds the scrolling TextView on that Activity's UI thread
 * and pins it to the top of its content frame. At most one marquee exists, because each show
 * clears the previous one first.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import java.lang.ref.WeakReference;

import app.program.R;

// Shows a pushed message as a scrolling line at the top of the current screen.
public class MiMsgManager {
    private static final MiMsgManager instance = new MiMsgManager();
    /**
     * Weak, so a finished screen can still be collected; showMarquee returns silently when it was
     * never attached or the screen is gone.
     */
    private WeakReference<Activity> activity;
    private TextView marquee;

    public static MiMsgManager getInstance() {
        return instance;
    }

    public void attach(Activity a) {
        activity = new WeakReference<Activity>(a);
    }

    public void clear() {
        ViewUtils.removeFromParent(marquee);
        marquee = null;
    }

    public void showMarquee(final String msg) {
        final Activity a = activity == null ? null : activity.get();
        if (a == null) {
            return;
        }
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clear();
                marquee = new TextView(a);
                marquee.setText(msg);
                marquee.setSingleLine(true);
                marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // MARQUEE ellipsizing scrolls only while the view is selected.
                marquee.setSelected(true);
                marquee.setBackgroundResource(R.color.gc_marquee_bg);
                marquee.setTextColor(a.getResources().getColor(R.color.gc_marquee_text));
                FrameLayout content = (FrameLayout) a.findViewById(android.R.id.content);
                content.addView(marquee, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
        });
    }
}
