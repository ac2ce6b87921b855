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

    private void startHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(ManagerBase.decode(new byte[]{}, 62));
        handlerThread.start();
        this.handler = new RetryHandler(handlerThread.getLooper());
        this.handler.start();
    }

    public synchronized void scheduleUpload(int i, boolean z) {
        RetryHandler retryHandler = this.handler;
        if (retryHandler != null) {
            retryHandler.scheduleRetry(i, z);
        } else {
            Logger2.error(ManagerBase.decode(new byte[]{}, 101), ConfigParser.decode(new byte[]{}, 133));
        }
    }

    public boolean uploadBatches(int i) {
        Logger2.info(ManagerBase.decode(new byte[]{}, 145), ManagerBase.decode(new byte[]{}, 190));
        while (true) {
            EventBatch queryEvents = EventStore.getInstance().queryEvents(i);
            if (queryEvents == null) {
                Logger2.info(ConfigParser.decode(new byte[]{}, 129), ManagerBase.decode(new byte[]{}, 156) + i);
                return true;
            }
            ArrayList<Long> list = queryEvents.ids;
            boolean sendBatch = sendBatch(queryEvents.events);
            Logger2.info(ConfigParser.decode(new byte[]{}, 98), ManagerBase.decode(new byte[]{}, 19) + sendBatch);
            if (!sendBatch) {
                return false;
            }
            if (EventStore.getInstance().deleteByIds(list) == 0) {
                Logger2.error(ManagerBase.decode(new byte[]{}, 208), ConfigParser.decode(new byte[]{}, 6), new Throwable());
                return true;
            } else if (queryEvents.last) {
                Logger2.info(ManagerBase.decode(new byte[]{}, 67), ConfigParser.decode(new byte[]{}, 149) + i);
                return true;
            }
        }
    }

    private boolean sendBatch(JSONArray jSONArray) {
        try {
            String url = ServerConfig.getInstance().getUrl();
            String jSONArray2 = jSONArray.toString();
            Logger2.info(ConfigParser.decode(new byte[]{}, 24), ManagerBase.decode(new byte[]{}, 94) + jSONArray2);
            byte[] encryptPayload = encryptPayload(gzipCompress(jSONArray2));
            Logger2.info(ManagerBase.decode(new byte[]{}, 8), ManagerBase.decode(new byte[]{}, 153) + jSONArray2.length() + ConfigParser.decode(new byte[]{}, 43) + encryptPayload.length);
            String post = HttpClient.post(url, encryptPayload);
            Logger2.info(ManagerBase.decode(new byte[]{}, 194), ManagerBase.decode(new byte[]{}, 153) + post);
            if (TextUtils.isEmpty(post)) {
                return false;
            }
            return handleResponse(post);
        } catch (Exception e) {
            Logger2.error(ConfigParser.decode(new byte[]{}, 169), ManagerBase.decode(new byte[]{}, 214), e);
        }
        return false;
    }

    private byte[] encryptPayload(byte[] bArr) {
        if (bArr == null) {
            Logger2.error(ManagerBase.decode(new byte[]{}, 144), ConfigParser.decode(new byte[]{}, 72));
            return null;
        }
        return AesUtil.encrypt(bArr, DeviceInfo2.toKeyBytes(ConfigManager.getInstance().getTokens()[0]));
    }

    // GZIP-compresses the string; returns null if compression fails.
    private static byte[] gzipCompress(String str) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes(ManagerBase.decode(new byte[]{}, 190)).length);
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(str.getBytes(ConfigParser.decode(new byte[]{}, 177)));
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

    private boolean handleResponse(String str) {
        try {
            int optInt = new JSONObject(str).optInt(ConfigParser.decode(new byte[]{}, 167));
            if (optInt == 0) {
                Logger2.info(ConfigParser.decode(new byte[]{}, 227), ConfigParser.decode(new byte[]{}, 151));
                return true;
            } else if (optInt == -3) {
                Logger2.error(ManagerBase.decode(new byte[]{}, 58), ConfigParser.decode(new byte[]{}, 237));
                ConfigManager.getInstance().fetchConfig();
                return false;
            } else {
                Logger2.error(ManagerBase.decode(new byte[]{}, 41), ConfigParser.decode(new byte[]{}, 250) + optInt);
                return false;
            }
        } catch (Exception e) {
            Logger2.error(ManagerBase.decode(new byte[]{}, 242), ManagerBase.decode(new byte[]{}, 111), e);
            return false;
        }
    }
}
