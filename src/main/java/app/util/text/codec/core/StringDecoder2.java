package app.util.text.codec.core;

import app.strings.StringDecoder;

public final class StringDecoder2 {
    public static String decodeBytes(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
