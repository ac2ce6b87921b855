/*
 * Empty subclass that exposes app.ui.feedback.DensityUtil under this package.
 */
package adsdk.ads.common.core.display;

public class DensityUtil extends app.ui.feedback.DensityUtil {
}
