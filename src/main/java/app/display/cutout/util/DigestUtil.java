package app.display.cutout.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Packs a text for a URL: URL-safe Base64 of its UTF-8 bytes.
public class DigestUtil {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String digest(String query) {
        return encode(query);
    }
}
