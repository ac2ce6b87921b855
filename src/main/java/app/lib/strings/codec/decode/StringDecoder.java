/*
 * Forwards decode unchanged to app.strings.StringDecoder.decode and returns its result.
 */
package app.lib.strings.codec.decode;

public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return app.strings.StringDecoder.decode(data, key);
    }
}
