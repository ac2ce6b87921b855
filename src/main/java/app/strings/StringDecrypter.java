/*
 * decrypt simply calls StringDecoder.decode with the given data and key.
 */
package app.strings;

public final class StringDecrypter {
    public static String decrypt(byte[] data, int key) {
        return StringDecoder.decode(data, key);
    }
}
