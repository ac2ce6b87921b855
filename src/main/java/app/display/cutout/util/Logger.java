/*
 * Empty subclass; every logging call resolves to Logger2's static methods.
 */
package app.display.cutout.util;

public class Logger extends Logger2 {
}
