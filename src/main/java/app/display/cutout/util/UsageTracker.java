/*
 * Empty subclass; everything it offers comes from SdkInitializer.
 */
package app.display.cutout.util;

public class UsageTracker extends SdkInitializer {
}
