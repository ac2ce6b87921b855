/*
 * Extends the plugin-record OpenAdRecord, adding no methods of its own.
 */
package app.sdk.resources.core.registry.ads;

public interface OpenAdRecord extends app.core.base.common.plugin.record.OpenAdRecord {
}
