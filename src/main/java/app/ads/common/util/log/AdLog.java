/*
 * Empty subclass that exposes Logger2 as AdLog with no changes.
 */
package app.ads.common.util.log;

import app.display.cutout.util.Logger2;

public class AdLog extends Logger2 {
}
