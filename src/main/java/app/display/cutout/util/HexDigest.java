package app.display.cutout.util;

public class HexDigest {

    public static String hashString(String string) {
        return HashUtil.hashString(string);
    }
}
