/*
 * Produces an id string by asking a worker thread to query a content provider and blocking the
 * caller until the answer arrives or two seconds pass. getInstance creates the singleton, then the
 * worker thread, the SettingsReader and an availability flag read from a system property. getId
 * returns the cached value when it is set. Otherwise fetchValue posts a message and waits on the
 * shared lock, while the handler stores the reader's result in pendingValue and then notifies. A
 * SettingsObserver registered after the first read calls fetchValue again when the provider
 * content changes.
 */
package app.settings.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;
import java.lang.reflect.Method;

public class SettingsManager {

    /**
     * Monitor shared by fetchValue's wait and the handler's notify; both sides must use this same
     * object for the wakeup to reach the waiter.
     */
    public static Object lock = new Object();

    public static HandlerThread workerThread;
    public static Handler handler;

    public static volatile SettingsReader reader;
    public static volatile SettingsManager instance;
    public static Context appContext;

    /**
     * Hand-off slot: the worker thread writes each query result here, and fetchValue clears it
     * after a timely wakeup for modes 0, 1, 2 and 4.
     */
    public static String pendingValue;
    /**
     * Result of mode 0 reads; getId returns it without a new blocking query once it is non-null,
     * and observer-triggered mode 0 reads can overwrite it.
     */
    public static String cachedValue;

    /**
     * Set by checkSupported; while false, getId returns null without querying.
     */
    public static boolean available;

    public static SettingsObserver globalObserver;
    public static SettingsObserver keyObserver;
    public static SettingsObserver altKeyObserver;

    static {
        TextDecoder.decode(new byte[]{}, 21);
        StringDecoder.decode(new byte[]{}, 33);
        StringDecoder.decode(new byte[]{}, 141);
        TextDecoder.decode(new byte[]{}, 195);
        StringDecoder.decode(new byte[]{}, 136);
        TextDecoder.decode(new byte[]{}, 95);
        TextDecoder.decode(new byte[]{}, 220);
        StringDecoder.decode(new byte[]{}, 85);
    }

    public static SettingsReader getReader() {
        return reader;
    }

    /**
     * Instance and reader are created lazily in separate steps, so the second block also runs when
     * the instance already existed but the reader did not; only the application context is kept.
     */
    public static SettingsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                appContext = context.getApplicationContext();
                instance = new SettingsManager();
            }
        }
        if (reader == null) {
            synchronized (SettingsManager.class) {
                appContext = context.getApplicationContext();
                // The worker thread must exist before any fetchValue call, because sendRequest
                // posts to its handler.
                startWorkerThread();
                reader = new SettingsReader(appContext);
                checkSupported();
            }
        }
        return instance;
    }

    /**
     * Starts the handler thread that runs the queries and wakes up the waiting caller.
     */
    public static void startWorkerThread() {
        workerThread = new HandlerThread(TextDecoder.decode(new byte[]{}, 126));
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Only messages built by sendRequest carry what 11; any other message is just
                // logged.
                if (msg.what == 11) {
                    int readType = msg.getData().getInt(TextDecoder.decode(new byte[]{}, 115));
                    String key = msg.getData().getString(StringDecoder.decode(new byte[]{}, 187));

                    // The result is stored before the notify, so fetchValue finds it in
                    // pendingValue after waking.
                    SettingsManager.setPendingValue(getReader().queryValue(readType, key));
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    Log.e(StringDecoder.decode(new byte[]{}, 102), TextDecoder.decode(new byte[]{}, 15));
                }
            }
        };
    }

    public static Object getLock() {
        return lock;
    }

    public static String setPendingValue(String pendingValue) {
        SettingsManager.pendingValue = pendingValue;
        return pendingValue;
    }

    /**
     * Looks up the property class and its two-string getter by reflection and invokes it with the
     * name and default; any failure during lookup or call returns defaultValue, and only Exception
     * subclasses print a stack trace.
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        try {
            Class<?> pClass = Class.forName(TextDecoder.decode(new byte[]{}, 28));
            Method method = pClass.getMethod(StringDecoder.decode(new byte[]{}, 176), new Class[]{String.class, String.class});
            return (String) method.invoke(pClass, propName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable e1) {
            return defaultValue;
        }
    }

    public static void checkSupported() {
        String isSupported = getSystemProperty(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 226));
        // available becomes true only when the property value equals one fixed expected string; a
        // missing property yields the supplied default instead.
        available = TextDecoder.decode(new byte[]{}, 169).equals(isSupported);
    }

    /**
     * Asks the worker thread for a value and waits up to two seconds for the answer.
     */
    public void fetchValue(int readType, String key) {
        // Holding lock before sendRequest means the handler's notify cannot run until wait
        // releases the monitor, so a fast worker cannot notify before this thread starts waiting.
        synchronized (lock) {

            sendRequest(readType, key);

            long start = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long end = SystemClock.uptimeMillis();

            // wait(2000) returns on notify, timeout or interrupt alike, so elapsed uptime decides:
            // 1999 ms counts as an answer, 2000 ms or more as a timeout.
            if ((end - start) < 2000) {
                // get value ok
                switch (readType) {
                    case 0:
                        // Mode 0 promotes the answer, even a null one, to cachedValue, which getId
                        // returns.
                        cachedValue = pendingValue;
                        pendingValue = null;
                        break;
                    case 1:
                        // Modes 1 and 2 only discard the answer, logging when it is null; their
                        // values are not stored anywhere.
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(TextDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 115));
                        }
                        break;
                    case 2:
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(StringDecoder.decode(new byte[]{}, 118), TextDecoder.decode(new byte[]{}, 16));
                        }
                        pendingValue = null;
                        break;
                    case 4:
                        pendingValue = null;
                        break;
                }
            } else {
                // no value
                Log.d(TextDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 69));
            }
        }
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * The key is added only for modes 1 and 2, the only modes whose reader URIs append it.
     */
    public final void sendRequest(int readType, String key) {
        Message msg = handler.obtainMessage();
        msg.what = 11;

        Bundle bundle = new Bundle();
        bundle.putInt(TextDecoder.decode(new byte[]{}, 124), readType);
        switch (readType) {
            case 1:
            case 2:
                bundle.putString(StringDecoder.decode(new byte[]{}, 243), key);
                break;
        }
        msg.setData(bundle);

        handler.sendMessage(msg);
    }

    /**
     * The first successful call blocks up to two seconds on a mode 0 read and may still return
     * null if that read timed out or found no row.
     */
    public String getId() {
        if (!isAvailable()) {
            return null;
        }
        if (cachedValue != null) {
            return cachedValue;
        }

        // blocking read global value first
        fetchValue(0, null);
        // start observer to get async info
        if (globalObserver == null) {
            // Registered only once, after the first read, so later provider changes refresh
            // cachedValue in the background through SettingsObserver.
            registerObserver(appContext, 0, null);
        }
        return cachedValue;
    }

    /**
     * Mode 0 watches a fixed URI including descendants; modes 1 and 2 watch a prefix plus key
     * without descendants, each in its own field. Observers hold the singleton instance, so
     * getInstance must have run first.
     */
    public static void registerObserver(Context context, int readType, String key) {
        switch (readType) {
            case 0:
                globalObserver = new SettingsObserver(instance, readType, null);
                context.getContentResolver().registerContentObserver(Uri.parse(TextDecoder.decode(new byte[]{}, 139)), true, globalObserver);
                break;
            case 1:
                keyObserver = new SettingsObserver(instance, readType, key);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 44) + key), false, keyObserver);
                break;
            case 2:
                altKeyObserver = new SettingsObserver(instance, readType, key);
                context.getContentResolver().registerContentObserver(Uri.parse(TextDecoder.decode(new byte[]{}, 31) + key), false, altKeyObserver);
                break;
        }
    }
}
