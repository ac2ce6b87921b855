/*
 * Hands both arguments to the imported app.strings.StringDecoder.decode, returning its result.
 */
package strings.runtime.codec.decoder.impl;

import app.strings.StringDecoder;

public final class ManagerBase {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
