/*
 * Each post opens a fresh HttpURLConnection to the fixed url and writes the body as UTF-8,
 * gzip-compressed unless disabled. It then reads the whole answer as UTF-8 into a
 * LogConnectionResponse. Any exception is logged and becomes code -1 with a null body, and the
 * connection is disconnected on every path.
 */
package com.xiaomi.gamecenter.sdk.log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

// Posts a text body to the log server.
public class BasicAuthConnection {
    private final String url;
    /**
     * Compression is on by default; setGzipEnabled(false) sends the raw bytes and omits the
     * Content-Encoding header.
     */
    private boolean gzipEnabled = true;

    public BasicAuthConnection(String url) {
        this.url = url;
    }

    public void setGzipEnabled(boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
    }

    public LogConnectionResponse post(String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (gzipEnabled) {
                // Headers must be set before getOutputStream, because that call starts the
                // request.
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = gzipEnabled ? new GZIPOutputStream(conn.getOutputStream()) : conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer; without it the server would receive a
            // truncated gzip body.
            out.close();
            int code = conn.getResponseCode();
            // For status 400 and above getInputStream throws, so the error stream is read instead;
            // it may be null, which the loop below checks.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            return new LogConnectionResponse(code, answer.toString("UTF-8"));
        } catch (Exception e) {
            Logger.error(Logger.TAG_PREFIX, Logger.getStackTraceString(e));
            return new LogConnectionResponse(-1, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
