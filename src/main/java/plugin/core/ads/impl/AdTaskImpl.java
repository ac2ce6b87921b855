/*
 * An implementation of AdTask that adds no members of its own.
 */
package plugin.core.ads.impl;

import app.sdk.resources.core.registry.ads.AdTask;

public class AdTaskImpl implements AdTask {
}
