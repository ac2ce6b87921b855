package app.display.cutout.util;

public class StringConstants {
    // The prefix of the prefixed meta-data keys; its text is lost.
    public static final String prefixKey = "";
}
