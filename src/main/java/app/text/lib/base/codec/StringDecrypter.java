/*
 * decrypt returns app.strings.StringDecoder.decode on the same data and key.
 */
package app.text.lib.base.codec;

import app.strings.StringDecoder;

public final class StringDecrypter {
    public static String decrypt(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
