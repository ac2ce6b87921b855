/*
 * Adds no members, so it offers exactly what MainHandler offers.
 */
package app.sdk.core.thread.util;

import app.display.cutout.util.MainHandler;

public class UiTasks extends MainHandler {
}
