/*
 * Hands data and key to app.strings.StringDecoder.decode and returns whatever it produces.
 */
package guard.runtime.text.strings.decoder;

import app.strings.StringDecoder;

public final class ManagerBase {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
