/*
 * Sends startup analytics events to StartupReporter and fetches a URL in the background. Every
 * logging helper ends in sendEvent, which copies the parameters, writes a log line and reports
 * them. setLogLevel keeps a rising stage number in static state, stamps startTime on the first
 * accepted stage and reports CPU ABI and elapsed time for stages 1 to 3. fetchAndNotify posts an
 * empty body through TaskExecutor and gives the response body, or an empty string, to an optional
 * listener.
 */
package app.core.startup;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.sdk.core.common.concurrent.TaskExecutor;
import app.http.client.ApiClient;
import app.http.client.FileUpload;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.UsageTracker;
import app.support.text.codec.impl.AltStringDecoder;
import app.support.text.codec.impl.StringDecoder;

import com.reporting.StartupReporter;

import java.util.HashMap;
import java.util.Map;

public final class StartupHelper {

    /**
     * Starts at -1, so a first call with any level of 0 or more is accepted; level 0 only starts
     * the clock.
     */
    public static int logLevel = -1;
    public static long startTime;

    public static void logEvent(final String event) {
        // The event name serves as the only parameter key and as its value.
        logPair(event, event);
    }

    public static void logPair(final String key, final String value) {
        final ArrayMap<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        logEventWithParams(key, map);
    }

    public static void logEventWithParams(final String event, final Map<String, String> params) {
        sendEvent(event, params, false);
    }

    // 只处理比当前更高的阶段, 每个阶段最多上报一次
    public static void setLogLevel(final int level) {
        if (level <= logLevel) {
            return;
        }
        logLevel = level;
        // The clock starts at the first accepted stage, so elapsed times are measured from that
        // stage, not from process start.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String key;
        switch (logLevel) {
            case 1:
                key = StringDecoder.decode(new byte[]{}, 9);
                break;
            case 2:
                key = AltStringDecoder.decode(new byte[]{}, 0);
                break;
            case 3:
                key = StringDecoder.decode(new byte[]{}, 129);
                break;
            default:
                key = "";
                break;
        }
        // Levels other than 1 to 3 give an empty key and report nothing, yet they still raise
        // logLevel.
        if (key.length() > 0) {
            final ArrayMap<String, String> p = new ArrayMap<>(1);
            p.put(AltStringDecoder.decode(new byte[]{}, 74), Build.CPU_ABI);
            // Worked values: 1234 ms becomes 1200, 700000 becomes 600000, and -50 from a clock set
            // backwards becomes -1.
            final long millis = System.currentTimeMillis() - startTime;
            // 耗时按 100ms 向下取整, 上限 10 分钟, 负值记为 -1
            final String millisStr = String.valueOf(millis > 600_000 ? 600_000 :
                            (millis < 0 ? -1 : ((millis / 100) * 100)));
            p.put(StringDecoder.decode(new byte[]{}, 2), millisStr);
            // For one stage, an extra event goes out first with the same parameter map.
            if (key.equals(AltStringDecoder.decode(new byte[]{}, 188))) {
                logEventWithParams(AltStringDecoder.decode(new byte[]{}, 84), p);
            }
            logEventWithParams(key, p);
            // A stored integer of 0 gates a one-time event carrying time since install; the code
            // then stores 1.
            if (TextUtils.equals(key, AltStringDecoder.decode(new byte[]{}, 224))
                    && KvStore.getInt(StringDecoder.decode(new byte[]{}, 181), 0) == 0) {
                final HashMap<String, String> p2 = new HashMap<>();
                final String s = "" + UsageTracker.getShared().millisSinceInstall();
                p2.put(AltStringDecoder.decode(new byte[]{}, 33), s);
                KvStore.putInt(AltStringDecoder.decode(new byte[]{}, 38), 1);
                logEventWithParams(AltStringDecoder.decode(new byte[]{}, 76), p2);
            }
        }
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void sendEvent(final String event, final Map<String, String> values, final boolean isRetry) {
        final HashMap<String, String> params = new HashMap<>();
        // A null map yields an empty parameter map, and the copy shields the report from later
        // changes to the caller's map.
        if (values != null) {
            for (final String key : values.keySet()) {
                params.put(key, values.get(key));
            }
        }
        final String msg = AltStringDecoder.decode(new byte[]{}, 43) + event;
        Logger2.log(AltStringDecoder.decode(new byte[]{}, 148), msg);
        StartupReporter.report(event, params);
    }

    public static void fetchAndNotify(final String url, final ResultListener listener) {
        final String msg = StringDecoder.decode(new byte[]{}, 34) + url;
        Logger2.log(StringDecoder.decode(new byte[]{}, 209), msg);
        // The listener is invoked from the Runnable given to TaskExecutor, not directly within
        // this call.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final FileUpload pair = new ApiClient().postString(url, "");
                if (pair.getStatusCode() == 200) {
                    final String msg = AltStringDecoder.decode(new byte[]{}, 178) + pair.getBody();
                    Logger2.log(AltStringDecoder.decode(new byte[]{}, 168), msg);
                    if (listener != null) {
                        listener.onResult(pair.getBody());
                    }
                } else {
                    // Any status other than 200 yields an empty string, so a listener cannot tell
                    // a failure from an empty 200 body.
                    if (listener != null) {
                        listener.onResult("");
                    }
                    Logger2.log(AltStringDecoder.decode(new byte[]{}, 229),
                            StringDecoder.decode(new byte[]{}, 16));
                }
            }
        });
    }

    public interface ResultListener {
        void onResult(String content);
    }
}
