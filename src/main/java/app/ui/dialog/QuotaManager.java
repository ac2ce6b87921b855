/*
 * Keeps a running usage total in SharedPreferences and decides whether an action should be
 * blocked, using stored counters, a cached tier and remote flags. loadPrefs must run before any
 * counter is read; the String constructor calls it for you. onUsageReported and addUsage add to
 * the totals. tryConsume, needsLimitDialog, isOverWeeklyLimit and isCooldownActive read the totals
 * and return true when blocking, showing a dialog or toast on the UI thread. When a plugin record
 * is attached, its count replaces the local one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ezpzup.toojub;

import app.core.base.common.plugin.PluginHost;
import app.core.base.common.plugin.record.OpenAdRecord;
import app.core.base.common.util.AdLog;
import app.display.cutout.util.DeviceInfo2;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.UiThreadRunner;
import app.config.view.RemoteConfig;
import app.core.startup.SdkBridge;
import app.res.ids.LayoutIds;
import app.res.ids.ThemeIds;
import app.res.ids.ViewIds;
import app.shared.text.codec.strings.StringDecoder;
import app.shared.text.codec.strings.StringDecoder2;

import java.util.Calendar;

public class QuotaManager {
    /**
     * Stays null after the no-argument constructor until loadPrefs is called; every method that
     * reads a counter dereferences it.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not loaded yet; tryConsume reads it once from KvStore and caches it for this
     * instance.
     */
    public int tier = -1;
    public int usedCount = 0;

    public QuotaManager() {
    }

    /**
     * Opens the preference file with this name and loads the used count.
     */
    public QuotaManager(String name) {
        loadPrefs(name);
    }

    public int getStoredCount() {
        return this.prefs.getInt(StringDecoder2.decode(new byte[]{}, 28), 0);
    }

    public int getStoredScore() {
        return this.prefs.getInt(StringDecoder2.decode(new byte[]{}, 165), 0);
    }

    public int getUsedCount() {
        return this.usedCount;
    }

    /**
     * Returns true and shows a dialog only when the stored score is strictly above 6000, so 6000
     * passes and 6001 is blocked; a matching remote value skips the check entirely.
     */
    public boolean needsLimitDialog() {
        String value = toojub.getValue(StringDecoder2.decode(new byte[]{}, 33));
        if (value != null && value.equals(StringDecoder.decode(new byte[]{}, 209))) {
            return false;
        }
        boolean limited = true;
        boolean overScore = getStoredScore() > 6000;
        if (!overScore) {
            limited = false;
        }
        if (limited) {
            showDialog(StringDecoder.decode(new byte[]{}, 44));
        }
        return limited;
    }

    /**
     * True only if a last time is stored and less than 15 seconds have passed, for example 10,000
     * ms ago; a zero timestamp or one in the future gives false.
     */
    public boolean isCooldownActive() {
        boolean active;
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = this.prefs.getLong(StringDecoder2.decode(new byte[]{}, 183), 0);
        long elapsed = currentTimeMillis - lastTime;
        boolean withinWindow = false;
        if (lastTime > 0 && elapsed > 0 && elapsed < 15000) {
            withinWindow = true;
        }
        active = withinWindow;
        if (active) {
            showToast(StringDecoder2.decode(new byte[]{}, 163));
        }
        return active;
    }

    /**
     * Posts to the UI thread, so it may be called from any thread; the dialog is built against the
     * SDK context each time.
     */
    public final void showDialog(final String message) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                final Dialog dialog = new Dialog(SdkBridge.instance().getContext(), ThemeIds.dialogTheme);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(SdkBridge.instance().getContext()).inflate(LayoutIds.layoutId, null);
                TextView textView = (TextView) linearLayout.findViewById(ViewIds.messageId);
                ((TextView) linearLayout.findViewById(ViewIds.confirmId)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textView.setText(message);
                // dialog takes four fifths of the screen width
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams((DeviceInfo2.getScreenSize(SdkBridge.instance().getContext()).getWidth() * 4) / 5, -2));
                dialog.show();
            }
        });
    }

    /**
     * Updates the in-memory count and persists it, then adds the same amount to a separate stored
     * counter in a second edit.
     */
    public void addUsage(int amount) {
        this.usedCount += amount;
        this.prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 221), getUsedCount()).apply();
        this.prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 27), getStoredCount() + amount).apply();
    }

    /**
     * Resets first so a report at a month change starts from zero; only result code 0 is counted.
     */
    public void onUsageReported(PayParams payParams) {
        resetIfNewMonth();
        if (payParams.getResultCode() == 0) {
            addUsage(payParams.getAmount());
            this.prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 233), System.currentTimeMillis()).apply();
            // Plugin errors are swallowed, leaving the locally added count in place.
            try {
                OpenAdRecord openAdRecord = PluginHost.record;
                if (openAdRecord != null) {
                    openAdRecord.recordUsage(payParams.getAmount());
                    this.usedCount = PluginHost.record.getCount();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE; the reset check runs immediately so a stale month's count is not
     * used.
     */
    public void loadPrefs(String name) {
        this.prefs = PaySdk.getSdkInstance().getApplication().getApplicationContext().getSharedPreferences(name, 0);
        this.usedCount = this.prefs.getInt(StringDecoder2.decode(new byte[]{}, 246), 0);
        resetIfNewMonth();
    }

    public boolean isOverWeeklyLimit() {
        String value = toojub.getValue(StringDecoder2.decode(new byte[]{}, 251));
        if (value != null && value.equals(StringDecoder.decode(new byte[]{}, 230))) {
            return false;
        }
        // Strictly greater than 15000: a count of 15000 is allowed.
        boolean limited = getUsedCount() > 15000;
        if (limited) {
            showDialog(StringDecoder2.decode(new byte[]{}, 85));
        }
        return limited;
    }

    /**
     * Returns true when the amount is refused after a dialog is shown, false when it may proceed.
     */
    public boolean tryConsume(int amount) {
        String value = toojub.getValue(StringDecoder.decode(new byte[]{}, 22));
        // With no remote value, or a matching one, nothing is limited unless the config says the
        // call came via the open API.
        if ((value == null || value.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 56))) && !RemoteConfig.getInstance().isViaOpenApi()) {
            return false;
        }
        try {
            OpenAdRecord openAdRecord = PluginHost.record;
            if (openAdRecord != null) {
                this.usedCount = openAdRecord.getCount();
            }
        } catch (Throwable ignored) {
        }
        // Throws NumberFormatException if the stored string is not an integer, leaving tier at -1.
        if (this.tier == -1) {
            boolean empty = TextUtils.isEmpty(KvStore.getString(StringDecoder2.decode(new byte[]{}, 201), ""));
            String key = empty ? StringDecoder.decode(new byte[]{}, 115) : StringDecoder.decode(new byte[]{}, 253);
            String fallback = empty ? StringDecoder.decode(new byte[]{}, 43) : StringDecoder2.decode(new byte[]{}, 29);
            this.tier = Integer.parseInt(KvStore.getString(key, fallback));
        }
        AdLog.log(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 160) + this.usedCount + StringDecoder2.decode(new byte[]{}, 29) + this.tier);
        int currentTier = this.tier;
        String message;
        // Tiers below 8, including negative ones, always refuse with a fixed message.
        if (currentTier < 0) {
            message = StringDecoder.decode(new byte[]{}, 106);
        } else if (currentTier < 8) {
            message = StringDecoder.decode(new byte[]{}, 30);
        } else if (currentTier < 16) {
            // Tier 8 to 15: one amount may be at most 5000 and the total at most 20000; for
            // example, with 18000 used, 3000 more gives 21000 and is refused.
            if (amount <= 5000 && this.usedCount + amount <= 20000) {
                return false;
            }
            // remaining allowance, never below zero, shown divided by 100
            int remaining = Math.max(20000 - this.usedCount, 0);
            message = StringDecoder2.decode(new byte[]{}, 49) + (remaining / 100.0f) + StringDecoder.decode(new byte[]{}, 150);
        } else {
            // Tier 16 and 17 allow 10000 per amount and 40000 in total; tier 18 and above are
            // never refused. With 0 used, 12000 is refused and the dialog shows 400.0.
            if (currentTier >= 18 || (amount <= 10000 && this.usedCount + amount <= 40000)) {
                return false;
            }
            int remaining = Math.max(40000 - this.usedCount, 0);
            message = StringDecoder2.decode(new byte[]{}, 12) + (remaining / 100.0f) + StringDecoder2.decode(new byte[]{}, 100);
        }
        showDialog(message);
        return true;
    }

    public void showToast(final String message) {
        UiThreadRunner.runOnUiThread(new Runnable() {
            public void run() {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(SdkBridge.instance().getContext(), message, 0).show();
            }
        });
    }

    // clears the used count when the stored time lies in another month than now
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        // Field 2 is Calendar.MONTH, so only the month number is compared; a missing stored time
        // defaults to now and never triggers a reset.
        int month = calendar.get(2);
        calendar.setTimeInMillis(this.prefs.getLong(StringDecoder.decode(new byte[]{}, 155), currentTimeMillis));
        if (month != calendar.get(2)) {
            this.prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 198), 0).apply();
            this.usedCount = 0;
        }
    }
}
