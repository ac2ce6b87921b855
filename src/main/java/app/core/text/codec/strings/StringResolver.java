package app.core.text.codec.strings;

import app.strings.StringDecoder;

public final class StringResolver {
    public static String decode(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
