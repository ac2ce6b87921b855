/*
 * Empty subclass that exposes app.ui.feedback.DensityUtil under this package.
 */
package adsdk.core.common.tools.ui;

public class DensityUtil extends app.ui.feedback.DensityUtil {
}
