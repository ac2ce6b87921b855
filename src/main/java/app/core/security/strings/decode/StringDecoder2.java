/*
 * Delegates decode(data, key) unchanged to the imported app.strings.StringDecoder.
 */
package app.core.security.strings.decode;

import app.strings.StringDecoder;

public final class StringDecoder2 {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
