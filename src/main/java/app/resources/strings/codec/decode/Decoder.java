/*
 * Forwards decode unchanged to app.strings.StringDecoder.decode and returns its result.
 */
package app.resources.strings.codec.decode;

import app.strings.StringDecoder;

public final class Decoder {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
