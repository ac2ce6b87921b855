/*
 * Queues log strings and posts them over HTTP from a single background thread. getInstance fetches
 * the shared instance from SingletonBase and calls init, which on its first run builds an
 * OkHttpClient with 10-second timeouts and no proxy and starts the worker. The worker polls
 * pendingLogs every 10 ms and uploads the oldest entry; upload posts it to the URL from resolveId,
 * trying up to three times until a 200 response. resolveId caches a value read from SdkBridge
 * settings and falls back to a decoded default while none is stored.
 */
package app.diagnostics;

import android.text.TextUtils;

import app.sdk.core.base.util.AdLog;
import app.http.client.ApiClient;
import app.registry.SingletonBase;
import app.core.startup.SdkBridge;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.TextDecoder;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class LogUploader extends SingletonBase {

    /**
     * CopyOnWriteArrayList lets enqueue add from any thread while the worker thread removes from
     * index 0.
     */
    public CopyOnWriteArrayList<String> pendingLogs;
    public OkHttpClient httpClient = null;
    public boolean started = false;
    public String cachedId;

    public LogUploader() {
        pendingLogs = new CopyOnWriteArrayList<>();
        new ApiClient();
        cachedId = "";
    }

    public static LogUploader getInstance() {
        LogUploader uploader = SingletonBase.getInstance(LogUploader.class);
        uploader.init();
        return uploader;
    }

    public final void upload(String content) {
        try {
            // The body is built once and reused by every attempt in the loop below.
            RequestBody body = RequestBody.create(
                    MediaType.parse(StringDecoder.decode(new byte[]{}, 200)), content.getBytes());
            // Up to three attempts: a 200 stops at once, any other code uses one attempt, and an
            // exception from the call or body read ends all attempts for this entry.
            int count = 3;
            while (count > 0) {
                Request.Builder requestBuilder = new Request.Builder();
                // resolveId runs per attempt, so an id that appears in settings between attempts
                // is picked up.
                requestBuilder.url(resolveId());
                requestBuilder.post(body);
                Request request = requestBuilder.build();
                Response response = httpClient.newCall(request).execute();
                int httpCode = response.code();
                // The body is read into a string before close() releases the response.
                String responseText = response.body().string();
                response.close();
                AdLog.d(TextDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 211) + responseText);
                if (httpCode == 200) {
                    break;
                }
                --count;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void enqueue(String message) {
        pendingLogs.add(message);
    }

    public final void init() {
        // The started flag means only the first init builds the client and starts a worker,
        // however often getInstance is called.
        if (!started) {
            started = true;
            httpClient = new OkHttpClient();
            OkHttpClient.Builder builder = httpClient.newBuilder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            // The builder derived from a default client replaces it with the configured one.
            httpClient = builder.build();
            startWorker();
        }
    }

    public void startWorker() {
        (new Thread() {
            @Override
            public void run() {
                super.run();
                // The loop never exits; each pass sleeps 10 ms, so an empty queue is rechecked
                // about every 10 ms.
                while (true) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Removing index 0 sends entries in the order they were enqueued.
                    if (pendingLogs.size() > 0) {
                        String logText = pendingLogs.remove(0);
                        upload(logText);
                    }
                }
            }
        }).start();
    }

    public final String resolveId() {
        // Settings are consulted only while cachedId is empty; once a non-empty value is cached it
        // is kept. The check and the read use separately decoded keys.
        if (TextUtils.isEmpty(cachedId) && SdkBridge.instance().getSettings() != null &&
                !TextUtils.isEmpty(SdkBridge.instance().getSettings().getString(StringDecoder.decode(new byte[]{}, 25), ""))) {
            cachedId = SdkBridge.instance().getSettings().getString(TextDecoder.decode(new byte[]{}, 154), "");
        }

        // With nothing cached, the decoded default is returned and not stored, so the next call
        // checks settings again.
        if (TextUtils.isEmpty(cachedId)) {
            return TextDecoder.decode(new byte[]{}, 146);
        } else {
            return cachedId;
        }
    }
}
