package app.display.cutout.util;

public class HexDigest {

    // Hex digest of the text (HashUtil.hashString's digest name is lost, so it gives the text back unchanged).
    public static String hashString(String string) {
        return HashUtil.hash(string.getBytes());
    }
}
