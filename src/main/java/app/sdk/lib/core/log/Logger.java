/*
 * Empty subclass of Logger2, giving its members under this package's name.
 */
package app.sdk.lib.core.log;

import app.display.cutout.util.Logger2;

public class Logger extends Logger2 {
}
