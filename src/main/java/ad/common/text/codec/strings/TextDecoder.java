/*
 * Forwards decode, with the same data and key, to the imported app.strings.StringDecoder.
 */
package ad.common.text.codec.strings;

import app.strings.StringDecoder;

public final class TextDecoder {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
