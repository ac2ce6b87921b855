package app.strings;

import java.nio.charset.StandardCharsets;

/** Shared string decoder: the key of the hidden strings is lost, so the bytes are given back as text, undecoded. */
public final class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
