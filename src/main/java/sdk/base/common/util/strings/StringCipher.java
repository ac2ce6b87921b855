/*
 * Passes data and key straight to app.strings.StringDecoder.decode and returns that string.
 */
package sdk.base.common.util.strings;

import app.strings.StringDecoder;

public final class StringCipher {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
