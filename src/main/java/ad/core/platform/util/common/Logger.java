/*
 * Subclasses Logger2 without adding anything, so it logs exactly as Logger2 does.
 */
package ad.core.platform.util.common;

import app.display.cutout.util.Logger2;

public class Logger extends Logger2 {
}
