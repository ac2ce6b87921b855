/*
 * Adds no members; reuses app.ui.feedback.DensityUtil under this package name.
 */
package app.launch.core.util.display;

public class DensityUtil extends app.ui.feedback.DensityUtil {
}
