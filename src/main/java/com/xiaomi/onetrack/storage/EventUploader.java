/*
 * Uploads stored events to a server in batches. A single instance owns a background looper thread
 * and a RetryHandler, and scheduleUpload passes requests to that handler. uploadBatches repeatedly
 * pulls a batch from EventStore, turns it into JSON, gzip-compresses it, AES-encrypts it with a
 * key from the first ConfigManager token, and posts it through HttpClient. A batch's rows are
 * deleted only after the server replies with code 0, so a failed send leaves them stored for a
 * later attempt.
 */
package com.xiaomi.onetrack.storage;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.DeviceInfo2;
import com.xiaomi.onetrack.f.HttpClient;
import com.xiaomi.onetrack.util.ByteEncoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerConfig;

import strings.runtime.codec.decoder.impl.ManagerBase;
import strings.runtime.codec.decoder.impl.ConfigParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    private static final String TAG_CONFIG = null;
    private static final String TAG_CRYPTO = null;
    private static final String TAG_UPLOAD = null;
    private RetryHandler handler;

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and thread-safely, so the first getInstance call also starts the background thread.
     */
    public static class SingletonHolder {
        private static final EventUploader instance = new EventUploader();

        private SingletonHolder() {
        }

        public static EventUploader getInstance() {
            return instance;
        }
    }

    public static EventUploader getInstance() {
        return SingletonHolder.getInstance();
    }

    private EventUploader() {
        startHandlerThread();
    }

    /**
     * The thread must be started before getLooper is called, or no looper would exist for the
     * handler to bind to.
     */
    private void startHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(ManagerBase.decode(new byte[]{}, 62));
        handlerThread.start();
        this.handler = new RetryHandler(handlerThread.getLooper());
        this.handler.start();
    }

    /**
     * Synchronized so concurrent callers hand requests to the handler one at a time; if the
     * handler is null, the request is logged and dropped.
     */
    public synchronized void scheduleUpload(int eventType, boolean refresh) {
        RetryHandler retryHandler = this.handler;
        if (retryHandler != null) {
            retryHandler.scheduleRetry(eventType, refresh);
        } else {
            Logger2.error(ManagerBase.decode(new byte[]{}, 101), ConfigParser.decode(new byte[]{}, 133));
        }
    }

    /**
     * Returns false only when a send fails; otherwise it returns true after the store runs dry, a
     * last batch is sent, or a delete removes nothing. For example, with three stored batches
     * where the second send fails, the first batch is deleted and false is returned, leaving the
     * second and third stored.
     */
    public boolean uploadBatches(int eventType) {
        Logger2.info(ManagerBase.decode(new byte[]{}, 145), ManagerBase.decode(new byte[]{}, 190));
        while (true) {
            EventBatch batch = EventStore.getInstance().queryEvents(eventType);
            if (batch == null) {
                Logger2.info(ConfigParser.decode(new byte[]{}, 129), ManagerBase.decode(new byte[]{}, 156) + eventType);
                return true;
            }
            // The ids are taken from the same batch object that is sent, so exactly the rows sent
            // are deleted.
            ArrayList<Long> ids = batch.ids;
            boolean sent = sendBatch(batch.events);
            Logger2.info(ConfigParser.decode(new byte[]{}, 98), ManagerBase.decode(new byte[]{}, 19) + sent);
            if (!sent) {
                return false;
            }
            if (EventStore.getInstance().deleteByIds(ids) == 0) {
                // A new Throwable is logged only to record the stack trace; the loop then ends
                // with true instead of querying again.
                Logger2.error(ManagerBase.decode(new byte[]{}, 208), ConfigParser.decode(new byte[]{}, 6), new Throwable());
                return true;
            } else if (batch.last) {
                Logger2.info(ManagerBase.decode(new byte[]{}, 67), ConfigParser.decode(new byte[]{}, 149) + eventType);
                return true;
            }
        }
    }

    /**
     * Every failure path returns false, including an empty response and any exception thrown while
     * building, sending or parsing.
     */
    private boolean sendBatch(JSONArray events) {
        try {
            String url = ServerConfig.getInstance().getUrl();
            String json = events.toString();
            Logger2.info(ConfigParser.decode(new byte[]{}, 24), ManagerBase.decode(new byte[]{}, 94) + json);
            // Compression runs before encryption because encrypted bytes do not compress. If
            // gzipCompress returns null, encryptPayload also returns null, payload.length then
            // throws, and the catch block returns false.
            byte[] payload = encryptPayload(gzipCompress(json));
            Logger2.info(ManagerBase.decode(new byte[]{}, 8), ManagerBase.decode(new byte[]{}, 153) + json.length() + ConfigParser.decode(new byte[]{}, 43) + payload.length);
            String response = HttpClient.post(url, payload);
            Logger2.info(ManagerBase.decode(new byte[]{}, 194), ManagerBase.decode(new byte[]{}, 153) + response);
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            return handleResponse(response);
        } catch (Exception e) {
            Logger2.error(ConfigParser.decode(new byte[]{}, 169), ManagerBase.decode(new byte[]{}, 214), e);
        }
        return false;
    }

    private byte[] encryptPayload(byte[] data) {
        if (data == null) {
            Logger2.error(ManagerBase.decode(new byte[]{}, 144), ConfigParser.decode(new byte[]{}, 72));
            return null;
        }
        // Only element 0 of the token array is used to derive the key bytes.
        return AesUtil.encrypt(data, DeviceInfo2.toKeyBytes(ConfigManager.getInstance().getTokens()[0]));
    }

    // GZIP-compresses the string; returns null if compression fails.
    private static byte[] gzipCompress(String text) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            // The output buffer starts at the raw byte length, and only grows if the compressed
            // data is larger.
            byteArrayOutputStream = new ByteArrayOutputStream(text.getBytes(ManagerBase.decode(new byte[]{}, 190)).length);
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(text.getBytes(ConfigParser.decode(new byte[]{}, 177)));
            // finish writes the gzip trailer; without it, toByteArray would return an incomplete
            // stream.
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(ManagerBase.decode(new byte[]{}, 127), ConfigParser.decode(new byte[]{}, 16) + e.toString());
            return null;
        } finally {
            ByteEncoder.closeQuietly(byteArrayOutputStream);
            ByteEncoder.closeQuietly(gZIPOutputStream);
        }
    }

    private boolean handleResponse(String response) {
        try {
            // optInt returns 0 when the field is absent, so a reply of {} counts as success. A
            // code of -3 refreshes the configuration but still returns false, so the batch stays
            // stored.
            int code = new JSONObject(response).optInt(ConfigParser.decode(new byte[]{}, 167));
            if (code == 0) {
                Logger2.info(ConfigParser.decode(new byte[]{}, 227), ConfigParser.decode(new byte[]{}, 151));
                return true;
            } else if (code == -3) {
                Logger2.error(ManagerBase.decode(new byte[]{}, 58), ConfigParser.decode(new byte[]{}, 237));
                ConfigManager.getInstance().fetchConfig();
                return false;
            } else {
                Logger2.error(ManagerBase.decode(new byte[]{}, 41), ConfigParser.decode(new byte[]{}, 250) + code);
                return false;
            }
        } catch (Exception e) {
            Logger2.error(ManagerBase.decode(new byte[]{}, 242), ManagerBase.decode(new byte[]{}, 111), e);
            return false;
        }
    }
}
