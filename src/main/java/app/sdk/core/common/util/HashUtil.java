/*
 * Hands text to app.display.cutout.util.HashUtil.decode and returns that call's bytes.
 */
package app.sdk.core.common.util;

public class HashUtil {

    public static byte[] decode(String text) {
        return app.display.cutout.util.HashUtil.decode(text);
    }
}
