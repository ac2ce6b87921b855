/*
 * Base type whose reset does nothing unless a subclass overrides it.
 */
package app.ads.nativeproxy.base;

public class ResettableHolder {

    public void reset() {

    }
}
