/*
 * Marker interface: declares nothing beyond what LifecycleService already has.
 */
package app.core.framework.registry.service.api;

import sdk.core.base.common.service.lifecycle.LifecycleService;

public interface ActivityCallbackRegistry extends LifecycleService {
}
