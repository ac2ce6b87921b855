/*
 * Forwards decode(data, key) unchanged to app.strings.StringDecoder.
 */
package app.common.text.codec.strings;

import app.strings.StringDecoder;

public final class AltStringDecoder {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
