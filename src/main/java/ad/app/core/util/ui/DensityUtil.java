/*
 * A subclass of app.ui.feedback.DensityUtil that adds no members, so it behaves exactly like its
 * parent.
 */
package ad.app.core.util.ui;

public class DensityUtil extends app.ui.feedback.DensityUtil {
}
