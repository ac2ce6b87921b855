/*
 * Hex and Base64 helpers built around MessageDigest. byteToHex indexes the hexDigits table by each
 * byte's high and low nibble, and bytesToHex and hashString build on it. hashHex instead formats
 * digest bytes with Integer.toHexString, and hash uses a library hex helper. The digest algorithms
 * for hashHex and hashString come from decoded strings, while hash names MD5 directly.
 */
package app.display.cutout.util;

import app.core.text.codec.strings.StringDecoder;
import app.core.text.codec.strings.StringResolver;

import android.util.Base64;

import com.xiaomi.onetrack.crypto.HashUtils;

import java.security.MessageDigest;

public final class HashUtil {
    /**
     * Indexed 0 to 15 by byteToHex, so the order of the entries decides which character each
     * nibble value maps to.
     */
    public static final String[] hexDigits = {
            StringDecoder.decode(new byte[]{45}, 29),
            StringDecoder.decode(new byte[]{-3}, 204),
            StringDecoder.decode(new byte[]{-108}, 166),
            StringResolver.decode(new byte[]{}, 89),
            StringResolver.decode(new byte[]{}, 126),
            StringResolver.decode(new byte[]{}, 158),
            StringDecoder.decode(new byte[]{-103}, 175),
            StringDecoder.decode(new byte[]{-58}, 241),
            StringDecoder.decode(new byte[]{118}, 78),
            StringResolver.decode(new byte[]{}, 131),
            StringDecoder.decode(new byte[]{-57}, 166),
            StringResolver.decode(new byte[]{}, 140),
            StringDecoder.decode(new byte[]{87}, 52),
            StringDecoder.decode(new byte[]{13}, 105),
            StringDecoder.decode(new byte[]{96}, 5),
            StringResolver.decode(new byte[]{}, 58),
    };

    public static String byteToHex(byte b) {
        // Corrects the sign: (byte) 0xAB is -85, and adding 256 gives 171, so d1 = 10 and d2 = 11
        // index the table.
        int n = b;
        if (n < 0)
            n = b + 256;
        int d1 = n / 16;
        int d2 = n % 16;
        String[] hexDigits = HashUtil.hexDigits;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String hashHex(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringResolver.decode(new byte[]{47, 98, 109, 77, 10}, 176));
            // getBytes() here uses the platform default charset, so the same text can hash
            // differently under another default.
            byte[] bytes = messageDigest.digest(string.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aByte : bytes) {
                // OR-ing with 0xFFFFFF00 sets the top three bytes to ff, so toHexString always
                // yields eight characters and substring(6) keeps the last two; byte 0x0A becomes
                // ffffff0a, then 0a.
                stringBuilder.append(Integer.toHexString(0xFFFFFF00 | aByte).substring(6));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    public static String hashString(String string) {
        String result = null;
        try {
            result = new String(string);
            MessageDigest messageDigest = MessageDigest.getInstance(StringResolver.decode(new byte[]{}, 229));
            result = bytesToHex(messageDigest.digest(result.getBytes()));
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] encode(byte[] bytes) {
        // NO_WRAP output has no line breaks, matching the flag that decode expects.
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    // MD5 of the bytes as lower-case hex.
    public static String hash(byte[] bytes) {
        try {
            // Any exception yields an empty string instead of propagating.
            return HashUtils.toHexString(MessageDigest.getInstance("MD5").digest(bytes), true);
        } catch (Exception e) {
            return "";
        }
    }
}
