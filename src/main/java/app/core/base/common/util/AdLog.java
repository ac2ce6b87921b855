/*
 * Empty subclass; every logging call resolves to Logger2's static methods.
 */
package app.core.base.common.util;

import app.display.cutout.util.Logger2;

public class AdLog extends Logger2 {
}
