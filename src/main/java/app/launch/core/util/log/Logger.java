/*
 * Adds no members; reuses Logger2's static logging under this package name.
 */
package app.launch.core.util.log;

import app.display.cutout.util.Logger2;

public class Logger extends Logger2 {
}
