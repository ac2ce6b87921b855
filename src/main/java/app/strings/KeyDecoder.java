/*
 * Returns StringDecoder.decode of the same data and key, with nothing added.
 */
package app.strings;

public final class KeyDecoder {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
