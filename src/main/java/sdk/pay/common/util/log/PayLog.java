/*
 * Adds nothing of its own; PayLog is Logger2 under this name.
 */
package sdk.pay.common.util.log;

import app.display.cutout.util.Logger2;

public class PayLog extends Logger2 {
}
