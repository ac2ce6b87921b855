/*
 * Posts a batch of JSON log entries over a basic-auth connection to one of two endpoints, chosen
 * on each call by whether the build is in debug mode. Callers share one lazily created instance.
 */
package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

public class LogConnectionProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both endpoints are public and mutable and are read on every upload, so a change applies to
     * the next call.
     */
    public static String debugUrl = StringDecoder.decode(new byte[]{}, 26);
    public static String releaseUrl = StringDecoder.decode(new byte[]{}, 144);

    private static LogConnectionProvider instance;
    private LogConnectionProvider() {
        
    }
    
    public static LogConnectionProvider getInstance() {
        PatchProxyResult dispatch = PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 751, new Class[0], LogConnectionProvider.class);
        if (dispatch.a) {
            return (LogConnectionProvider) dispatch.b;
        }
        if (null == instance) {
            synchronized (LogConnectionProvider.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (null == instance) {
                    instance = new LogConnectionProvider();
                }
            }
        }
        return instance;
    }
                            
    public LogConnectionResponse upload(UploadJsonLogBatch jsonLogBatch) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{jsonLogBatch}, this, changeQuickRedirect, false, 752, new Class[]{UploadJsonLogBatch.class}, LogConnectionResponse.class);
        if (dispatch.a) {
            return (LogConnectionResponse) dispatch.b;
        }
        BasicAuthConnection conn = new BasicAuthConnection(DebugUtils.isDebug()
                ? debugUrl
                : releaseUrl);
        // The body is posted uncompressed, and the connection's response is returned to the caller
        // unchanged.
        conn.setGzipEnabled(false);
        return conn.post(jsonLogBatch.toJson());
    }
}
