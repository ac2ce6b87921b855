package app.util.text.codec.core;

public final class StringDecoder {
    public static String decodeBytes(byte[] data, int key) {
        return app.strings.StringDecoder.decode(data, key);
    }
}
