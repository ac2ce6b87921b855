/*
 * Keeps install, last-active and current-launch timestamps on a shared singleton and answers
 * elapsed-time questions about them. init must run before the queries; until then all three fields
 * are 0, so results are measured from the epoch. init reads the stored values from KvStore,
 * records the install time on first run and persists the current launch time. The count methods
 * return 0 instead of a negative value when the clock is behind the stored time.
 */
package app.display.cutout.util;

import android.text.format.DateUtils;

import app.core.text.codec.strings.StringDecoder;
import app.registry.SingletonBase;

import java.util.Calendar;

public class SdkInitializer extends SingletonBase {
    public static SdkInitializer getShared() {
        return SingletonBase.getInstance(SdkInitializer.class);
    }

    public int daysSinceInstall() {
        long now = System.currentTimeMillis();
        if (now - installTime > 0) {
            long deltaMs = now - installTime;
            // 24 * 3600000 is 86,400,000 and fits in an int; because the division truncates, 47
            // hours counts as 1 day.
            return (int) (deltaMs / (24 * 3600000));
        }
        return 0;
    }

    public long millisSinceInstall() {
        long now = System.currentTimeMillis();
        if (now > installTime) {
            return now - installTime;
        }
        return 0;
    }

    public int secondsSinceLastLaunch() {
        long now = System.currentTimeMillis();
        if (now > lastLaunch) {
            return (int) ((now - lastLaunch) / 1000);
        }
        return 0;
    }

    public boolean isSameDayAsInstall() {
        return isSameDay(installTime, lastLaunch);
    }

    // Counts day boundaries between install and now after shifting both by the given hours (8 gives UTC+8 days).
    public int daysSinceInstallWithOffset(int hours) {
        long now = System.currentTimeMillis();
        if (now > installTime) {
            // The product is computed in int before it widens to long, so hours must stay within
            // about ±596 to avoid overflow; 8 gives 28,800,000.
            long offsetMillis = hours * 3600 * 1000;
            long nowDay = (now + offsetMillis) / DateUtils.DAY_IN_MILLIS;
            long installDay = (installTime + offsetMillis) / DateUtils.DAY_IN_MILLIS;
            // Example: an install at 23:00 shifted time and now at 01:00 the next shifted day
            // gives 1, although only two hours have passed.
            return (int) (nowDay - installDay);
        }
        return 0;
    }

    public boolean isSameDay(long dateOne, long dateTwo) {
        if (dateOne == dateTwo) {
            return true;
        }
        // Calendar.getInstance uses the device's default time zone, so day boundaries follow local
        // time.
        Calendar calendarOne = Calendar.getInstance();
        Calendar calendarTwo = Calendar.getInstance();
        calendarOne.setTimeInMillis(dateOne);
        calendarTwo.setTimeInMillis(dateTwo);
        if (calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR)) {
            if (calendarOne.get(Calendar.DAY_OF_YEAR) == calendarTwo.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    public int secondsSinceInstall() {
        long now = System.currentTimeMillis();
        if (now > installTime) {
            return (int) ((now - installTime) / 1000);
        }
        return 0;
    }

    public boolean isNewDaySinceActive() {
        // On first run init sets lastActive and lastLaunch to the same instant, so this returns
        // false.
        return !isSameDay(lastLaunch, lastActive);
    }

    public int localDaysSinceInstall() {
        return daysSinceInstallWithOffset(8);
    }

    public boolean hasUsedOverOneDay() {
        // Uses the launch timestamp instead of the current time, so the answer stays fixed for the
        // whole session.
        return lastLaunch - installTime >= DateUtils.DAY_IN_MILLIS;
    }

    public long lastLaunch;
    public long installTime;
    public long lastActive;

    public void init() {
        long now = System.currentTimeMillis();

        installTime = KvStore.getLong(StringDecoder.decode(new byte[]{}, 46), 0);
        // 0 is the read default, so a missing value marks the first run and the current time is
        // persisted as the install time.
        if (0 == installTime) {
            KvStore.putLong(StringDecoder.decode(new byte[]{}, 114), now);
            installTime = now;
        }

        lastActive = KvStore.getLong(StringDecoder.decode(new byte[]{}, 12), 0);
        // A missing lastActive only defaults to now in memory and is not written back here.
        if (0 == lastActive) {
            lastActive = now;
        }
        KvStore.putLong(StringDecoder.decode(new byte[]{}, 146), now);
        lastLaunch = now;
    }
}
