/*
 * Inherits every dp and px conversion from app.ui.feedback.DensityUtil, adding none.
 */
package app.sdk.core.common.display;

public class DensityUtil extends app.ui.feedback.DensityUtil {
}
