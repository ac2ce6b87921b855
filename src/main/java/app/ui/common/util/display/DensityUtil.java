/*
 * Same dp and px helpers as app.ui.feedback.DensityUtil, inherited unchanged.
 */
package app.ui.common.util.display;

public class DensityUtil extends app.ui.feedback.DensityUtil {
}
