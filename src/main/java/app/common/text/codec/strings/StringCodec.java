/*
 * Forwards decode(data, key) unchanged to app.strings.StringDecoder and returns its result.
 */
package app.common.text.codec.strings;

import app.strings.StringDecoder;

public final class StringCodec {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
