/*
 * Its unmask method forwards data and key to app.strings.StringDecoder.decode and returns the
 * result.
 */
package obfuscation.runtime.strings.codec.decoder;

import app.strings.StringDecoder;

public final class StringUnmasker {
    public static String unmask(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
