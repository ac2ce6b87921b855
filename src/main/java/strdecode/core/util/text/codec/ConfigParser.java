/*
 * Passes both arguments unchanged to the imported app.strings.StringDecoder.decode.
 */
package strdecode.core.util.text.codec;

import app.strings.StringDecoder;

public final class ConfigParser {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
