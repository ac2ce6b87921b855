/*
 * Adds no members; reuses Logger2's static logging under this package name.
 */
package app.sdk.core.base.util;

import app.display.cutout.util.Logger2;

public class AdLog extends Logger2 {
}
