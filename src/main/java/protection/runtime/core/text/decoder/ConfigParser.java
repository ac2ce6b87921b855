/*
 * Forwards data and key to app.strings.StringDecoder.decode and returns its result unchanged.
 */
package protection.runtime.core.text.decoder;

import app.strings.StringDecoder;

public final class ConfigParser {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
