package app.idcard;

import java.util.Calendar;

import app.display.cutout.util.KvStore;
import app.sdk.resources.core.registry.ads.OpenAdRecord;

// Keeps the amount paid in the current month (amounts in cents); a new month starts from zero.
public class QuietHoursServiceImpl implements OpenAdRecord {
    public static final String KEY_PREFIX = "quota_used_";

    public QuietHoursServiceImpl() {
    }

    public static String monthKey() {
        Calendar calendar = Calendar.getInstance();
        return KEY_PREFIX + calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.MONTH);
    }

    @Override
    public void recordUsage(int amount) {
        KvStore.putInt(monthKey(), getCount() + amount);
    }

    @Override
    public int getCount() {
        return KvStore.getInt(monthKey(), 0);
    }
}
