/*
 * Forwards data and key as given to the imported app.strings.StringDecoder.decode and returns its
 * result.
 */
package stringguard.runtime.internal.decoding.impl;

import app.strings.StringDecoder;

public final class SecondaryStringDecoder {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
