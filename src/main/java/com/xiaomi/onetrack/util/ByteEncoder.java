/*
 * Small I/O helpers that close or disconnect resources while tolerating null and close failures,
 * drain a stream into a byte array, and turn bytes into hex through HashUtils.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.crypto.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ByteEncoder {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies chunks of at most 4096 bytes until read returns -1, so a 10000-byte stream might
        // arrive as 4096, 4096 and 1808.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String encode(byte[] data) {
        return HashUtils.toHexString(data, true);
    }
}
