/*
 * Calls app.strings.StringDecoder.decode with both arguments and returns its string.
 */
package app.text.core.codec.decode;

import app.strings.StringDecoder;

public final class TextDecoder {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
