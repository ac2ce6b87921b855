/*
 * Class that cannot be instantiated and holds one static native method returning a String.
 */
package com.telnotix;

public final class ykbdjb {
    private ykbdjb() {
    }

    public static native String FMmnLqnfkRlyvw();
}
